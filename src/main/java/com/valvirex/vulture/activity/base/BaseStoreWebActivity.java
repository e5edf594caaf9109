/*
 * Activity base for a screen made of a title bar and a bridge web view. onCreate inflates one
 * fixed layout and keeps references to its views; the setters null-check those views, so calls
 * made before onCreate are ignored. Back presses and the back icon both walk back through web
 * history before finishing, and onRestart asks the page to refresh its UI.
 */
package com.valvirex.vulture.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.valvirex.android.utils.DensityUtils;
import com.valvirex.vulture.view.bridgeWebView.NemoBridgeWebView;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class BaseStoreWebActivity extends BaseViewServiceActivity {

    private Logger logger = Logger.getLogger("BaseStoreWebActivity");

    private boolean enabled = false;
    protected View titleBar;
    protected NemoBridgeWebView webView;
    protected ImageView backIcon;
    protected TextView titleView;

    protected String title;

    public void setTitleText(String text){
        if(titleView != null){
            titleView.setText(text);
        }
    }

    public void setBackIcon(int resid){
        if(null != backIcon){
            backIcon.setImageResource(resid);
        }
    }

    protected void setTitleBarColor(int color){
        if(null != titleBar){
            // color is a color resource id, resolved through getResources().getColor, not an ARGB
            // value; setTitleTextColor below works the same way.
            titleBar.setBackgroundColor(getResources().getColor(color));
        }
    }

    public void setTitleTextColor(int color){
        if(null != titleView){
            titleView.setTextColor(getResources().getColor(color));
        }
    }

    protected void setWebViewTopMargin(int margin){
        if(null != webView){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            // margin is passed through DensityUtils.dpToPx before being used as a pixel top
            // margin.
            layoutParams.topMargin = DensityUtils.dpToPx(this,margin);
        }
    }

    @Override
    public void onBackPressed() {
        if(webView != null && webView.canGoBack()){
            webView.getWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_bridge_activity_layout);
        titleBar = findViewById(R.id.ll_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        backIcon = (ImageView) findViewById(R.id.iv_back_view);
        // BackClickListener reads webView only when clicked, so webView can be looked up after
        // this line.
        backIcon.setOnClickListener(new BackClickListener(this));
        webView = (NemoBridgeWebView) findViewById(R.id.bridge_webview);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(webView != null && webView.getWebView() != null){
            // Sends the named call refreshUI, with both other arguments null, each time the
            // stopped activity restarts.
            webView.getWebView().sendNamed("refreshUI",null,null);
        }
    }

}
