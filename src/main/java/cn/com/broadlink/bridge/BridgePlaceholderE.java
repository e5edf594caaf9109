/*
 * Empty final class with no members beyond the implicit constructor.
 */
package cn.com.broadlink.bridge;

public final class BridgePlaceholderE {
}
