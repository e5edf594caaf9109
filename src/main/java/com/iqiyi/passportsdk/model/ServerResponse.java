/*
 * Plain holder for a response code, a message and a paging position.
 */
package com.iqiyi.passportsdk.model;

public class ServerResponse {
    public int code;
    public String msg;
    public int page;
    public int pageSize;
    public String cursor;
}
