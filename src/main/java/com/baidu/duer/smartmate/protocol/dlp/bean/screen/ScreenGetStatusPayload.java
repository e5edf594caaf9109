/*
 * Declares no fields or methods, so each instance carries no data.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class ScreenGetStatusPayload {
}
