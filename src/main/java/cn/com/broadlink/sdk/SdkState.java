package cn.com.broadlink.sdk;

import cn.com.broadlink.networkapi.NetworkAPI;

/**
 * What init last set up for the SDK's services: the native network library and the location id.
 */
final class SdkState {
    NetworkAPI networkApi;
    String locationId;
}
