/*
 * Single-object envelope: JSON status binds to code, while msg and data bind by name, and data is
 * the IResponse target. getStatus builds a new Status each time, so changes go through setStatus,
 * which ignores null; an unset code of 0 is what BaseApi reads as success.
 */
package com.baidu.duer.libcore.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * json返回的解析
 */

public class EntryResponse<T> implements IResponse<T>, Serializable {
    private T data;

    /**
     * 服务器返回的错误码  用于记录服务器返回的错误码信息
     */
    @SerializedName(value = "status")
    private int code;

    /**
     * 服务器返回的错误描述信息
     */

    private String msg;

    @Override
    public Status getStatus() {
        return new Status(code, msg);
    }

    @Override
    public T getTarget() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        if (status != null) {
            code = status.getCode();
            msg = status.getMsg();
        }
    }

    @Override
    public void setTarget(T t) {
        this.setData(t);
    }
}
