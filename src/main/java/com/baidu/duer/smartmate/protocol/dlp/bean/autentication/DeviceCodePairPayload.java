package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/**从客户端向服务器请求配对码
 */

public class DeviceCodePairPayload extends Payload {
}
