/*
 * Gives NetResultInter empty lifecycle hooks; subclasses still implement doSuccess and doError and
 * override only the hooks they need.
 */
package com.baidu.duer.net.result;

public abstract class NetResultCallBack<T> implements NetResultInter<T> {

    public void doBefore(int reqType){}

    public void doProgress(int reqType,int percent){}

    public void arrivedResponseTime(long startRunTime){}

    public void doAfter(int reqType){}

}
