/*
 * Has no fields or methods; only the type itself carries meaning.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.playback;

public class PauseCommandIssuedPayload {
}
