/*
 * Offers two login routes, QQ and QQ Music, through the MusicLoginManager singleton, plus a cancel
 * button that closes the dialog. The type given to the constructor picks which of two layouts
 * initViews shows. onCreate inflates the layout before initViews, because initViews looks the
 * views up by id. The dialog is registered on RxBus between onStart and onStop, and login results
 * come back through a QqMusicLoginCallback built around this dialog.
 */
package com.valvirex.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.valvirex.vulture.qqmusic.LoginStatusListener;
import com.valvirex.vulture.qqmusic.MusicLoginManager;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

/**
 * qq音乐登录窗口
 */
public class QqMusicLoginDialog extends Dialog implements
        android.view.View.OnClickListener {

    static final Logger LOGGER = Logger.getLogger("QqMusicLoginDialog");

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    private int type;
    private Context context;


    public QqMusicLoginDialog(@NonNull Context context, int type) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.type = type;
    }

    Handler handler = new Handler();
    QqMusicLoginListener listener;
    /**
     * One callback object, created with the dialog, is passed to both login routes, so QQ and QQ
     * Music results arrive at the same place.
     */
    private LoginStatusListener loginCallback = new QqMusicLoginCallback(this);

    /**
     * 初始化控件
     */
    private void initViews() {
        //初始化控件
        findViewById(R.id.cancel_login).setOnClickListener(this);
        findViewById(R.id.qq_login_button).setOnClickListener(this);
        findViewById(R.id.qq_music_login_button).setOnClickListener(this);
        // TYPE_3 or any other value changes neither layout, so both keep the visibility set in the
        // XML.
        if(type == TYPE_1){
            findViewById(R.id.layout_type2).setVisibility(View.GONE);
            findViewById(R.id.layout_type1).setVisibility(View.VISIBLE);
        }else if(type == TYPE_2){
            findViewById(R.id.layout_type2).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_type1).setVisibility(View.GONE);
        }
    }


    /**
     * Closes the dialog; onStop undoes the RxBus registration. The cancel button closes through here.
     */
    final void dismissDialog() {
        super.dismiss();
    }


    public void setLoginListener(QqMusicLoginListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        setOnDismissListener(dismissListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_login_button:
                // Both login buttons start a login only when the dialog was built with an Activity
                // context; with any other Context a tap does nothing.
                if(context instanceof Activity){
                    MusicLoginManager.getInstance().qqLogin((Activity)context, loginCallback);
                }

                break;
            case R.id.qq_music_login_button:
                if(context instanceof Activity){
                    MusicLoginManager.getInstance().qqmusicLogin((Activity)context, loginCallback);
                }
                break;

            case R.id.cancel_login:
                dismissDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_music_login_alert_dialog);

        // A touch outside the window no longer closes the dialog.
        setCanceledOnTouchOutside(false);
        //初始化控件
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps one registration for each time
        // the dialog is shown.
        RxBus.get().register(this);
    }

    @Override
    protected void onStop() {
        RxBus.get().unregister(this);
        super.onStop();
    }

}
