/*
 * Binder interface that hands a single result Bundle back through onResult.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ApiCallback extends IInterface {

    void onResult(Bundle data) throws RemoteException;
}
