package com.baidu.cn.vm.update.dialog;

import com.baidu.cn.vm.update.VersionInfo;

/**
 * 升级对话框接口
 *
 */
public interface UpdateDialog {
    /**
     * 构建对话框
     *
     * @param info  版本信息
     * @param theme 对话框主题
     * @return 当前对话框
     */
    UpdateDialog buildDialog(VersionInfo info, int theme);

    /**
     * 显示对话框
     */
    void show();
}
