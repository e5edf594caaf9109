/*
 * Module bridge that also provides a service connection for a given target.
 */
package com.baidu.duer.libcore.bridge.inter;

import android.content.ServiceConnection;

public interface ServiceModuleBridge extends ModuleBridge{
    
    ServiceConnection getServiceConnection(String target);
}
