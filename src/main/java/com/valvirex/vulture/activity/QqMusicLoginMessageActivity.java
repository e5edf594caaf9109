/*
 * Account page that shows the logged-in QQ Music user's nickname, subtitle, round avatar and up to
 * five hint lines, read from MusicManager's current user info. bindUserInfo fills the views in
 * onCreate. It runs again whenever RxBus delivers LOGIN_GET_USER_INFO_SUCCEED on the main thread,
 * so the activity registers with the bus in onCreate and unregisters in onDestroy. The back and
 * change-account buttons use listeners given this activity. Status-bar handling works as in
 * QqMusicLoginActivity: each setContentView makes the bar transparent, then onCreate switches to
 * setStatusBarStyle(false).
 */
package com.valvirex.vulture.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.qqmusic.MusicManager;
import com.valvirex.vulture.qqmusic.bean.QQUserInfo;
import com.valvirex.vulture.utils.ContextUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.List;
import java.util.logging.Logger;

public class QqMusicLoginMessageActivity extends BaseActivity {
    private static final Logger logger = Logger.getLogger(QqMusicLoginMessageActivity.class.getSimpleName());

    /**
     * Binds only when the info exists and is logged in, and the item exists with code "0" and
     * non-null data. In any other case the views keep whatever they last showed.
     */
    private void bindUserInfo() {
        QQUserInfo qqUserInfo = MusicManager.getInstance().getCurrentQQUserInfo();
        logger.info("qqUserInfo:" + qqUserInfo);
        if (qqUserInfo != null && qqUserInfo.isLogin && qqUserInfo.item != null && qqUserInfo.item.code.equals("0") &&
                qqUserInfo.item.data != null) {
            // The user section and the hint section are bound separately, so either one can be
            // missing without blocking the other.
            if (qqUserInfo.item.data.userInfo != null) {
                TextView qplayItemNameTv = (TextView) findViewById(R.id.action_item_name_tv);
                qplayItemNameTv.setText(qqUserInfo.item.data.userInfo.nickname);
                TextView loginTimeoutTv = (TextView) findViewById(R.id.login_timeout_tv);
                loginTimeoutTv.setText(qqUserInfo.item.data.userInfo.subtitle);

                ImageView profilePicture = (ImageView) findViewById(R.id.user_profile_picture);
                // Loading through the application context ties the image request to the
                // application's lifetime rather than this activity's. The circle crop makes the
                // avatar round.
                Glide.with(ContextUtil.getContext().getApplicationContext())
                        .load(qqUserInfo.item.data.userInfo.headImage)
                        .apply(RequestOptions.circleCropTransform())
                        .into(profilePicture);

            }
            if (qqUserInfo.item.data.hintInfo != null) {
                TextView titleTv = (TextView) findViewById(R.id.hint_info_title);
                titleTv.setText(qqUserInfo.item.data.hintInfo.title);
                // A null or empty hint list leaves the five query views as they were.
                List<String> list = qqUserInfo.item.data.hintInfo.list;
                if (list != null && list.size() > 0) {
                    // At most five hints are shown, one per query view. For example, 7 hints fill
                    // query1 to query5, and 3 hints hide query4 and query5.
                    int firstLevelNum = list.size() > 5 ? 5 : list.size();

                    // Index i picks view query(i+1), so every one of the five views is either
                    // filled or hidden on each bind.
                    for (int i = 0; i < 5; i++) {
                        TextView queryTv = null;
                        if (i == 0) {
                            queryTv = (TextView) findViewById(R.id.query1);
                        } else if  (i == 1) {
                            queryTv = (TextView) findViewById(R.id.query2);
                        }  else if (i == 2) {
                            queryTv = (TextView) findViewById(R.id.query3);
                        }  else if (i == 3) {
                            queryTv = (TextView) findViewById(R.id.query4);
                        }  else if (i == 4) {
                            queryTv = (TextView) findViewById(R.id.query5);
                        }
                        // Binding again with a shorter list hides the query views beyond it.
                        if (queryTv != null && i < firstLevelNum) {
                            queryTv.setVisibility(View.VISIBLE);
                            queryTv.setText(list.get(i));
                        } else if (queryTv != null) {
                            queryTv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as in QqMusicLoginActivity: API 21 and up only, with fitsSystemWindows turned off on
     * the root so the layout extends under the transparent status bar.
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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Replaces the whole system-UI flag set. true adds LIGHT_STATUS_BAR, which draws dark icons,
     * and below API 23 the bar is tinted grey instead.
     */
    @SuppressLint("NewApi")
    protected void setStatusBarStyle(boolean darkStatusBar) {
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
        // Registered before the first bind; the onDestroy unregister pairs with this, so the bus
        // holds no reference to a destroyed activity.
        RxBus.get().register(this);
        setContentView(R.layout.qplay_account_activity);
        // Called after setContentView, so it overrides the dark style that isDarkStatusBar chose
        // there.
        setStatusBarStyle(false);

        findViewById(R.id.back_view).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.change_account_view).setOnClickListener(new AccountSwitchClickListener(this));
        bindUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * The event carries no data; the handler re-reads MusicManager's current user info and rebinds
     * on the main thread, where touching views is allowed.
     */
    @Subscribe(
            tags = {
                    @Tag("LOGIN_GET_USER_INFO_SUCCEED")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void rxGetUserInfoSucceed(RxNullArgs args) {
        logger.info("rxGetUserInfoSucceed() ======>");
        bindUserInfo();
    }

    /**
     * Both setContentView variants reapply the immersive status bar, so any later layout keeps it.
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
