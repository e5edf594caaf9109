/*
 * Contract for registering and unregistering ResultCallback listeners and enabling or disabling
 * them.
 */
package com.baidu.cn.vm.callback;

public interface ProgressCallback {

    public void register(ResultCallback callback);

    public void unregister(ResultCallback callback);

    public void setEnabled(boolean enabled);
}
