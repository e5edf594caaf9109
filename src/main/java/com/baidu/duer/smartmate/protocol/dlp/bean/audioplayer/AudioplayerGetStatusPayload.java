/*
 * Carries no fields, so Gson writes it as an empty JSON object.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

public class AudioplayerGetStatusPayload {
}
