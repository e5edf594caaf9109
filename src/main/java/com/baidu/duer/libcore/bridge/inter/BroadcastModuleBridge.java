package com.baidu.duer.libcore.bridge.inter;

import android.content.BroadcastReceiver;

public interface BroadcastModuleBridge extends ModuleBridge {
    
    /**
     * broadcast run time for create receiver
     * @param target the flag is of  ModuleBundler
     * @return the receiver
     */
    BroadcastReceiver getBroadcastReceiver(String target);

    /**
     * Returns the broadcast action for the given target.
     */
    String getBroadCastAction(String target);

}
