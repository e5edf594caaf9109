/*
 * Plain mutable bundle of the progress UI, result listener and URL for a login task.
 */
package com.tencent.connect.login;

import com.tencent.tauth.IUiListener;

public class LoginTaskArgs {
    public ProgressListener progress;

    public IUiListener listener;
    public String url;
}
