/*
 * Plain holder for a status, a code and two error texts.
 */
package com.iqiyi.passportsdk.model;

public class ErrorInfo {
    public int status;
    public int code;
    public String message;
    public String detail;
}
