/*
 * Empty final class with only a no-argument constructor and no state.
 */
package cn.com.broadlink.bridge;

@SuppressWarnings("unused")
public final class BridgePlaceholderB {

    public BridgePlaceholderB() {
    }
}
