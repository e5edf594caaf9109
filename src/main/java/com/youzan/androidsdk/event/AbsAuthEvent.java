package com.youzan.androidsdk.event;

import android.content.Context;

import org.json.JSONObject;

/**
 * The page asks for the app's user; login tells whether it needs a logged-in account.
 */
public abstract class AbsAuthEvent implements Event {
    @Override
    public String subscribe() {
        return "getUserInfo";
    }

    @Override
    public final void call(Context context, String argument) {
        boolean login = true;
        try {
            login = new JSONObject(argument).optBoolean("need_login", true);
        } catch (Exception e) {
            // not JSON: keep the login request
        }
        call(context, login);
    }

    public abstract void call(Context context, boolean login);
}
