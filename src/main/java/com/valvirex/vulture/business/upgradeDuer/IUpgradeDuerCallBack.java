/*
 * Reports an upgrade request's outcome: success with an object, failure without.
 */
package com.valvirex.vulture.business.upgradeDuer;

/**
 * 升级百度账号接口调用后回调
 */
public interface IUpgradeDuerCallBack {

    void requestSucc(Object object);

    void requestFailed();

}
