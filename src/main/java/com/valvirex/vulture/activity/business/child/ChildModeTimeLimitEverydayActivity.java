/*
 * Shows a device's daily watching limits for workdays and for holidays, and lets the user change
 * either one through a shared bottom picker dialog. The config is pulled through the AIDL service
 * when the view and service are ready and pushed over RxBus on the "BS_CHANE_NEMO_CONFIG" tag.
 * Both paths store it and call syncData, which renders each limit through getDurationDesc. A row
 * click opens the dialog with that day type's current value. Confirming writes the chosen value
 * through setExpiry, and the screen updates only when a new config comes back.
 */
package com.valvirex.vulture.activity.business.child;

import android.aidl.INemoCallService;
import android.app.Dialog;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.android.rest.model.Config;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.view.PickerView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 儿童模式 按照不同日期来分别设置时间限制
 */

public class ChildModeTimeLimitEverydayActivity extends BaseActivity {
    private static final Logger LOGGER = Logger.getLogger(ChildModeTimeLimitEverydayActivity.class.getSimpleName());
    /**
     * Intent extra name for the device id, read in onCreate as a long that defaults to 0 when
     * missing.
     */
    public final static String KEY_DEVICE_ID = "nemoId";
    //工作日和周末的时间限制
    private final static String WATCH_DURATION_WORKDAY = "WATCH_DURATION_WORKDAY";
    private final static String WATCH_DURATION_HOLIDAY = "WATCH_DURATION_HOLIDAY";

    private View watchTimeLy, watchIntervalLy;
    private ImageView backImageView, ivWatchInterval;
    private TextView watchDurationTv, watchIntervalTv;
    /**
     * Copies of the two limits taken by syncData. The layout reuses the watch_time and
     * watch_interval rows for workday and holiday.
     */
    private String mWatchDurationWorkday;
    private String mWatchDurationHoliday;
    private Config mUserDeviceConfig;
    private String mShowDialogType;
    private long mNemoId;

    private Dialog mDialog;
    private ViewGroup dialogView;
    private TextView cancelTv;
    private TextView confirmTv;
    private PickerView pickerView;
    /**
     * Indexed one-to-one by picker position, because both pickers show all eight items. The last
     * entry "-1" matches the child_time_limit item, and getDurationDesc renders it as watching
     * forbidden.
     */
    private String[] minuteStrs = {"0", "15", "30", "45", "60", "120", "180", "-1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_mode_time_limit_everyday);
        // Subscribes onNemoconfigNotify to config pushes until onDestroy unregisters it.
        RxBus.get().register(this);

        watchTimeLy = findViewById(R.id.watch_time_ly);
        watchIntervalLy = findViewById(R.id.watch_interval_ly);
        backImageView = (ImageView) findViewById(R.id.back_view);
        watchDurationTv = (TextView) findViewById(R.id.watch_time_minute_tv);
        watchIntervalTv = (TextView) findViewById(R.id.watch_interval_minute_tv);
        ivWatchInterval = (ImageView) findViewById(R.id.watch_interval_img);

        mNemoId = getIntent().getLongExtra(KEY_DEVICE_ID, 0);

        createDialog();
        initListener();
    }



    /**
     * Builds the picker dialog once, anchored at the bottom with outside taps ignored. Its confirm
     * handler maps the picker position to a value and writes it under the key for mShowDialogType.
     */
    private void createDialog() {
        if (mDialog == null) {
            dialogView = (ViewGroup) LayoutInflater.from(this).inflate(
                    R.layout.child_pickview, null);
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setContentView(dialogView);
            Window w = mDialog.getWindow();
            if (w != null) {
                w.setGravity(Gravity.BOTTOM);
            }
            mDialog.setCanceledOnTouchOutside(false);

            cancelTv = (TextView) dialogView.findViewById(R.id.picker_cancel_tv);
            confirmTv = (TextView) dialogView.findViewById(R.id.picker_confirm_tv);
            pickerView = (PickerView) dialogView.findViewById(R.id.pickerView);

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String currentPositionValue;
                    // Both branches index minuteStrs without an offset because both pickers use
                    // the same list. For example, position 6 gives "180" and position 7 gives
                    // "-1".
                    if (WATCH_DURATION_WORKDAY.equals(mShowDialogType)) {
                        currentPositionValue = minuteStrs[pickerView.getPosition()];
                        updateUserDeviceConfig("kgKidsProtectWorkDaysWatchDuration", currentPositionValue, mNemoId);
                        LOGGER.info(WATCH_DURATION_WORKDAY+"##CurrentPositionValue=" + currentPositionValue);
                    } else if (WATCH_DURATION_HOLIDAY.equals(mShowDialogType)) {
                        currentPositionValue = minuteStrs[pickerView.getPosition()];
                        updateUserDeviceConfig("kgKidsProtectHolidaysWatchDuration", currentPositionValue, mNemoId);
                        LOGGER.info(WATCH_DURATION_HOLIDAY+"##CurrentPositionValue=" + currentPositionValue);
                    }
                    // Dismisses for either type. The rows are redrawn only when the new config
                    // arrives.
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Turns a stored limit into display text. "0" gives the unlimited text, "-1" gives the
     * forbidden text, and anything else gets the minute suffix, so "45" becomes "45分钟" and null
     * becomes "null分钟".
     */
    public static String getDurationDesc(String duration) {
        if ("0".equals(duration)) {
            return "不限制";
        } else if ("-1".equals(duration)) {
            return"禁看";
        } else {
            return duration + "分钟";
        }
    }

    private void initListener() {
        watchTimeLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a config has loaded. The value passed to the dialog is read
                // fresh from the config rather than from the cached fields.
                if (mUserDeviceConfig != null) {
                    showDialog(WATCH_DURATION_WORKDAY, mUserDeviceConfig.getKgKidsProtectWorkDaysWatchDuration());
                    StatUtil.statClick("duration_workday_click");
                }
            }
        });
        watchIntervalLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserDeviceConfig != null) {
                    showDialog(WATCH_DURATION_HOLIDAY, mUserDeviceConfig.getKgKidsProtectHolidaysWatchDuration());
                    StatUtil.statClick("duration_weekend_click");
                }
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the picker with all eight choices and preselects the one matching the given duration.
     */
    private void initPick(String duration) {
        List<String> pickViewStrs = new ArrayList<>();
        int selectedPosition = 0;
        pickViewStrs.add(getString(R.string.child_time_un_limit));
        pickViewStrs.add(getString(R.string.child_time_15_limit));
        pickViewStrs.add(getString(R.string.child_time_30_limit));
        pickViewStrs.add(getString(R.string.child_time_45_limit));
        pickViewStrs.add(getString(R.string.child_time_60_limit));
        pickViewStrs.add(getString(R.string.child_time_120_limit));
        pickViewStrs.add(getString(R.string.child_time_180_limit));
        pickViewStrs.add(getString(R.string.child_time_limit));
        // Maps the stored value back to its picker position, the reverse of minuteStrs. Any value
        // not in the list falls back to position 0, the unlimited entry.
        if (duration.equals("0")) {
            selectedPosition = 0;
        } else if (duration.equals("15")) {
            selectedPosition = 1;
        } else if (duration.equals("30")) {
            selectedPosition = 2;
        } else if (duration.equals("45")) {
            selectedPosition = 3;
        } else if (duration.equals("60")) {
            selectedPosition = 4;
        } else if (duration.equals("120")) {
            selectedPosition = 5;
        } else if (duration.equals("180")) {
            selectedPosition = 6;
        } else if (duration.equals("-1")) {
            selectedPosition = 7;
        }
        pickerView.setItems(pickViewStrs, selectedPosition);
    }

    /**
     * Records which day type is being edited so the confirm handler picks the right key,
     * preselects the current value, and stretches the dialog to the full display width.
     */
    private void showDialog(final String showDialogType, String duration) {
        if (mDialog != null) {
            mShowDialogType = showDialogType;
            initPick(duration);
            mDialog.show();
            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth();
            mDialog.getWindow().setAttributes(p);//设置生效
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing before the activity goes away.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        RxBus.get().unregister(this);
    }

    /**
     * Copies both limits from the current config and shows them as text. Returns without touching
     * the views when no config has been loaded.
     */
    private void syncData() {
        if (mUserDeviceConfig == null) {
            return;
        }
        LOGGER.info("syncData## mUserDeviceConfig:" + mUserDeviceConfig);
        mWatchDurationWorkday = mUserDeviceConfig.getKgKidsProtectWorkDaysWatchDuration();
        mWatchDurationHoliday = mUserDeviceConfig.getKgKidsProtectHolidaysWatchDuration();

        watchDurationTv.setText(getDurationDesc(mWatchDurationWorkday));
        watchIntervalTv.setText(getDurationDesc(mWatchDurationHoliday));
    }


    @Subscribe(
            tags = {
                    @Tag("BS_CHANE_NEMO_CONFIG")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onNemoconfigNotify(Config config) {
        LOGGER.info("BS_CHANE_NEMO_CONFIG=" + config);
        mUserDeviceConfig = config;
        syncData();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService aidlService) {
        try {
            // A failed remote call keeps the earlier config, and syncData skips redrawing when
            // that config is still null.
            mUserDeviceConfig = getAIDLService().getConfig(mNemoId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        syncData();
    }

    /**
     * Sends a one-entry JSON array {name, value, reboot:false} through setExpiry. No paired warn
     * flag is written for these keys. The screen only changes when a new config reaches syncData,
     * and a RemoteException is logged and reported to the user with a toast.
     */
    private void updateUserDeviceConfig(String key, Object value, long deviceId) {
        try {
            List configList = new ArrayList();
            Map<String, Object> baseConfigMap = new HashMap<>();
            baseConfigMap.put("name", key);
            baseConfigMap.put("value", value);
            baseConfigMap.put("reboot", false);
            configList.add(baseConfigMap);

            // Serializes the list as a JSON array before sending it to the device with the device
            // id.
            String configValue = JsonUtil.toJson(configList);
            getAIDLService().setExpiry(configValue, deviceId);
        } catch (RemoteException e) {
            LOGGER.warning("setExpiry failed for " + key + ": " + e);
            Toast.makeText(ChildModeTimeLimitEverydayActivity.this, R.string.device_detail_config_prompt_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
