/*
 * Factory with one method per bundler kind (plain activity bundlers, broadcast bundlers and
 * service bundlers), each created fresh with its class defaults.
 */
package com.baidu.duer.libcore.bridge;

import com.baidu.duer.libcore.bridge.model.BroadCastModuleBundler;
import com.baidu.duer.libcore.bridge.model.ModuleBundler;
import com.baidu.duer.libcore.bridge.model.ServiceModuleBundler;

public class ModuleBundlerFactory {

    public ModuleBundler create(){
        return new ModuleBundler();
    }

    public BroadCastModuleBundler createBroadCast(){
        return new BroadCastModuleBundler();
    }

    public ServiceModuleBundler createService(){
        return new ServiceModuleBundler();
    }
}
