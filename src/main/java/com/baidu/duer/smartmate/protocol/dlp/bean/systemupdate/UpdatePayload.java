/*
 * Adds no members to Payload, so it carries only what Payload holds.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.systemupdate;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

public class UpdatePayload  extends Payload {
}
