/*
 * Starts, stops and queries screen-casting links on a device in the dlp.extensions.tv_link
 * namespace, and routes incoming status payloads to registered observers. Each of the three
 * request methods builds a header, converts a payload bean to a JsonObject and passes it to
 * sendRequest. dispatchStatus filters incoming messages by name and calls notifyObservers, which
 * hands the payload to each observer that implements TvLinkObserver.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.StartLinkPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.StartUnlinkPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.TvLinkGetStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.TvLinkStatusPayload;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

public class TvLinkController extends BaseController<TvLinkStatusPayload> {

    // ------------逻辑DLP Start---------------- //

    /**
     * 启动投屏
     */
    public void startLink(String deviceId, long force, ISendMessageHandler callback) {
        Header header = createHeader("dlp.extensions.tv_link", "StartLink");
        StartLinkPayload startLinkPayload = new StartLinkPayload();
        // force is copied unchanged into the payload.
        startLinkPayload.setForce(force);
        JsonObject jsonObject = toJsonObject(startLinkPayload, StartLinkPayload.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }

    /**
     * 结束投屏
     *
     * @param deviceId 设备Id
     */
    public void stopLink(String deviceId, long force, ISendMessageHandler callback) {
        // Stopping sends the StartUnlink command name with a StartUnlinkPayload.
        Header header = createHeader("dlp.extensions.tv_link", "StartUnlink");
        StartUnlinkPayload startLinkPayload = new StartUnlinkPayload();
        startLinkPayload.setForce(force);
        JsonObject jsonObject = toJsonObject(startLinkPayload, StartUnlinkPayload.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }

    /**
     * 获取投屏状态
     *
     * @param deviceId 设备Id
     */
    public void getStatus(String deviceId, ISendMessageHandler callback) {
        Header header = createHeader("dlp.extensions.tv_link", "GetStatus");
        TvLinkGetStatusPayload getStatusPayload = new TvLinkGetStatusPayload();
        JsonObject jsonObject = toJsonObject(getStatusPayload, TvLinkGetStatusPayload.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }

    // ------------逻辑DLP End---------------- //

    public void dispatchStatus(String name, TvLinkStatusPayload payload) {
        // Only the name Status is forwarded and every other name is ignored; a null name throws a
        // NullPointerException from the string switch.
        switch (name) {
            case "Status":
                notifyObservers(name, payload);
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyObservers(String name, TvLinkStatusPayload tvLinkStatusPayload) {
        // The loop runs while holding the observers lock, so observers are notified on the calling
        // thread one after another.
        synchronized (observers) {
            if (observers != null && !observers.isEmpty()) {
                for (DCSDataObserver dcsDataObserver : observers) {
                    // Observers of other types are skipped, and the name argument does not affect
                    // which observers are notified.
                    if (dcsDataObserver instanceof TvLinkObserver) {
                        ((TvLinkObserver) dcsDataObserver).onStatus(tvLinkStatusPayload);
                    }
                }
            }
        }
    }

}
