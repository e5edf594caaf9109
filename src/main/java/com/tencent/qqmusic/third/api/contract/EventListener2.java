/*
 * Binder interface that receives a named event together with an optional Bundle payload.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EventListener2 extends IInterface {

    public void onEvent(String event, Bundle data) throws RemoteException;
}
