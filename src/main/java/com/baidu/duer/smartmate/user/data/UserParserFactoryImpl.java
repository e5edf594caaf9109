package com.baidu.duer.smartmate.user.data;

import com.baidu.duer.libcore.api.BaseParserFactoryImpl;

/**
 * 用户解析工厂实现
 *
 *
 */

public class UserParserFactoryImpl extends BaseParserFactoryImpl {

}
