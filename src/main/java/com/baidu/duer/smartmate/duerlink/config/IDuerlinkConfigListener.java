package com.baidu.duer.smartmate.duerlink.config;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.out.DuerDevice;

/** 
 * @ClassName IDuerlinkConfigListener 
 * @Description Duerlink配网监听接口，支持SoftAp与蓝牙配置
 */
@NotProguard
public interface IDuerlinkConfigListener {
    // 配网成功
    void onSuccess(final DuerDevice device);

    // 配网失败,详细看错误码类DuerlinkError
    void onFail(DuerlinkError error);

    // 配网状态改变时调用
    void onStateChanged(final DuerlinkConfigState state);

}
