/*
 * Lets the user choose between the account already logged in (left card) and the Unicom account
 * passed in the "appInfo" extra (right card). onCreate binds the views and listeners. Both
 * onResume and onViewAndServiceReady fill the cards through showAccountProfiles, which shows
 * nothing until the service is available. Confirming the right card sends a Unicom authorization
 * request through the AIDL service, and onMessage turns a successful reply's temporary key into a
 * loginAgain call. The leftSelected flag is shared with the click listeners, which set it and then
 * call updateAccountSelection.
 */
package com.valvirex.vulture.activity.unicom;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.utils.image.ImageLoader;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.android.rest.model.UnicomAuthRes;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.bridge.unicom.UnicomAppInfo;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.prefs.CpuInfoPreferences;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.logging.Logger;

public class MultiAccountChooseActivity extends BaseActivity {

    /**
     * The logger name is the same as UnicomAuthActivity's, so both screens log through one logger.
     */
    private static final Logger logger = Logger.getLogger("UnicomAuthActivity");

    private TextView askContinueTips = null;
    private RelativeLayout leftAccountLayout = null;
    private ImageView leftChosenIcon = null;
    private RoundedImageView leftAvatar = null;
    private TextView leftPhoneText = null;
    private TextView leftNameText = null;
    private RelativeLayout rightAccountLayout = null;
    private ImageView rightChosenIcon = null;
    private RoundedImageView rightAvatar = null;
    private TextView rightPhoneText = null;
    private TextView rightNameText = null;
    private TextView makeSureText = null;
    private TextView cancelText = null;
    private ImageView loadingIcon = null;

    private Animation loadingAnimation = null;
    /**
     * Unicom account details, reread from the intent's "appInfo" extra each time
     * showAccountProfiles runs; verifyUnicomAuth and loginWithUnicom need it to be non-null.
     */
    private UnicomAppInfo appInfo = null;
    /**
     * Temporary key from a successful verification reply; loginWithUnicom sends it in LoginParams
     * next to the username and does nothing while it is empty.
     */
    private String tmpSk;
    /**
     * True means the left account is chosen. The card listeners write it, onCreate resets it to
     * true, and the confirm listener reads it to decide between going to the main activity and
     * verifying.
     */
    boolean leftSelected = true;

    /**
     * 隐藏电话号码的中间4位，保留前三位和后四位，用*代替
     *
     * @param phone 电话号码
     * @return 隐藏电话号码的中间4位，保留前三位和后四位
     */
    private String maskPhoneNumber(String phone) {

        // Numbers shorter than 11 characters come back unchanged; longer ones keep only their
        // first 11 characters, e.g. "12345678901" becomes "123****8901" and anything after index
        // 10 is dropped.
        String maskedPhone = new String(phone);
        if (maskedPhone.length() >= 11) {
            maskedPhone = maskedPhone.substring(0, 3) + "****" + maskedPhone.substring(7, 11);
        }

        return maskedPhone;
    }

    /**
     * 删除联通电话的国家码，如果有
     *
     * @param phone 电话号码
     * @return 不带国家码的联通电话号码
     */
    private String stripCountryCode(String phone) {

        // Only the second piece of a split on "-" is kept, e.g. "+86-12345678901" gives
        // "12345678901"; with no hyphen the input comes back as is, and any further pieces are
        // ignored.
        String newPhone = new String(phone);
        String[] phoneNumbers = newPhone.split("-");
        if (phoneNumbers.length >= 2) {
            newPhone = phoneNumbers[1];
        }

        return newPhone;
    }

    /**
     * 回到duer主界面
     */
    private void backToMainScreen() {
        // NEW_TASK with CLEAR_TASK starts the main screen in a cleared task; finish() also closes
        // this chooser.
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 处理连接异常
     *
     * @param e 异常
     */
    private void handleConnectFailure(Exception e) {

        // Logs the exception text as a warning and shows the generic connection-failure alert; the
        // caller then resets the loading state.
        L.w(e.getMessage());
        AlertUtil.showAlert(R.string.http_connect_failure_exception);
    }

    /**
     * 处理账号登录错误
     *
     * @param message 错误信息
     */
    private void handleLoginError(RestMessage message) {

        // Codes 2001 and 4103 each open an error dialog with their own message, 4104 shows
        // nothing, and any other code falls back to the connection-failure alert.
        switch (message.getErrorCode()) {
            case 2001:
                showErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;

            case 4103:
                showErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;

            case 4104:
                break;

            default:
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
                break;
        }
    }

    /**
     * 切换确认按钮的加载状态
     */
    final void setLoading(boolean isLoading) {

        // Loading disables confirm so a second tap cannot send another request, blanks its text
        // and shows the spinning icon in its place; turning loading off restores the text, stops
        // the animation and hides the icon.
        if (isLoading) {
            makeSureText.setEnabled(false);
            makeSureText.setText("");
            loadingIcon.setVisibility(View.VISIBLE);
            loadingIcon.setAnimation(loadingAnimation);
        } else {
            makeSureText.setEnabled(true);
            makeSureText.setText(R.string.make_sure);
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
        }

    }

    private void showErrorDialog(String text) {

        // Only the left button text is set, to the "sure" string; the callback is the empty
        // AlertDialogListener.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).setMessage(text).setLeftText(getString(R.string.sure))
                .setCallback(new AlertDialogListener(this));
        customAlertDialog.show();
    }

    /**
     * 更新两个账号的选中状态
     */
    final void updateAccountSelection() {

        // leftSelected decides which single card gets the selected background and check icon; the
        // card listeners call this after changing the flag, and showAccountProfiles calls it after
        // filling the cards.
        if (leftSelected) { //left
            leftChosenIcon.setVisibility(View.VISIBLE);
            leftAccountLayout.setBackgroundResource(R.drawable.bg_sdunicom_account_selected);
            rightChosenIcon.setVisibility(View.GONE);
            rightAccountLayout.setBackgroundResource(R.drawable.bg_sdunicom_account_normal);
        } else { //right
            leftChosenIcon.setVisibility(View.GONE);
            leftAccountLayout.setBackgroundResource(R.drawable.bg_sdunicom_account_normal);
            rightChosenIcon.setVisibility(View.VISIBLE);
            rightAccountLayout.setBackgroundResource(R.drawable.bg_sdunicom_account_selected);
        }

    }

    /**
     * 调联通登录
     */
    private void loginWithUnicom() {
        // Both guards return silently, so a BS_LOGOUT that arrives before any successful
        // verification only shows its alert.
        if (TextUtils.isEmpty(tmpSk)) {
            logger.info("unicomLogin tmpSk is empty");
            return;
        }

        if (appInfo == null) {
            logger.info("unicomLogin appInfo is empty");
            return;
        }

        logger.info("unicomLogin with tmpSk");
        CpuInfoPreferences cpuInfo = new CpuInfoPreferences(this);

        ActivityMessenger activityMessenger = new ActivityMessenger(this);
        try {
            // The username gets the "+86-" prefix, the same form that stripCountryCode removes.
            // The CPU details, device id, the constant 1 and the last version code come from the
            // helpers created above.
            getAIDLService().loginAgain(new LoginParams("+86-" + appInfo.getUsername(), tmpSk, cpuInfo.getCpuFrequency(), cpuInfo.getCpuCoreCount(), cpuInfo.getCpuName(),
                    DeviceUtils.getDeviceId(this), 1, activityMessenger.getLastVersionCode()));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void showAccountProfiles() {

        // Rereading the extra on every call picks up an intent replaced in onNewIntent; nothing is
        // shown until both the service and appInfo are available.
        appInfo = (UnicomAppInfo) getIntent().getSerializableExtra("appInfo");
        if (getAIDLService() != null && appInfo != null) {

            LoginResponse loginResponse = null;
            String loginPhoneNumber = "";
            String unicomPhoneNumber = "";

            try {
                // getLoginResponse2 supplies the left card; if it throws or returns null, the
                // cards, the selection and the tips stay as the layout left them.
                loginResponse = getAIDLService().getLoginResponse2();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (loginResponse != null) {

                ImageLoader.getInstance().displayImage(loginResponse.getUserProfile().getProfilePicture(), leftAvatar, R.drawable.defalut_head);
                // A missing cell phone shows as empty text; otherwise the country code is stripped
                // and the middle digits masked, e.g. "+86-12345678901" shows as "123****8901".
                loginPhoneNumber = loginResponse.getUserProfile().getCellPhone() == null ? "" : maskPhoneNumber(stripCountryCode(loginResponse.getUserProfile().getCellPhone()));
                leftPhoneText.setText(loginPhoneNumber);
                leftNameText.setText(loginResponse.getUserProfile().getDisplayName());

                rightAvatar.setImageResource(R.drawable.defalut_head);
                // In this branch the right card always gets the default avatar and no name, only
                // the masked Unicom number.
                unicomPhoneNumber = maskPhoneNumber(stripCountryCode(appInfo.getUsername()));
                rightPhoneText.setText(unicomPhoneNumber);
                rightNameText.setText("");

                updateAccountSelection();

                // The tip string takes the masked login number as its format argument, and the
                // span below colors that same substring, found with indexOf; with an empty number
                // indexOf returns 0, so the span covers nothing.
                String askTips = getString(R.string.sdunicom_account_ask_tips, loginPhoneNumber);

                int startIndex = askTips.indexOf(loginPhoneNumber);
                int endIndex = startIndex + loginPhoneNumber.length();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(askTips);
                // EXCLUSIVE_INCLUSIVE means text inserted right after the number would also take
                // the color, and text inserted before it would not.
                spannableString.setSpan(new ForegroundColorSpan(0xFFFF8466), startIndex, endIndex, Spanned
                        .SPAN_EXCLUSIVE_INCLUSIVE);

                askContinueTips.setText(spannableString);
            }

        }

    }

    final void verifyUnicomAuth() {

        // The request fields come from appInfo, with the second field passed empty, the same
        // request UnicomAuthActivity builds; onMessage handles BS_VERIFY_UNICOM_AUTH_RESPONSE.
        if (getAIDLService() != null && appInfo != null) {

            logger.info("verifyUnicomAuth");

            UnicomAuthReq authReq = new UnicomAuthReq(appInfo.getUsername(), "", appInfo.getVer(),
                    appInfo.getTenantId(), appInfo.getProductId(), appInfo.getCheckCode(),
                    appInfo.getToken());
            try {
                getAIDLService().authorizeUnicom(authReq);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views must be bound here before any listener or showAccountProfiles runs, since all of
        // them dereference these fields.
        setContentView(R.layout.activity_multi_account);

        askContinueTips = (TextView) findViewById(R.id.txt_ask_continue_tips);
        leftAccountLayout = (RelativeLayout) findViewById(R.id.layout_left_account);
        leftAccountLayout.setOnClickListener(new LeftAccountClickListener(this));
        leftAvatar = (RoundedImageView) findViewById(R.id.leftAvatar);
        leftChosenIcon = (ImageView) findViewById(R.id.img_left_chosed);
        leftPhoneText = (TextView) findViewById(R.id.txt_left_phone_number);
        leftNameText = (TextView) findViewById(R.id.txt_left_name);
        rightAccountLayout = (RelativeLayout) findViewById(R.id.layout_right_account);
        rightAccountLayout.setOnClickListener(new RightAccountClickListener(this));
        rightChosenIcon = (ImageView) findViewById(R.id.img_right_chosed);
        rightAvatar = (RoundedImageView) findViewById(R.id.rightAvatar);
        rightPhoneText = (TextView) findViewById(R.id.txt_right_phone_number);
        rightNameText = (TextView) findViewById(R.id.txt_right_name);
        makeSureText = (TextView) findViewById(R.id.txt_make_sure);
        makeSureText.setOnClickListener(new MakeSureClickListener(this));
        cancelText = (TextView) findViewById(R.id.txt_cancel);
        cancelText.setOnClickListener(new CancelClickListener(this));
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        loadingIcon.setVisibility(View.GONE);
        // The rotate animation is loaded once and reused by setLoading; the linear interpolator
        // keeps the spin at a constant speed.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);//加载动画对象
        LinearInterpolator linearInterpolator = new LinearInterpolator();  //匀速
        loadingAnimation.setInterpolator(linearInterpolator);

        // Each new instance starts with the left card chosen.
        leftSelected = true;
    }

    @Override
    public void onMessage(Message msg) {
        // Three business messages are handled: login results, Unicom verification results and
        // logout notices; other codes are ignored.
        switch (msg.what) {
            case Msg.Business.BS_LOGIN_RESPONSE:
                logger.info("BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
                Object resObj = msg.obj;
                // An arg1 of 410 returns to the main screen, the same as a LoginResponse. Every
                // failure branch clears the loading state.
                if (msg.arg1 == HttpURLConnection.HTTP_GONE) {
                    backToMainScreen();
                } else if (resObj instanceof Exception) {
                    handleConnectFailure((Exception) resObj);
                    setLoading(false);
                } else if (resObj instanceof RestMessage) {
                    handleLoginError((RestMessage) resObj);
                    setLoading(false);
                } else if (resObj instanceof LoginResponse) {
                    backToMainScreen();
                } else {
                    AlertUtil.showAlert(R.string.http_connect_failure_exception);
                    setLoading(false);
                }

                break;

            case Msg.Business.BS_VERIFY_UNICOM_AUTH_RESPONSE:
                logger.info("BS_VERIFY_UNICOM_AUTH_RESPONSE:" + msg.what + "--" + msg.obj);
                // Only a 200 reply with a non-empty temporary key goes on, and a 200 reply with an
                // empty key does nothing more. Any other status shows the verify-failure alert and
                // resets loading. The key is stored before the active check so loginWithUnicom can
                // read it, and an inactive service is stopped instead of logged in.
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    UnicomAuthRes authRes = (UnicomAuthRes) msg.obj;
                    if (!TextUtils.isEmpty(authRes.getTmpSk())) {
                        tmpSk = authRes.getTmpSk();
                        try {
                            boolean active = getAIDLService().isActive();
                            if (active) {
                                loginWithUnicom();
                            } else {
                                getAIDLService().stopService();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertUtil.showAlert(R.string.unicom_verify_fail);
                    setLoading(false);
                }
                break;

            case Msg.Business.BS_LOGOUT:
                logger.info("BS_LOGOUT:" + msg.what + "--" + msg.obj + "--" + msg.arg1);
                // Shows the under-login alert and retries loginWithUnicom with the stored key,
                // which only goes ahead if a verification has already succeeded.
                AlertUtil.showAlert(R.string.unicom_under_login);
                loginWithUnicom();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replacing the stored intent lets the onResume that follows reread the new "appInfo"
        // extra in showAccountProfiles.
        setIntent(intent);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Refills the cards on every resume; this shows nothing until the service is available, a
        // case that onViewAndServiceReady covers.
        showAccountProfiles();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        showAccountProfiles();
    }


}
