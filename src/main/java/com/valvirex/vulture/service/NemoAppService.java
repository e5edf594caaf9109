/*
 * Android service that, when created, builds a module registry and wraps it in the
 * VultureServiceStub that bound clients receive. It then initializes the database, registers the
 * feature modules and broadcasts an autotest startup intent. Messages from the activity proxy
 * module travel back out through ServiceMessageRelay to the stub's broadcast. When the service is
 * destroyed, every registered module is torn down through the registry.
 */
package com.valvirex.vulture.service;

import android.app.Service;
import android.content.Intent;
import android.log.L;
import android.os.IBinder;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.activityproxy.ActivityProxyModule;
import com.valvirex.vulture.activityproxy.StatsModule;
import com.valvirex.vulture.business.BusinessModule;
import com.valvirex.vulture.constants.SharingModule;
import com.valvirex.vulture.db.helper.DBManager;

import vulture.module.ModuleManager;
import vulture.module.audio.AudioModule;
import vulture.module.call.CallModule;
import vulture.module.call.camera.CameraHelper;
import vulture.module.network.NetworkModule;
import vulture.module.push.PushModule;

public class NemoAppService extends Service {
	
	/**
	 * Assigned in onCreate, which Android runs before onBind, so onBind can return it without a
	 * null check.
	 */
	VultureServiceStub binderStub = null;
	private ModuleManager moduleRegistry = null;
	
	protected void initModules(){
		
		// The relay holds this service and reads binderStub only when it dispatches, so it relies
		// on onCreate having set binderStub before initModules runs.
		moduleRegistry.registerModule(new ActivityProxyModule(new ServiceMessageRelay(this), getApplicationContext()));
		moduleRegistry.registerModule(new CallModule(getApplicationContext()));
		moduleRegistry.registerModule(new AudioModule(getApplicationContext()));
		moduleRegistry.registerModule(new PushModule(getApplicationContext()));
		moduleRegistry.registerModule(new NetworkModule(getApplicationContext()));
		moduleRegistry.registerModule(new StatsModule(getApplicationContext()));
		moduleRegistry.registerModule(new SharingModule(getApplicationContext()));
		moduleRegistry.registerModule(new BusinessModule(getApplicationContext()));
		
		CameraHelper.INSTANCE.init(getApplicationContext());

	}

	@Override
	public IBinder onBind(Intent intent) {
		return binderStub.asBinder();
	}

	@Override
	public void onCreate() {
		L.i("NemoAppService onCreate.");
		// Must exist before the stub is built and before initModules runs, since both take this
		// registry.
		moduleRegistry = new ModuleManager();
		binderStub = new VultureServiceStub(moduleRegistry);
		
		// init database module
		DBManager.init(this.getApplicationContext());;

		initModules();
		
		Intent intent = new Intent(IntentActions.Receiver.START_AUTOTEST);
        intent.putExtra("msg", "startup");
        intent.putExtra("enableTcp", false);
        sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		L.i("NemoAppService onDestroy.");
		moduleRegistry.destroyAll();
	}
	
}
