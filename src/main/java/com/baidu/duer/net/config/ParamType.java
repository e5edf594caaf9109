package com.baidu.duer.net.config;

/**
 * How a POST sends its data: form fields (with any files) or one string body.
 */
public enum ParamType {
    form,
    string
}
