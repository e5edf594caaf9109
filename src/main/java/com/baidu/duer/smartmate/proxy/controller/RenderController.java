package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;

/**
 * 屏幕api
 */
public class RenderController extends BaseController<RenderPayload> {

}
