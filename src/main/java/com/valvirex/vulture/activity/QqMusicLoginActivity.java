/*
 * Full-screen guide that offers QQ login, QQ Music login or closing for later, with each button
 * handled by a listener given this activity. Every setContentView call also makes the status bar
 * transparent and draws the layout behind it. onCreate then calls setStatusBarStyle(false), which
 * replaces the style chosen there. onResume reports a show event each time the page becomes
 * visible.
 */
package com.valvirex.vulture.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valvirex.vulture.stat.StatUtil;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class QqMusicLoginActivity extends BaseActivity {
    static final Logger logger = Logger.getLogger(QqMusicLoginActivity.class.getSimpleName());

    Handler handler = new Handler();

    /**
     * Runs only on API 21 and up, where the window can color the status bar. Turning off
     * fitsSystemWindows on the layout root lets the content extend under the bar.
     */
    protected void applyImmersiveStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
            View childView = rootView.getChildAt(0);
            if (childView != null) {
                childView.setFitsSystemWindows(false);
            }
            setTransparentStatusBar();
            setStatusBarStyle(isDarkStatusBar());
        }
    }

    protected boolean shouldApplyImmersive() {
        return true;
    }

    protected boolean isDarkStatusBar() {
        return true;
    }

    @SuppressLint("NewApi")
    protected void setTransparentStatusBar() {
        // Lays the content out full screen and stable behind the status bar; the window then draws
        // the bar's background in transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @SuppressLint("NewApi")
    protected void setStatusBarStyle(boolean darkStatusBar) {
        // setSystemUiVisibility replaces the whole flag set, so the LAYOUT_STABLE flag from
        // setTransparentStatusBar is dropped. true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which
        // draws dark icons. Below API 23, where that flag does not exist, the bar is tinted grey
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkStatusBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qplay_login_guide_activity);
        // Called after setContentView, so it overrides the dark style that isDarkStatusBar chose
        // there.
        setStatusBarStyle(false);

        findViewById(R.id.buttom_later).setOnClickListener(new CloseLoginClickListener(this));
        findViewById(R.id.qq_login_button).setOnClickListener(new QqLoginClickListener(this));
        findViewById(R.id.qq_music_login_button).setOnClickListener(new QqMusicLoginClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Report that the full-screen login page was shown
        StatUtil.statEventWithUserId(5129, "show", "QQ_MUSIC_LOGIN_FULL_SCREEN");
    }

    /**
     * QQ音乐登录状态监听器
     */
    com.valvirex.vulture.qqmusic.LoginStatusListener musicLoginListener  = new QqMusicLoginListener(this);

    /**
     * Both setContentView variants reapply the immersive status bar, so any layout set later keeps
     * it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (shouldApplyImmersive()) {
            applyImmersiveStatusBar(this);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (shouldApplyImmersive()) {
            applyImmersiveStatusBar(this);
        }
    }
}
