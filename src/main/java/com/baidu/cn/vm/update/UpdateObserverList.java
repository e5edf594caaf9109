/*
 * Keeps a list of ProgressCallback observers and locks on the list itself, so registration,
 * removal, clearing and notification from different threads do not interleave.
 */
package com.baidu.cn.vm.update;

import java.util.ArrayList;
import java.util.List;

public class UpdateObserverList implements DownloadFlow {

    private List<ProgressCallback> observers = new ArrayList();

    public void clear() {
        synchronized (observers){
            observers.clear();
        }
    }

    @Override
    public void startDownload(ProgressCallback observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            //观察者已注册则抛出异常
            if (observers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            observers.add(observer);
        }
    }

    public void notifyProgress(int p) {
        synchronized (observers) {
            //倒序逐一通知当前所有观察者
            for (int i = observers.size() - 1; i >= 0; --i) {
                observers.get(i).onProgress(p);
            }
        }

    }

    @Override
    public void cancelDownload(ProgressCallback observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            //移除已注册的观察者，未注册则抛出异常
            int these = observers.indexOf(observer);
            if (these == -1) {
                throw new IllegalStateException("Observer " + observer + " was not registered.");
            }
            observers.remove(these);
        }
    }
}
