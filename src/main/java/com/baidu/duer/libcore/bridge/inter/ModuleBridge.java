package com.baidu.duer.libcore.bridge.inter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 模块公共接口
 *
 */
@ModuleEvent
public interface ModuleBridge {

    /**
     * 构建链接模块URL
     * @return flag of being/caller & being/callee
     */
    String build();

    /**
     * 构建模块跳转并附带参数
      * @param context 源头context
     * @param url URL
     * @param args params
     * @return intent
     */
    Intent buildIntent(Context context,String url, Bundle args);
}
