/*
 * Wraps an outer callback for web-dialog responses. Raw text is parsed to JSON and passed on as a
 * result, or as an error with code -4 when parsing fails. Results and errors are each reported to
 * StatManager under the app id plus "_H5". The outer callback is cleared after its first call, so
 * later events reach only the statistics.
 */
package com.tencent.open;

import android.content.Context;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.open.util.JsonUtil;
import com.tencent.open.report.StatManager;

class WebResponseCallback
  implements com.tencent.tauth.a_2
{
  private com.tencent.tauth.a_2 callback;
  private String appId;
  String reportSuffix;
  String extraInfo;
  private WeakReference<Context> contextRef;

  public WebResponseCallback(Context context, String appId, String reportSuffix, String extraInfo, com.tencent.tauth.a_2 callback)
  {
    this.contextRef = new WeakReference<>(context);
    this.appId = appId;
    this.reportSuffix = reportSuffix;
    this.extraInfo = extraInfo;
    this.callback = callback;
  }

  final void handleResponse(String res)
  {
    try
    {
      c(JsonUtil.parseJson(res));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      d((new com.tencent.tauth.b_2(-4, "服务器返回数据格式有误!", res)));
    }
  }

  @Override
  public void b()
  {
    if (callback != null)
    {
      callback.b();
      callback = null;
    }
  }

  @Override
  public void c(Object response)
  {
    JSONObject jsonResponse = (JSONObject)response;
    // A response without a ret field is reported as -6.
    StatManager.getInstance().report(appId + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, jsonResponse.optInt("ret", -6), reportSuffix, false);
    if (callback != null)
    {
      callback.c(jsonResponse);
      callback = null;
    }
  }

  @Override
  public void d(com.tencent.tauth.b_2 e)
  {
    // With e.b "x" and suffix "_s", the reported suffix becomes "x_s"; a null e.b keeps the suffix
    // alone.
    String reportSuffixNew = e.b == null ? reportSuffix : e.b + reportSuffix;
    StatManager.getInstance().report(appId + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, e.a, reportSuffixNew, false);
    if (callback != null)
    {
      callback.d(e);
      callback = null;
    }
  }
}
