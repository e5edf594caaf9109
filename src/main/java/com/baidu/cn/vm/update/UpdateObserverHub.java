/*
 * Passes each progress value from onStatus to every registered ProgressCallback through one
 * UpdateObserverList. All registrations are dropped once progress reaches 100, so callbacks must
 * register again for a later download.
 */
package com.baidu.cn.vm.update;

/**
 * @see UpdateObserverList
 *      将 onStatus 收到的进度转发给所有观察者，进度为 100 时清空观察者
 *
 */
public class UpdateObserverHub implements UpdateStrategy, DownloadFlow {

    private UpdateObserverList observerList = new UpdateObserverList();


    @Override
    public void onStatus(int i) {
        observerList.notifyProgress(i);
        if (i == 100) {
            observerList.clear();
        }
    }

    @Override
    public void startDownload(ProgressCallback observer) {
        observerList.startDownload(observer);
    }

    @Override
    public void cancelDownload(ProgressCallback observer) {
        observerList.cancelDownload(observer);
    }
}
