/*
 * Static entry points over the shared session in BroadlinkSdk.state. Most methods forward paging
 * queries, id lookups, body requests and script downloads to it unchanged, and getController hands
 * the session itself out as a LoginCallback. postRequest is the one method that does its own work:
 * it builds and sends an HTTP POST.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.base.CertTrustManager;
import cn.com.broadlink.base.HttpClient;
import cn.com.broadlink.base.IrCodeUrls;
import cn.com.broadlink.base.LoginCallback;
import cn.com.broadlink.sdk.result.controller.BLBaseBodyResult;
import cn.com.broadlink.sdk.result.controller.BLDownloadScriptResult;

import java.util.HashMap;
import java.util.Map;

public final class ControllerApi
{
    public static String postRequest(String url, Map<String, String> params, String body)
    {
        ApiSession session = BroadlinkSdk.state;
        // A value that is not already an absolute http or https URL is treated as a key and
        // resolved to a full address through IrCodeUrls.getUrl.
        if ((!url.startsWith("http://")) && (!url.startsWith("https://")))
            url = IrCodeUrls.getUrl(url);
        Map<String, String> requestParams = new HashMap<>();
        // userid goes in first, so a userid entry in params replaces the session's value; null
        // params send userid alone.
        requestParams.put("userid", session.userId);
        if (params != null)
            requestParams.putAll(params);
        // A null body fails with NullPointerException at getBytes before any request is sent.
        return HttpClient.post(url, requestParams, body.getBytes(), 30000, new CertTrustManager());
    }

    public static BLBaseBodyResult requestWithBody(String path, String header, String body)
    {
        return BroadlinkSdk.state.requestWithBody(path, header, body);
    }

    public static BLBaseBodyResult queryDevices(int start, int count)
    {
        return BroadlinkSdk.state.queryDevices(start, count);
    }

    public static BLBaseBodyResult queryDeviceById(int id)
    {
        return BroadlinkSdk.state.queryDeviceById(id);
    }

    public static LoginCallback getController()
    {
        return BroadlinkSdk.state;
    }

    public static BLBaseBodyResult queryPage(int type, int start, int count)
    {
        return BroadlinkSdk.state.queryPage(type, start, count);
    }

    public static BLDownloadScriptResult downloadScript(String url, String pid, String savePath)
    {
        return BroadlinkSdk.state.downloadScript(url, pid, savePath);
    }

    public static BLBaseBodyResult queryRange(int start, int count)
    {
        return BroadlinkSdk.state.queryRange(start, count);
    }

    public static BLBaseBodyResult queryStatus(int start, int count)
    {
        return BroadlinkSdk.state.queryStatus(start, count);
    }
}
