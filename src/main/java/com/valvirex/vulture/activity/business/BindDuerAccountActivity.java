/*
 * Shows a prompt that asks the user to authorize a device through DuerOauthUtil, either as a
 * titleless alert-style layout or as a full titled page, chosen by an intent extra. Callers launch
 * it through the static startActivityForResult, which packs the device details into extras and
 * sets a process-wide oAuthing flag so that a second launch is refused while one is open. finish
 * clears that flag and returns RESULTCODE_CODE_OK only after the OAuth listener reports success,
 * otherwise RESULTCODE_CODE_FAIL, in both cases with the nemo device id attached. Screen shows and
 * button clicks post StatIncrease events on RxBus.
 */
package com.valvirex.vulture.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import android.aidl.INemoCallService;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.dueroauth.DuerOauthUtil;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

/**
 * 小独提示页面
 */
public class BindDuerAccountActivity extends BaseActivity {

    public static final String KEY_APP_DEVICE_ID = "key_app_device_id";
    public static final String KEY_NEMO_DEVICE_ID = "key_nemo_device_id";
    public static final String KEY_NEMO_DEVICE_SN = "key_nemo_device_sn";
    public static final String KEY_TYPE_ALERT = "key_type_alert";
    public static final String KEY_NEMO_IMAGE = "key_nemo_image";
    public static final String KEY_NEMO_NAME = "key_nemo_name";
    public static final String KEY_NEMO_DEVICE_NUMBER = "key_nemo_device_number";
    public static final String KEY_NEMO_DEVICE_TYPE = "key_nemo_device_type";

    public static final int REQUEST_CODE = 10000;
    public static final int RESULTCODE_CODE_OK = 10001;
    public static final int RESULTCODE_CODE_FAIL = 10002;

    private long mAppDeviceId;
    private long mNemoDeviceId;
    private String mDeviceSn;
    private String mNemoNumber;
    private int mDeviceType;
    /**
     * Starts true, but when extras exist it is overwritten by getBoolean, which yields false if
     * the key is absent, so only a null bundle keeps the alert layout.
     */
    private boolean isTypeAlert = true;
    /**
     * Stays at the failure code unless the OAuth listener's onSuccess runs, so closing the screen
     * any other way reports failure to the caller.
     */
    private  int resultCode = RESULTCODE_CODE_FAIL;
    private TextView tv_bind;
    private TextView tv_name;
    private TextView tv_delay;
    private DeviceAvatarView iv_image;

    private String mNemoImage;
    private String mNemoName;

    /**
     * Static, so it is shared by every instance in the process: set in startActivityForResult and
     * cleared only in finish.
     */
    private static boolean oAuthing = false;
    /**
     * onSuccess records the OK code before finishing so finish hands it to setResult; onFail only
     * shows an alert and leaves the screen open so the user can tap bind again.
     */
    private DuerOauthUtil.DuerOauthListener mDuerOauthListener = new DuerOauthUtil.DuerOauthListener() {
        @Override
        public void onSuccess() {
            resultCode = RESULTCODE_CODE_OK;
            finish();
        }

        @Override
        public void onFail() {
            AlertUtil.showAlert(R.string.duer_oath_error);
        }
    };

    public static void startActivityForResult(Activity context, long appDeviceId, long nemoDeviceId, String nemoSn, String nemoNumber, String nemoName) {
        // Uses no image, device type 2 (the same default onCreate reads) and the full-page layout
        // instead of the alert.
        startActivityForResult(context, appDeviceId, nemoDeviceId, nemoSn, nemoNumber, nemoName, null, 2, false);
    }

    /**
     * 开始小独授权
     *
     * @param context 当前的 activity
     * @param appDeviceId 设备的 appDeviceId
     * @return 已有授权进行中时返回 false
     */
    public static boolean startActivityForResult(Activity context, long appDeviceId, long nemoDeviceId, String deviceSn, String nemoNumber, String nemoName, String imageUrl, int deviceType, boolean needAlertDialog) {
        // While a previous launch has not yet finished, nothing is started and the caller gets
        // false with no activity result.
        if (oAuthing) {
            return false;
        }
        oAuthing = true;
        Intent intent = new Intent(context, BindDuerAccountActivity.class);
        intent.putExtra(KEY_APP_DEVICE_ID, appDeviceId);
        intent.putExtra(KEY_NEMO_DEVICE_ID, nemoDeviceId);
        intent.putExtra(KEY_NEMO_DEVICE_SN, deviceSn);
        intent.putExtra(KEY_NEMO_DEVICE_NUMBER, nemoNumber);
        intent.putExtra(KEY_NEMO_NAME, nemoName);
        intent.putExtra(KEY_NEMO_IMAGE, imageUrl);
        intent.putExtra(KEY_NEMO_DEVICE_TYPE, deviceType);
        intent.putExtra(KEY_TYPE_ALERT, needAlertDialog);
        context.startActivityForResult(intent, REQUEST_CODE);
        return true;
    }

    @Override
    public void finish() {
        // Cleared before finishing so the next startActivityForResult call is accepted; setResult
        // must run before super.finish for the caller to receive the code.
        oAuthing = false;
        Intent intent = new Intent();
        intent.putExtra(KEY_NEMO_DEVICE_ID, mNemoDeviceId);
        setResult(resultCode, intent);
        super.finish();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAppDeviceId = bundle.getLong(KEY_APP_DEVICE_ID);
            mNemoDeviceId = bundle.getLong(KEY_NEMO_DEVICE_ID);
            mDeviceSn = bundle.getString(KEY_NEMO_DEVICE_SN);
            mNemoNumber = bundle.getString(KEY_NEMO_DEVICE_NUMBER);
            isTypeAlert = bundle.getBoolean(KEY_TYPE_ALERT);
            mNemoImage = bundle.getString(KEY_NEMO_IMAGE);
            mNemoName = bundle.getString(KEY_NEMO_NAME);
            mDeviceType = bundle.getInt(KEY_NEMO_DEVICE_TYPE, 2);
        }

        // requestWindowFeature has to come before setContentView or Android throws.
        if (isTypeAlert) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_bindduer_alert);
            tv_name = (TextView) findViewById(R.id.tv_name);
            iv_image = (DeviceAvatarView) findViewById(R.id.iv_image);
            tv_delay = (TextView) findViewById(R.id.tv_delay);
            // The delay button closes the screen without authorizing, so the caller gets
            // RESULTCODE_CODE_FAIL.
            tv_delay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBus.get().post(new StatIncrease("11836"));
                    finish();
                }
            });

            tv_name.setText(mNemoName);
            iv_image.setAvatar(mNemoImage, mDeviceType);
            RxBus.get().post(new StatIncrease("11834"));
        } else {
            setContentView(R.layout.activity_nemo_bindduer);
            setTitle(R.string.title_baidu_account);
            RxBus.get().post(new StatIncrease("11835"));
        }
        // Looked up after either branch, so both layouts must contain R.id.tv_bind.
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outcome arrives later through mDuerOauthListener, not from this call.
                DuerOauthUtil.oauthDevice(BindDuerAccountActivity.this, mAppDeviceId, mDeviceSn, mNemoDeviceId, mNemoNumber, mDuerOauthListener);
                if (isTypeAlert) {
                    RxBus.get().post(new StatIncrease("11837"));
                } else {
                    RxBus.get().post(new StatIncrease("11838"));
                }
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mDuerOauthListener != null) {
            mDuerOauthListener = null;
        }
        super.onDestroy();
    }
}
