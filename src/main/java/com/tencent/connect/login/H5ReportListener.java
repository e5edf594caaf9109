/*
 * Records the result of an H5 page request and forwards it at most once to the caller's listener.
 * handleResponse parses the raw response string into JSON and routes it to onComplete, or to
 * onError with code -4 if parsing fails. Both completion and error log a timing entry keyed by the
 * tag plus "_H5", and an error also shows its message on the ProgressListener. After any forwarded
 * callback the listener is cleared, so later calls reach no one.
 */
package com.tencent.connect.login;

import android.os.SystemClock;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class H5ReportListener implements IUiListener {
    private IUiListener listener;
    String action;

    final ProgressListener progress;
    private String tag;

    String url;

    public H5ReportListener(ProgressListener progresslistener, String str, String str2, String str3, IUiListener uiListener) {
        this.progress = progresslistener;
        this.tag = str;
        this.url = str2;
        this.action = str3;
        this.listener = uiListener;
    }

    final void handleResponse(String str) {
        try {
            onComplete(com.tencent.open.a.n.t(str));
        } catch (JSONException e) {
            e.printStackTrace();
            onError(new UiError(-4, "服务器返回数据格式有误!", str));
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
            this.listener = null;
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onComplete(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // A response without ret is recorded with -6.
        com.tencent.open.d.k.i().d(this.tag + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, jSONObject.optInt("ret", -6), this.url, false);
        if (this.listener != null) {
            this.listener.onComplete(jSONObject);
            this.listener = null;
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onError(UiError error) {
        // The URL is appended to the error message, or used alone when there is no message; for
        // example, message "timeout" and url "u" give "timeoutu".
        String str = error.errorMessage == null ? this.url : error.errorMessage + this.url;
        com.tencent.open.d.k.i().d(this.tag + "_H5", SystemClock.elapsedRealtime(), 0L, 0L, error.errorCode, str, false);
        this.progress.showError(str);
        if (this.listener != null) {
            this.listener.onError(error);
            this.listener = null;
        }
    }
}
