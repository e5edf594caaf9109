/*
 * Shows the Baidu account bound to a device passed in the launching intent, and lets the user
 * start a binding. When the extras are present, onCreate builds a BdussManager for that device,
 * makes this activity its callback and calls changeAdmin. A tap then binds through that manager,
 * or falls back to the OAuth flow in oldProcess when no manager exists. The manager can also ask
 * for that fallback through onOldProcess. The name label is filled from the device at start and
 * refreshed by BAIDUACCOUNT_BOUND bus events, so the activity registers with RxBus in onCreate and
 * unregisters in onDestroy.
 */
package com.valvirex.vulture.activity.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.dueroauth.DuerOauthUtil;
import com.valvirex.vulture.business.bduss.BdussManager;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class DuerAccountActivity extends BaseActivity implements BdussManager
        .BdussHandler {
    private static final Logger LOGGER = Logger.getLogger(DuerAccountActivity.class.getSimpleName());

    /**
     * Extra keys the caller must use: MNEMO_DEVICE holds a parcelable UserDevice and
     * KEY_APP_DEVICE_ID a long.
     */
    public static final String MNEMO_DEVICE = "nemo_device";
    public static final String KEY_APP_DEVICE_ID = "key_app_device_id";

    private long mAppDeviceId;
    private UserDevice mNemoDevice;
    private BaiduAccount mBaiduAccount;

    private LinearLayout ll_bind_baidu;
    private TextView tv_name;
    private BdussManager bdussManager;

    @Override
    public void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_nemo_dueraccount);
        ll_bind_baidu = (LinearLayout) findViewById(R.id.ll_bind_baidu);
        tv_name = (TextView) findViewById(R.id.tv_name);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAppDeviceId = bundle.getLong(KEY_APP_DEVICE_ID);
            mNemoDevice = bundle.getParcelable(MNEMO_DEVICE);
            // The device is read first because its account fills the label below and its id seeds
            // the manager.
            mBaiduAccount = mNemoDevice.getBaiduAccount();
            //新的绑定流程
            bdussManager = new BdussManager(this);
            // The callback and device id are set before changeAdmin is called, so the manager's
            // reports come back to onSuccess, onFailure and onOldProcess here.
            bdussManager.setCallback(this);
            bdussManager.setNemoId(mNemoDevice.getId());
            bdussManager.changeAdmin();
        }
        if (mBaiduAccount != null) {
            tv_name.setText(mBaiduAccount.accountName);
        }

        ll_bind_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bdussManager is null only when the intent had no extras, and then the older
                // OAuth flow is used.
                if (bdussManager != null) {
                    bdussManager.bindDuerAccountByPeer(mNemoDevice);
                } else {
                    oldProcess();
                }
            }
        });

        RxBus.get().register(this);

    }

    @Override
    protected void onDestroy() {
        // Unregistering before the rest of teardown keeps later BAIDUACCOUNT_BOUND events from
        // updating the label of a destroyed activity.
        RxBus.get().unregister(this);
        if (bdussManager != null) {
            bdussManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOldProcess() {
        oldProcess();
    }

    private void oldProcess() {
        Log.e("BdussManager", "==> oldProcess");
        // Starts the OAuth flow with the app device id and the device's serial and id. Success
        // does nothing here, and failure shows the duer_oath_error alert.
        DuerOauthUtil.oauthDevice(DuerAccountActivity.this, mAppDeviceId, mNemoDevice.getDeviceSN(), mNemoDevice.getId
                (), null, 1, new DuerOauthUtil.DuerOauthListener() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                AlertUtil.showAlert(R.string.duer_oath_error);

            }
        });
    }

    /**
     * This runs on the main thread, so tv_name can be set directly. A null account leaves the old
     * name on screen.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("BAIDUACCOUNT_BOUND")})
    public void onBaiduAccountBind(BaiduAccount paramBaiduAccount) {
        mBaiduAccount = paramBaiduAccount;
        if (mBaiduAccount != null) {
            tv_name.setText(mBaiduAccount.accountName);
        }
    }

    @Override
    public void onSuccess() {
        Log.e("BdussManager", "onSuccess: ----完成");
    }

    @Override
    public void onFailure(int resultCode) {
        // Result code -301 shows nothing, 3010 shows a text saying the other side is offline and
        // to check the device network, and any other code shows the generic fail alert.
        if (-301 == resultCode) {
            // 不提示
        } else if (3010 == resultCode) {
            AlertUtil.showMessage("对方不在线，请检查设备的网络设置");
        } else {
            AlertUtil.showAlert(R.string.fail);
        }
    }
}
