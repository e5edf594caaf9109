/*
 * Declares no fields or methods, so each instance carries no data.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.speaker;

public class SpeakerGetStatusPlayload {
}
