/*
 * Key listener for the forced update dialog. Returning true for KEYCODE_SEARCH consumes that key,
 * while every other key returns false and gets the dialog's normal handling.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 监听按键事件，屏蔽硬键盘查询键
 *
 */
class SearchKeyBlocker implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        //搜索button
        return (keyCode == KeyEvent.KEYCODE_SEARCH);
    }

    final ForcedUpdateDialog forcedDialog;

    SearchKeyBlocker(ForcedUpdateDialog forcedDialog) {
        this.forcedDialog = forcedDialog;
    }
}
