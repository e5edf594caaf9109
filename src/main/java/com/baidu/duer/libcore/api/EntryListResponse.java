/*
 * Envelope for list responses: the JSON status field binds to code, msg to msg, and data to a list
 * of T, which is also the IResponse target. getStatus wraps code and msg in a new Status on each
 * call, so changes must go through setStatus, which ignores null.
 */
package com.baidu.duer.libcore.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * json返回的解析
 */

public class EntryListResponse<T> implements IResponse<List<T>>, Serializable {

    private List<T> data;

    /**
     * 服务器返回的错误码  用于记录服务器返回的错误码信息
     */
    @SerializedName(value = "status")
    private int code;

    /**
     * 服务器返回的错误描述信息
     */

    private String msg;


    public List<T> getData() {
        return data;
    }


    @Override
    public Status getStatus() {

        return new Status(code, msg);
    }

    @Override
    public List<T> getTarget() {
        return data;
    }


    public void setData(List<T> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        if (status != null) {
            code = status.getCode();
            msg = status.getMsg();
        }
    }

    @Override
    public void setTarget(List<T> t) {
        this.setData(t);
    }
}
