/*
 * Handles two broadcasts for CallActivity: a camera action that shows a camera-disabled prompt,
 * and battery changes that set the toolbar alpha to the battery fraction.
 */
package com.valvirex.vulture.activity.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.valvirex.android.utils.SecondaryPromptDialogFragment;
import com.eldeza.xiaodu.R;

/**
 * 处理摄像头被禁用和电量变化的广播
 */
final class CameraBatteryReceiver extends BroadcastReceiver {

    final CallActivity activity;

    CameraBatteryReceiver(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.valvirex.core.com.valvirex.android.broadcast.camera")) {
            // 摄像头被禁用的提示只弹一次
            if (!activity.layoutDirty) {
                activity.layoutDirty = true;
                SecondaryPromptDialogFragment.showPromptDialog(activity.getFragmentManager(),
                        activity.getResources().getString(R.string.camera_disabled),
                        R.string.dialog_alert_Known);
            }
        } else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // -1 is the default returned when an extra is missing.
            final int energy = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Level divided by scale gives a fraction; for example, level 45 with scale 100 yields
            // alpha 0.45. The float casts keep integer division from truncating it to 0.
            final float level = (float)energy / (float) total;
            activity.setToolbarAlpha(level);
        }
    }
}
