/*
 * Callback through which ShapeType delivers each new NetworkState to NetworkModule.
 */
package vulture.module.network;

import com.valvirex.shared.call.NetworkState;

interface NetworkStateListener {

	void onNetworkStateChanged(NetworkState condition);
}
