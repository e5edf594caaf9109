/*
 * Interface that declares no methods.
 */
package cn.com.broadlink.networkapi;

public interface NetworkListener {
}
