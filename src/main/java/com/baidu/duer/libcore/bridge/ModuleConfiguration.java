/*
 * Collects a de-duplicated list of bridge classes through a builder and exposes it from the built
 * configuration.
 */
package com.baidu.duer.libcore.bridge;

import java.util.ArrayList;
import java.util.List;

public class ModuleConfiguration {

    private Builder builder;

    public ModuleConfiguration(Builder builder) {
        this.builder = builder;
    }

    /**
     * A null builder passed to the constructor is replaced lazily by an empty one, so
     * getBridgeList returns an empty list rather than failing.
     */
    private Builder getBuilder() {
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    public List<Class<?>> getBridgeList(){
        return getBuilder().getBridgeList();
    }

    public static class Builder {

        List<Class<?>> mBridgeList = new ArrayList<Class<?>>();

        public Builder addModule(Class<?> bridge) {

            if (!mBridgeList.contains(bridge)) {
                mBridgeList.add(bridge);
            }
            return this;
        }

        public ModuleConfiguration build() {

            return new ModuleConfiguration(this);
        }

        public List<Class<?>> getBridgeList(){
            return mBridgeList;
        }
    }

}
