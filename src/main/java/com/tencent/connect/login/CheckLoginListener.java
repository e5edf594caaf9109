/*
 * Wraps a caller's IUiListener so that a check-login response reaches the caller in a normalised
 * form. onComplete reduces the response JSON to just its ret code and a msg, while cancel and
 * error pass straight through unchanged.
 */
package com.tencent.connect.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class CheckLoginListener implements IUiListener {
    final /* synthetic */ RetryLoadRunnable owner;

    IUiListener listener;

    public CheckLoginListener(RetryLoadRunnable retryloadrunnable, IUiListener uiListener) {
        this.owner = retryloadrunnable;
        this.listener = uiListener;
    }

    @Override // com.tencent.tauth.IUiListener
    public void onCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onComplete(Object obj) {
        if (obj != null) {
            JSONObject jSONObject = (JSONObject) obj;
            try {
                // A ret of 0 becomes msg "success"; any other ret keeps the server's msg, so
                // {ret:1001,msg:"x"} is forwarded as {ret:1001,msg:"x"}.
                int i = jSONObject.getInt("ret");
                String str;
                if (i != 0) {
                    str = jSONObject.getString("msg");
                } else {
                    str = "success";
                }
                if (this.listener != null) {
                    this.listener.onComplete(new JSONObject().put("ret", i).put("msg", str));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                com.tencent.open.b.a_2.a("CheckLoginListener", "response data format error");
                if (this.listener != null) {
                    this.listener.onError(new UiError(-4, "response data format error", e.getMessage()));
                }
            }
            return;
        }
        // A null response is only logged, and the wrapped listener gets no callback at all.
        com.tencent.open.b.a_2.a("CheckLoginListener", "response data is null");
    }

    @Override // com.tencent.tauth.IUiListener
    public void onError(UiError error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }
}
