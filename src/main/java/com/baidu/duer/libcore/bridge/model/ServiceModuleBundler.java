/*
 * Bundler describing a service action for the service launcher: isBindService chooses binding over
 * starting, and isLoadService chooses start or bind over stop or unbind.
 */
package com.baidu.duer.libcore.bridge.model;

import android.content.ServiceConnection;

/**
 * Service模块模型
 *
 */
public class ServiceModuleBundler extends ModuleBundler {

    /**
     * The defaults give a started service (not bound, load true); when binding, BIND_AUTO_CREATE
     * is used unless changed.
     */
    ServiceFlag flag = ServiceFlag.BIND_AUTO_CREATE;
    boolean isBindService;
    boolean isLoadService = true;
    /**
     * Optional when binding; without it, the launcher's previously stored connection is used.
     */
    ServiceConnection connection;


    public ServiceConnection getConnection() {
        return connection;
    }


    public ServiceFlag getFlag() {
        return flag;
    }

    public boolean isBindService() {
        return isBindService;
    }

    public boolean isLoadService() {
        return isLoadService;
    }


    public void setBindService(boolean isBindService) {
        this.isBindService = isBindService;
    }

    public void setConnection(ServiceConnection connection) {
        this.connection = connection;
    }

    public void setFlag(ServiceFlag flag) {
        this.flag = flag;
    }

    public void setLoadService(boolean isLoadService) {
        this.isLoadService = isLoadService;
    }

    /**
     * service开启模式
     */
    public enum ServiceFlag {
        BIND_AUTO_CREATE,
        BIND_DEBUG_UNBIND,
        BIND_NOT_FOREGROUND
    }
}
