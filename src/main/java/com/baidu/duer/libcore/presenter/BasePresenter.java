package com.baidu.duer.libcore.presenter;

/**
 * mvp架构中基础presenter层
 */
public interface BasePresenter {
    /**
     * 停止数据加载
     */
    void stopData();

    /**
     * 加载数据
     */
    void loadData();
}
