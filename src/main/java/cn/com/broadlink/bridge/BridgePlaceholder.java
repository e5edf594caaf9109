/*
 * Declares no fields or methods; any use rests on the type itself.
 */
package cn.com.broadlink.bridge;

public class BridgePlaceholder {
}
