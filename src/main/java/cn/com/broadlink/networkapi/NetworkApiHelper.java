/*
 * Final class that declares no members.
 */
package cn.com.broadlink.networkapi;

public final class NetworkApiHelper {
}
