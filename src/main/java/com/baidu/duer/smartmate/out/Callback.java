package com.baidu.duer.smartmate.out;

import android.app.Activity;
import android.content.Context;

import com.baidu.duer.smartmate.base.NotProguard;

import java.io.Serializable;

/**
 * Extends Serializable, so serializing an implementation also needs its fields serializable; an
 * anonymous inner class also carries its outer instance.
 */
@NotProguard
public interface Callback extends Serializable {

    /**
     * OAuth数据变化时回调
     * @param currentAccessToken 当前token
     * @param dumiUid dumiuid
     * @return BaiduOauthToken
     */
    BaiduOauthToken onOauthDataChanged(String currentAccessToken, String dumiUid);

    /**
     * 根据refreshToken获取新的accessToken<br>
     * @param refreshToken refreshToken
     * @return 新的accessToken
     */
    String getNewOauthAccessToken(String refreshToken);

    /**
     * 打开WiFi配置页面
     */
    void openWifiConfigPage(Context context);

    /**
     * 解绑设备
     */
    boolean unbindDevices(Activity activity);
}
