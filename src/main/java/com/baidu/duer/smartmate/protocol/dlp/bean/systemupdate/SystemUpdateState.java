/*
 * Five constants; ordinal() and values() follow this declared order.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.systemupdate;

// 系统升级状态
public enum SystemUpdateState {
    NOT_UPDATABLE
    , UPDATABLE
    , UPDATING
    , UPDATE_SUCCESS
    , UPDATE_FAIL
}
