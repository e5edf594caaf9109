/*
 * Holds an integer error code with detail and message strings.
 */
package com.iqiyi.passportsdk.request2;

public class ErrorInfo {
    public int errorCode;
    public String errorDetail;
    public String errorMessage;

}
