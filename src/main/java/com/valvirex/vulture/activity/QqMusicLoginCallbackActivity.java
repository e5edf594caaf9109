/*
 * Invisible trampoline that receives a QQ Music callback URI, turns it into a broadcast, and
 * closes itself. handleSchemeIntent runs in onCreate and switches on the cmd query parameter. For
 * open it only logs ret, and for verify it broadcasts ret as callback_verify_notify. Any other
 * cmd, including none, broadcasts a non-empty qmlogin as callback_login_notify. onResume then
 * calls finish, so the activity stays open for a single pass through the lifecycle.
 */
package com.valvirex.vulture.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.logging.Logger;

public class QqMusicLoginCallbackActivity extends Activity {
    private static final Logger logger = Logger.getLogger(QqMusicLoginCallbackActivity.class.getSimpleName());

    private synchronized void handleSchemeIntent() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        logger.info("getSchemeInfos() uri:" + uri + ", scheme:" + scheme);
        if (uri != null) {
            String cmd = uri.getQueryParameter("cmd");
            logger.info("getSchemeInfos() cmd:" + cmd);
            // TextUtils.equals accepts null, so a URI without cmd falls through to the qmlogin
            // branch.
            if (TextUtils.equals(cmd, "open")) {
                String ret = uri.getQueryParameter("ret");
                logger.info("getSchemeInfos() ret:" + ret);
            } else if (TextUtils.equals(cmd, "verify")) {
                String ret = uri.getQueryParameter("ret");
                logger.info("getSchemeInfos() ret:" + ret);
                Intent broadcast = new Intent("callback_verify_notify");
                // setPackage limits delivery to receivers inside this app.
                broadcast.setPackage(getPackageName());
                broadcast.putExtra("verifyRet", ret);
                sendBroadcast(broadcast);
            } else {
                String qmlogin = uri.getQueryParameter("qmlogin");
                // A missing or empty qmlogin sends nothing.
                if (!TextUtils.isEmpty(qmlogin)) {
                    Intent broadcast = new Intent("callback_login_notify");
                    broadcast.setPackage(getPackageName());
                    broadcast.putExtra("loginResult", qmlogin);
                    sendBroadcast(broadcast);

                    // The values "1" and "0" only change the log line; the broadcast above goes
                    // out for any non-empty value.
                    if (TextUtils.equals(qmlogin, "1")) {
                        logger.info("getSchemeInfos() QQMusic login success!!!");
                    }  else if (TextUtils.equals(qmlogin, "0")) {
                        logger.info("getSchemeInfos() QQMusic login error!!!");
                    }
                }
            }
        } else {
            logger.info("getSchemeInfos() uri is null!!!");
        }
    }

    @Override
    public void finish() {
        logger.info("finish()===>>>");
        super.finish();
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleSchemeIntent();
    }

    @Override
    protected void onDestroy() {
        logger.info("onDestroy()===>>>");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing on the first resume means no UI is ever shown; the scheme is handled only
        // once, from the launching intent in onCreate.
        finish();
    }

    /**
     * Overridden so that every broadcast this activity sends is logged before it goes out.
     */
    @Override
    public void sendBroadcast(Intent intent) {
        logger.info("sendBroadcast()===>>> intent:" + intent.toString());
        super.sendBroadcast(intent);
    }
}
