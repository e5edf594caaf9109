/*
 * Hosts a web fragment below a title bar. onCreate picks the fragment class from the
 * "intent-fragment-type" extra, passes every intent extra to it as arguments, and installs a
 * callback that only copies page titles into the title bar. The back button and left text first
 * walk back through the page history and only then leave the activity. The close button finishes
 * the activity at once. ViewHolder looks up the title bar views, so it has to be built after
 * setContentView.
 */
package com.baidu.duer.smartmate.web.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.duer.sdk.R;
import com.baidu.duer.smartmate.extension.IWebViewCallback;
import com.baidu.duer.smartmate.extension.ui.BroadlinkWebFragment;

/**
 * 统一的页面页面，包括顶部标题栏。
 *
 */

public final class CommonWebActivity extends FragmentActivity {

    /**
     * Set in onCreate. setTitle relies on it being non-null.
     */
    ViewHolder viewHolder = null;

    /**
     * Null until onCreate. While it is null, back presses do nothing at all.
     */
    WebViewFragment webViewFragment = null;

    @Override
    public void onBackPressed() {
        // The web history is used up first. The activity only closes when the page has nothing
        // left to go back to.
        if (webViewFragment != null) {
            if (!webViewFragment.canGoBack()) {
                super.onBackPressed();
                finish();
            } else {
                webViewFragment.goBack();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.du_layout_comm_web);

        viewHolder = new ViewHolder(this);
        // Any value other than the BroadlinkWebFragment class name gives a plain WebViewFragment.
        // A missing extra (null) is one such value.
        String fragmentType = getIntent().getStringExtra("intent-fragment-type");
        webViewFragment = createFragment(fragmentType);
        // Forwarding the extras lets WebViewFragment read "extra-url" from its arguments in
        // onWebViewCreated.
        webViewFragment.setArguments(getIntent().getExtras());
        // Only the title event has an effect. Page start, finish, error and open-window events are
        // received and dropped.
        webViewFragment.setCallback(new IWebViewCallback() {
            @Override
            public void onOpenWebView(String url) {
            }

            @Override
            public void onPageFinished(String url) {
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedError(String url, String description, int errorCode) {
            }

            @Override
            public void onReceivedTitle(String title) {
                setTitle(title);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.common_layout, webViewFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved. The cost
        // is that the replacement may not survive a state restore.
        transaction.commitAllowingStateLoss();
        transaction.show(webViewFragment);

        // The back arrow and the left text behave the same as the hardware back key, including the
        // web history handling.
        viewHolder.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewHolder.leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Writes to the title bar's text view rather than the window title. viewHolder must already
     * exist.
     */
    protected void setTitle(String title) {
        viewHolder.titleText.setText(title);
    }


    /**
     * Compares against the fully qualified class name, e.g.
     * "com.baidu.duer.smartmate.extension.ui.BroadlinkWebFragment".
     */
    private WebViewFragment createFragment(String fragmentType) {
        return BroadlinkWebFragment.class.getName().equals(fragmentType) ?
                new BroadlinkWebFragment() : new WebViewFragment();
    }

    /**
     * Each view is looked up by id once. The casts and the visibility calls assume
     * du_layout_comm_web contains every one of these ids with the matching view type.
     */
    public static class ViewHolder {
        public ImageView backButton;
        public TextView closeButton;
        public RelativeLayout leftContainer;
        public TextView titleText;
        public RelativeLayout titleContainer;
        public RelativeLayout titleBarLayout;
        public LinearLayout contentLayout;
        private TextView leftText;

        public ViewHolder(Activity activity) {
            backButton = (ImageView) activity.findViewById(R.id.TitleBar1_Left);
            leftText = (TextView) activity.findViewById(R.id.TitleBar1_Text_Left);
            closeButton = (TextView) activity.findViewById(R.id.TitleBar1_Text_Close);
            leftContainer = (RelativeLayout) activity.findViewById(R.id.TitleBar1_Left_Parent);
            titleText = (TextView) activity.findViewById(R.id.TitleBar1_Title);
            titleContainer = (RelativeLayout) activity.findViewById(R.id.TitleBar1_TitleParent);
            titleBarLayout = (RelativeLayout) activity.findViewById(R.id.title_bar_layout);
            contentLayout = (LinearLayout) activity.findViewById(R.id.common_layout);

            // The back, close and left-text controls are forced visible whatever their default in
            // the layout.
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.VISIBLE);

        }
    }

}
