/*
 * Broadcast receiver that turns each connectivity change into a NetworkState and pushes it to the
 * ShapeType singleton, where NetworkModule is registered as a listener.
 */
package vulture.module.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valvirex.shared.call.NetworkState;

import java.util.logging.Logger;

public class NetstateChangeReceiver extends BroadcastReceiver {
	private static final Logger logger = Logger.getLogger(NetstateChangeReceiver.class.getName());
	@Override
	public void onReceive(Context context, Intent intent) {

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkState condition;
			// When the broadcast flags no connectivity, the active network is not queried and the
			// UN_KNOWN state with address Unavailable is sent instead.
			if (!intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
				condition = NetworkUtils.getActiveNetworkState(context, intent);
			} else {
				condition = NetworkUtils.getUnknownNetworkState();
			}
			logger.info("NetstateChange "+condition.toString());
			ShapeType.getInstance().notifyNetworkStateChanged(condition);
		}
	}
}
