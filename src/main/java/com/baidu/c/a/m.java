package com.baidu.c.a;

/**
 * 结果回调接口
 *
 * @param <Result> 结果类型
 */
 interface m<Result> {

    /**
     * 返回结果
     *
     * @param result 结果
     */
    void a(Result result);
}
