package com.baidu.duer.sdk;

public final class BuildConfig {
}
