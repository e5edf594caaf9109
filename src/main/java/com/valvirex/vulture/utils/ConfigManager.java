/*
 * Holds configuration for the whole process in a lazily created singleton. It keeps Config entries
 * keyed by id in a synchronized map, plus one server config and one user config guarded by the
 * instance lock. Setters replace values, and getters return the last stored value, or null before
 * any set.
 */
package com.valvirex.vulture.utils;

import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.UserConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public final class ConfigManager {

	private static final Logger LOGGER = Logger.getLogger("ConfigManager");

	private static ConfigManager configManager;

	/**
	 * The synchronized map makes single get and put calls thread-safe without the instance lock.
	 * getConfigIds returns its live key set, so code that iterates it must synchronize on
	 * mConfigs.
	 */
	private Map<Long, Config> mConfigs = Collections.synchronizedMap(new HashMap<Long, Config>());

	private ServerConfigResponse mServerConfigResponse;

	private UserConfig mUserConfig;

	/**
	 * Synchronized so that two threads making the first call at the same time still create only
	 * one instance.
	 */
	public static synchronized ConfigManager getIns() {
		if (configManager == null) {
			configManager = new ConfigManager();
		}
		return configManager;
	}

	private ConfigManager() {
	}

	public Config getConfig(long id) {
		return mConfigs.get(id);
	}

	public Set<Long> getConfigIds() {
		return mConfigs.keySet();
	}


	public synchronized ServerConfigResponse getServerConfig() {
		return mServerConfigResponse;
	}

    public synchronized UserConfig getUserConfig() {
        return mUserConfig;
    }

    public synchronized void setUserConfig(UserConfig userConfig){
        this.mUserConfig=userConfig;
    }

	public void setConfig(long configId, Config config) {
		mConfigs.put(configId, config);
	}

	public synchronized void setServerConfig(ServerConfigResponse serverConfig) {
		mServerConfigResponse = serverConfig;
	}

}
