/*
 * A final class with no members; it declares no constants.
 */
package cn.com.broadlink.sdk;

public final class SdkConstants
{
}
