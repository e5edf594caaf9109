/*
 * Tracks the current NetworkState and tells other modules when it changes. The constructor
 * subscribes to ShapeType and registers NetstateChangeReceiver; setContainer schedules
 * StateInitializer to supply a first state, and every state then arrives through
 * onNetworkStateChanged, which stores it and sends module messages plus an RxBus status_change
 * event.
 */
package vulture.module.network;

import android.content.Context;
import android.content.IntentFilter;
import android.log.L;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.valvirex.shared.Msg;
import com.valvirex.shared.call.NetworkState;
import com.hwangjr.rxbus.RxBus;

import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class NetworkModule implements Module,NetworkStateListener{

	private ModuleContainer container;

	Context context;

	/**
	 * volatile so getState on any thread sees the latest value; lock guards StateInitializer's
	 * first fill.
	 */
	volatile NetworkState state = null;

	Object lock =  new Object();

	private NetstateChangeReceiver receiver =new NetstateChangeReceiver();

	private Runnable initTask = new StateInitializer(this);

	public NetworkModule(Context context) {
		this.context = context;
		ShapeType.getInstance().addListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, filter) ;
	}

	public NetworkState getState() {
		return state;
	}


	@Override
	public void destroy() {
		context.unregisterReceiver(receiver);
	}


	@Override
	public void setContainer(ModuleContainer container) {
	   this.container = container;
		// new Handler() binds to the calling thread's Looper, so setContainer must run on a thread
		// that has one; the task runs there 500 ms later.
		new Handler().postDelayed(initTask, 500);
	}

	@Override
	public ModuleTag getModuleTag() {
	   return ModuleTag.NETWORK_MODULE;
	}

	@Override
	public void onMessage(ModuleTag tag, Message message) {

	}
	

	@Override
	public void onNetworkStateChanged(NetworkState state) {
		L.i(state.getType()+state.getIpAddr());
		// NW_SWITCH_TO_MOBILE goes only to the activity proxy and only on entering MOBILE: WIFI
		// then MOBILE sends it, MOBILE then MOBILE does not.
		if(this.state == null || this.state.getType() != NetworkState.NetworkType.MOBILE) {
			if(state.getType() == NetworkState.NetworkType.MOBILE) {
				// switched to a mobile network
				Message msg = Message.obtain();
				msg.obj = state;
				msg.what = Msg.Network.NW_SWITCH_TO_MOBILE;
				 container.sendMessage(ModuleTag.NETWORK_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
			}
		}
	  // Stored before the broadcast so receivers calling getState see the new value.
	  setState(state);
	  // network state changed
	  Message msg = Message.obtain();
	  msg.obj = state;
	  msg.what = Msg.Network.NW_CHANGED;
	  container.broadcastMessage(ModuleTag.NETWORK_MODULE, msg);
	  RxBus.get().post("status_change",state);
	}

	public void setState(NetworkState state) {
		this.state = state;
	}
}
