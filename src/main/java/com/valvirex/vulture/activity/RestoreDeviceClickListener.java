/*
 * Handles clicks on device items of the restore screen. A view tagged with a UserDevice returns
 * its id, serial and the device itself in the result intent with code 100001. It then finishes the
 * activity and posts a statistics increment, while views without such a tag are ignored.
 */
package com.valvirex.vulture.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.hwangjr.rxbus.RxBus;

/**
 * 恢复NEMO点击监听器
 */
final class RestoreDeviceClickListener implements View.OnClickListener {

    final RestoreNemoActivity activity;

    RestoreDeviceClickListener(RestoreNemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof UserDevice) {
            UserDevice userDevice = (UserDevice) v.getTag();
            RestoreNemoActivity.logger.info("" + userDevice);
            Intent intent = new Intent();
            intent.putExtra("key_nemo_device_id", userDevice.getId());
            intent.putExtra("key_nemo_device_sn", userDevice.getDeviceSN());
            intent.putExtra("key_nemo_device", (Parcelable) userDevice);
            activity.setResult(100001, intent);
            activity.finish();
            RxBus.get().post(new StatIncrease("11847"));
        }
    }
}
