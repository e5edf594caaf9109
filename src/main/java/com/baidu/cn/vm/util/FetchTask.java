/*
 * Runnable that performs one fetch of url with a fresh HttpFetcher and routes the result through
 * CallbackBridge.
 */
package com.baidu.cn.vm.util;

class FetchTask implements Runnable {
    final UpdateClient owner;
    final String url;

    FetchTask(UpdateClient owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override public void run() {
        HttpFetcher fetcher = new HttpFetcher();
        fetcher.fetch(url, new CallbackBridge(this));
    }
}
