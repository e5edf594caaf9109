/*
 * Shows a device's single-session watching limit and the rest time that follows it, and lets the
 * user change either one through a bottom picker dialog. The config comes in two ways: it is
 * pulled through the AIDL service once the view and service are ready, and it is pushed over RxBus
 * on the "BS_CHANE_NEMO_CONFIG" tag. Both paths store it in mUserDeviceConfig and call syncData,
 * which copies the values into fields and redraws the rows. One dialog is shared by both rows, and
 * mShowDialogType tells its confirm handler which setting is being edited. Confirming writes the
 * chosen minutes through setExpiry but does not redraw; the screen changes only when a new config
 * arrives.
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
import com.valvirex.android.rest.model.StatEvent;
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
 * 儿童模式（时间限制）
 */
public class ChildModeTimeLimitActivity extends BaseActivity {
    private static final Logger LOGGER = Logger.getLogger(ChildModeTimeLimitActivity.class.getSimpleName());
    /**
     * Intent extra name for the device id. onCreate reads it as a long, so callers must put a long
     * under this exact name.
     */
    public final static String KEY_DEVICE_ID = "nemoId";

    /**
     * Tags stored in mShowDialogType by showDialog. The shared dialog's confirm handler compares
     * against them to pick the config key and the index offset.
     */
    private final static String WATCH_DURATION = "WATCH_DURATION";
    private final static String WATCH_INTERVAL = "WATCH_INTERVAL";

    private View watchTimeLy, watchIntervalLy;
    private ImageView backImageView, ivWatchInterval;
    private TextView watchDurationTv, watchIntervalTv, watchIntervalLable, watchIntervalDescLable;
    /**
     * Minute values as strings, copied from the config by syncData. They stay null until the first
     * config arrives, and showDialog will not open a picker while the matching value is null.
     */
    private String mWatchDuration;
    private String mWatchInterval;
    private Config mUserDeviceConfig;
    private String mShowDialogType;
    /**
     * Warn flag from the config. When it is false, syncData shows the duration as unlimited even
     * if a minute value is set.
     */
    private boolean kgwatchDurationWarn;
    /**
     * Device id passed to both getConfig and setExpiry; it is 0 when the intent lacks the extra.
     */
    private long mNemoId;

    private Dialog mDialog;
    private ViewGroup dialogView;
    private TextView cancelTv;
    private TextView confirmTv;
    private PickerView pickerView;
    /**
     * Value table indexed by picker position. The duration picker uses the position directly
     * because its list starts with the unlimited entry ("0"). The interval picker has no such
     * entry, so its position is shifted by one.
     */
    private String[] minuteStrs = {"0", "15", "30", "45", "60", "120"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_mode_time_limit);
        // Registers for the config pushes handled by onNemoconfigNotify; the matching unregister
        // is in onDestroy.
        RxBus.get().register(this);

        watchTimeLy = findViewById(R.id.watch_time_ly);
        watchIntervalLy = findViewById(R.id.watch_interval_ly);
        backImageView = (ImageView) findViewById(R.id.back_view);
        watchDurationTv = (TextView) findViewById(R.id.watch_time_minute_tv);
        watchIntervalTv = (TextView) findViewById(R.id.watch_interval_minute_tv);
        watchIntervalLable = (TextView) findViewById(R.id.watch_interval_tv);
        watchIntervalDescLable = (TextView) findViewById(R.id.watch_interval_desc_tv);
        ivWatchInterval = (ImageView) findViewById(R.id.watch_interval_img);

        mNemoId = getIntent().getLongExtra(KEY_DEVICE_ID, 0);

        // The dialog is built before the row listeners are attached, so every row click has a
        // dialog to show.
        createDialog();
        initListener();
    }



    /**
     * Builds the picker dialog once and reuses it for both settings. It is anchored to the bottom
     * of the window, and its confirm handler turns the picker position into a minute value and
     * sends it to the device.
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
            // Outside taps do not close the dialog, so only the cancel and confirm buttons dismiss
            // it.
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
                    if (WATCH_DURATION.equals(mShowDialogType)) {
                        currentPositionValue = minuteStrs[pickerView.getPosition()];
                        updateUserDeviceConfig("kgwatchDuration", currentPositionValue, mNemoId);
                        // Reports the visible label of the chosen item, not the minute value that
                        // was written.
                        RxBus.get().post(new StatEvent("12310", new String[]{pickerView.getSelectedItem()}));
                        LOGGER.info(WATCH_DURATION + "##CurrentPositionValue=" + currentPositionValue);
                    } else if (WATCH_INTERVAL.equals(mShowDialogType)) {
                        // Interval positions are shifted by one. Position 0 (15 min) reads
                        // minuteStrs[1] = "15", and position 4 (120 min) reads minuteStrs[5] =
                        // "120".
                        currentPositionValue = minuteStrs[pickerView.getPosition() + 1];
                        updateUserDeviceConfig("kgwatchInterval", currentPositionValue, mNemoId);
                        RxBus.get().post(new StatEvent("12311", new String[]{pickerView.getSelectedItem()}));
                        LOGGER.info(WATCH_INTERVAL + "##CurrentPositionValue=" + currentPositionValue);
                    }
                    // Closes the dialog for either type. The rows still show the old value until
                    // the updated config is pushed back.
                    mDialog.dismiss();
                }
            });
        }
    }

    private void initListener() {
        watchTimeLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(WATCH_DURATION);
                StatUtil.statClick("duration_once_limit_click");
            }
        });
        watchIntervalLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(WATCH_INTERVAL);
                StatUtil.statClick("duration_rest_click");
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
     * Fills the picker for the current mShowDialogType and preselects the current value. A value
     * that is not in the list leaves the selection at position 0.
     */
    private void initPick() {
        List<String> pickViewStrs = new ArrayList<>();
        int selectedPosition = 0;
        if (WATCH_DURATION.equals(mShowDialogType)) {
            // Only the duration list gets the unlimited entry, so it has six items and the
            // interval list has five. This matches the +1 offset in the confirm handler.
            pickViewStrs.add(getString(R.string.child_time_un_limit));
        }
        pickViewStrs.add(getString(R.string.child_time_15_limit));
        pickViewStrs.add(getString(R.string.child_time_30_limit));
        pickViewStrs.add(getString(R.string.child_time_45_limit));
        pickViewStrs.add(getString(R.string.child_time_60_limit));
        pickViewStrs.add(getString(R.string.child_time_120_limit));
        if (WATCH_DURATION.equals(mShowDialogType)) {
            if (mWatchDuration.equals("0")) {
                selectedPosition = 0;
            } else if (mWatchDuration.equals("15")) {
                selectedPosition = 1;
            } else if (mWatchDuration.equals("30")) {
                selectedPosition = 2;
            } else if (mWatchDuration.equals("45")) {
                selectedPosition = 3;
            } else if (mWatchDuration.equals("60")) {
                selectedPosition = 4;
            } else if (mWatchDuration.equals("120")) {
                selectedPosition = 5;
            }
        } else {
            if (mWatchInterval.equals("15")) {
                selectedPosition = 0;
            } else if (mWatchInterval.equals("30")) {
                selectedPosition = 1;
            } else if (mWatchInterval.equals("45")) {
                selectedPosition = 2;
            } else if (mWatchInterval.equals("60")) {
                selectedPosition = 3;
            } else if (mWatchInterval.equals("120")) {
                selectedPosition = 4;
            }
        }
        pickerView.setItems(pickViewStrs, selectedPosition);
    }

    private void showDialog(final String showDialogType) {
        // Opens only when the value for the requested type has been loaded. initPick calls equals
        // on that value, so it must not be null.
        if (mDialog != null && (WATCH_DURATION.equals(showDialogType) ? mWatchDuration : mWatchInterval) != null) {
            mShowDialogType = showDialogType;
            initPick();
            mDialog.show();
            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // Stretches the dialog to the full display width each time it opens.
            p.width = d.getWidth();
            mDialog.getWindow().setAttributes(p);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        RxBus.get().unregister(this);
    }

    /**
     * Copies the durations and warn flag from the current config into the fields that showDialog
     * and initPick read, then redraws both rows. It does nothing until a config has been loaded.
     */
    private void syncData() {
        if (mUserDeviceConfig == null) {
            return;
        }
        LOGGER.info("syncData## mUserDeviceConfig:" + mUserDeviceConfig);

        mWatchDuration = mUserDeviceConfig.getKgwatchDuration();
        mWatchInterval = mUserDeviceConfig.getKgwatchInterval();
        kgwatchDurationWarn = mUserDeviceConfig.isWatchdurationwarn();

        // The duration counts as unlimited when it is "0" or the warn flag is off. In that case
        // the rest-time row is greyed out and made unclickable, because a rest time has no meaning
        // without a limit.
        if ("0".equals(mWatchDuration) || !kgwatchDurationWarn) {
            watchDurationTv.setText(getText(R.string.un_limit));
            watchIntervalLy.setClickable(false);
            watchIntervalTv.setTextColor(getResources().getColor(R.color.color_c0c0c0));
            watchIntervalLable.setTextColor(getResources().getColor(R.color.color_c0c0c0));
            watchIntervalDescLable.setTextColor(getResources().getColor(R.color.color_c0c0c0));
            ivWatchInterval.setAlpha(0.3f);
        } else {
            watchDurationTv.setText(mWatchDuration + "分钟");
            watchIntervalLy.setClickable(true);
            watchIntervalTv.setTextColor(getResources().getColor(R.color.normal_black_color));
            watchIntervalLable.setTextColor(getResources().getColor(R.color.normal_black_color));
            watchIntervalDescLable.setTextColor(getResources().getColor(R.color.color_99282828));
            ivWatchInterval.setAlpha(1f);
        }
        // The rest-time text is refreshed in both branches, so it still shows the stored value
        // while the row is greyed.
        watchIntervalTv.setText(mWatchInterval + "分钟");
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
            // If the remote call fails, mUserDeviceConfig keeps its earlier value. On the first
            // load that is null, and syncData returns early.
            mUserDeviceConfig = getAIDLService().getConfig(mNemoId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        syncData();
    }

    /**
     * Sends a JSON array of {name, value, reboot:false} entries through setExpiry. The screen is
     * not updated here; it changes only when a new config reaches syncData. A RemoteException is
     * logged and reported to the user with a toast.
     */
    private void updateUserDeviceConfig(String key, Object value, long deviceId) {
        try {
            List configList = new ArrayList();
            Map<String, Object> baseConfigMap = new HashMap<>();
            baseConfigMap.put("name", key);
            baseConfigMap.put("value", value);
            baseConfigMap.put("reboot", false);
            configList.add(baseConfigMap);

            // A duration write also sends a paired warn flag. "0" gives "false" and any other
            // value, such as "30", gives "true", which keeps the check in syncData consistent with
            // the chosen minutes.
            if ("kgwatchDuration".equals(key)) {
                Map<String, Object> watchDurationWarnMap = new HashMap<>();
                watchDurationWarnMap.put("name", "kgwatchDurationWarn");
                watchDurationWarnMap.put("value", "0".equals(value) ? "false" : "true");
                watchDurationWarnMap.put("reboot", false);
                configList.add(watchDurationWarnMap);
            }

            LOGGER.info("updateUserDeviceConfig >>> " + configList);
            String configValue = JsonUtil.toJson(configList);
            getAIDLService().setExpiry(configValue, deviceId);
        } catch (RemoteException e) {
            LOGGER.warning("updateUserDeviceConfig failed for " + key + ": " + e);
            e.printStackTrace();
            Toast.makeText(ChildModeTimeLimitActivity.this, R.string.device_detail_config_prompt_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
