/*
 * Empty public class with only a no-argument constructor and no state.
 */
package cn.com.broadlink.bridge;

public class BridgePlaceholderC {
    public BridgePlaceholderC() {}
}
