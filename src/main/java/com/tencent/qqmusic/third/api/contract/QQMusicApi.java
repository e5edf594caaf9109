/*
 * Binder interface with a generic request that takes a method name and a Bundle, a callback
 * registration, and two play-list queries that take string id lists and an event listener.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface QQMusicApi extends IInterface {

    Bundle request(String method, Bundle param) throws RemoteException;

    void registerCallback(String event, Bundle param, ApiCallback callback) throws RemoteException;

    Bundle queryPlayList(List<String> idList, EventListener2 callback) throws RemoteException;

    Bundle queryPlayListDetail(List<String> idList, EventListener2 callback) throws RemoteException;
}
