/*
 * Runs the launch screen and decides where the app goes next. Once the remote service is bound,
 * the stored user profile id is given to StatUtil, and a registered service starts SplashInitTask
 * (at most once per instance). A welcome operation can show a downloaded image for a set time and
 * open a web page when tapped. Control then returns to gotoWhere, which reads the last login and
 * the upgrade flags from UpgradeDuerControler and either opens the main screen or starts the
 * remote login checks, whose callbacks receive this activity. Any failure falls back to the
 * upgrade login screen. handler runs on the main looper, and getMessenger wraps it so the service
 * can post messages to it.
 */
package com.valvirex.vulture.activity;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.VersionUtil;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.account_upgrade.UpgradeGuideActivity;
import com.valvirex.vulture.activity.account_upgrade.UpgradeLoginActivity;
import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.valvirex.vulture.activity.business.WebPageActivity;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class SplashActivity extends BaseViewServiceActivity {

    final static Logger logger = Logger.getLogger("SplashActivity#");

    /**
     * 4.0标签
     */
    public static final String VERSION_FLAG = "version_4.0";

    public static final String SOURCE_SPLASH = "splash";

    /**
     * Request code used both to open the web page and to recognise its result in onActivityResult.
     */
    private final int REQUEST_CODE = 200;
    /**
     * Guarded by the synchronized startStartupTask so SplashInitTask is executed no more than once
     * per activity instance.
     */
    private boolean startupTaskStarted = false;
    Handler handler = new SplashHandler(this, Looper.getMainLooper());
    boolean shouldOpenMain = false;
    WelcomeOperation welcomeOperation;
	/**
	 * Passed to gotoWhere as its success flag after the welcome page or the web page is done.
	 */
	boolean startupReady;
    Runnable skipWelcomeTask = new SplashLoginCheckRunnable(this);

    /**
     * 检查上一次用户是否升级帐号
     *
     * @param userProfileId 上一次用户账号
     */
    final void checkAccountTransfer(long userProfileId) {
        logger.info("checkAccountTransferSwitch >>> userProfileId: " + userProfileId);
        String deviceId = DeviceUtils.getDeviceId(this);
        // The callback keeps userProfileId so the answer can be tied to this account.
        UpgradeDuerControler.getIns().getAccountTransferSwitch(userProfileId, deviceId, new AccountTransferCallback(this, userProfileId));
    }

    /**
     * 检查百度的登录币有效性
     */
    private void checkBduss() {
        logger.info("checkBdussValid");
        // Fetches user info only when a token is stored locally, and otherwise goes straight to
        // the upgrade login screen without a network call.
        if (UpgradeDuerControler.getIns().localHasBduss()) {
            BdussSDKUtils.getUserInfo(new BdussInfoCallback(this));
        } else {
            gotoUpgradeLoginActivity();
        }
    }

    /**
     * 检查当前百度账户在小白定是否存在
     */
    private void checkLoginStatus() {
        logger.info("checkLoginValid");
        // Unlike checkLoginStatusById, the callback here carries no profile id.
        UpgradeDuerControler.getIns().checkLoginValid(VersionUtil.getVersionName(SplashActivity.this),
                new LoginValidCallback(this));
    }

    /**
     * 检查当前的小白定账户在百度是否存在
     *
     * @param userProfileId 当前小白定账户id
     */
    private void checkLoginStatusById(long userProfileId) {
        logger.info("checkLoginValid >>> userProfileId: " + userProfileId);
        UpgradeDuerControler.getIns().checkLoginValid(VersionUtil.getVersionName(SplashActivity.this),
                new LoginValidTimedCallback(this, userProfileId));
    }

    /**
     * 跳转到升级引导界面
     */
    final void gotoUpgradeGuideActivity() {
        logger.info("goUpgradeGuideActivity");
        Intent intent = new Intent(SplashActivity.this, UpgradeGuideActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    }

    /**
     * 登录跳转
     *
     * @param current true:登陆成功
     */
    final void gotoWhere(boolean current) {
        // Routing: false goes to the upgrade login screen. True reports the active source, then
        // sends an upgraded profile to the main screen. For a profile that is not upgraded, an
        // enabled transfer switch runs checkLoginStatus and a disabled one runs
        // checkLoginStatusById. Any exception thrown while reading the last login falls back to
        // the upgrade login screen.
        logger.info("START# =>gotoWhere result:" + current);
        if (current) {
            reportActiveFrom("active_from_pre_account");
            try {
                LoginResponse loginInfo = getAIDLService().getLastLogin();
                long userProfileId = loginInfo.getUserProfile().getId();

                if ((null != loginInfo && UpgradeDuerControler.getIns().isUserProfileUpgrade(userProfileId))) {
                    // 有帐号 且 已迁移
                    gotoMainActivity();
                } else {
                    if (null != loginInfo) {
                        // 有帐号 且 未迁移
                        if (UpgradeDuerControler.getIns().isAccountTransferSwitch(userProfileId)) {
                            // true ：仍使用旧版过程
                            checkLoginStatus();
                        } else {
                            // false : 按当前UserProfileId检查
                            checkLoginStatusById(userProfileId);
                        }
                    } else {
                        // 没有帐号
                        gotoUpgradeLoginActivity();
                    }
                }
            } catch (Exception e) {
                // Catches every exception, including remote and null failures, so routing always
                // ends on some screen.
                e.printStackTrace();
                gotoUpgradeLoginActivity();
            }
        } else {
            gotoUpgradeLoginActivity();
        }
    }

    final void openWebPage(View v) {
        Intent intent = new Intent(this, WebPageActivity.class);
        String url = welcomeOperation.getUrl();
        // The page URL gets the security key appended before it is handed to WebPageActivity.
        String appendUrl = ServerUris.appendSecurityKey(url);
        intent.putExtra("webpageactivity.key.url", appendUrl);
        startActivityForResult(intent, REQUEST_CODE);
    }

    final void showWelcomePage() {
        // A positive duration shows the welcome image, and zero or less routes at once through
        // gotoWhere.
        if (welcomeOperation.getDisplayDuration() > 0L) {
            long displayDuration = welcomeOperation.getDisplayDuration();
            // Shortens the stay by one second, so 5 posts skipWelcomeTask after 4000 ms and 1
            // posts it with no delay, while the image itself fades in over 1000 ms.
            if (displayDuration >= 1L) {
                displayDuration = displayDuration - 1L;
            }
            handler.postDelayed(skipWelcomeTask, displayDuration * 1000L);
            LinearLayout welcomeLayout = (LinearLayout) findViewById(R.id.wellcome_layout);
            ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);

            iv_logo.setVisibility(View.GONE);
            welcomeLayout.setBackgroundDrawable(Drawable.createFromPath(welcomeOperation.getImage1()));
            // Taps are enabled, and the skip listener is attached, only when the operation's
            // clickable value equals the TRUE constant.
            welcomeLayout.setClickable(welcomeOperation.getClickable() == OperationActivity.OperationActivityClickable.TRUE.getValue());
            if (welcomeOperation.getClickable() == OperationActivity.OperationActivityClickable.TRUE.getValue()) {
                welcomeLayout.setOnClickListener(new SplashSkipClickListener(this));
            }
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1000);
            welcomeLayout.startAnimation(animation);
            animation.setAnimationListener(new AgreementClickListener(this));
            // Stamps the show time on the operation and pushes it back to the service so the time
            // it was last shown is recorded there.
            welcomeOperation.setLastShowTime(System.currentTimeMillis());
            updateWelcomeOperation(welcomeOperation);
        } else {
			logger.info("START# showWelcomePage");
            gotoWhere(startupReady);
        }
    }

	final synchronized void startStartupTask() {
        if (!startupTaskStarted) {
            new SplashInitTask(this).execute();
            startupTaskStarted = true;
        }
    }

    final void showDefaultSplash() {
        LinearLayout welcomeLayout = (LinearLayout) findViewById(R.id.wellcome_layout);
        ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
        welcomeLayout.setBackgroundResource(R.drawable.start_splash);
        iv_logo.setVisibility(View.VISIBLE);
    }

    private void updateWelcomeOperation(WelcomeOperation welcomeOperation) {
        try {
            getAIDLService().applyWelcomeOperation(welcomeOperation);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void gotoMainActivity() {
        logger.info("gotoMainActivity");
        Intent intent = new Intent(SplashActivity.this, Main2Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    }

    public void gotoUpgradeLoginActivity() {
        logger.info("gotoUpgradeLoginActivity");
        Intent intent = new Intent(SplashActivity.this, UpgradeLoginActivity.class);
        startActivity(intent);
        // The transition is cleared both before and after finish() so that neither the opening of
        // the next screen nor the closing of this one animates.
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected Messenger getMessenger() {
        // Each call wraps the same main-looper handler in a new Messenger.
        return new Messenger(handler);
    }

    public void reportActiveFrom(String activeFrom) {
        try {
            getAIDLService().clearPreference(activeFrom);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void reportWelcomeEvent(String label, String event) {
        try {
            getAIDLService().addContact("welcome", label, event);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the web page's result continues the launch flow, and any other request code is
        // ignored.
        if (requestCode == REQUEST_CODE) {
            logger.info("START# onActivityResult");
			gotoWhere(startupReady);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task is brought to the front, this new splash instance closes at once
        // and sets no layout.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        L.i("SplashActivity onCreate.");
        Intent intent = getIntent();
        String action = intent.getAction();
        String dataString = intent.getDataString();
        String type = intent.getType();
        logger.info("action = " + action + "dataString" + dataString + "type" + type);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it and not the one that first
        // created the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // shouldOpenMain is only read here, and when set it opens the main screen by its implicit
        // action on every resume.
        if (shouldOpenMain) {
            Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
            startActivity(intent);
        }
    }

    @Override
    protected void onServiceConnected(INemoCallService service) {
        super.onServiceConnected(service);
        L.i("SplashActivity, onServiceConnected");
        try {
            // Tags statistics with the last login's profile id, and any failure, including a
            // missing login, is ignored.
            LoginResponse userInfo = getAIDLService().getLastLogin();
            StatUtil.setUserProfileId(userInfo.getUserProfile().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean shouldInit = false;
        try {
            // shouldInit stays false when the remote call fails, so the startup task begins only
            // on a confirmed registration.
            shouldInit = service.isRegistered();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (shouldInit) {
            logger.info("startup Task from bind ");
			startStartupTask();
        }
    }

}
