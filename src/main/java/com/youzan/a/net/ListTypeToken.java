package com.youzan.a.net;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JsonUtils工具类使用
 */

class ListTypeToken extends TypeToken<List<?>> {
}
