/*
 * Tracks whether remote devices have their camera disabled. A singleton made by getInstance
 * registers with RxBus and loads a persisted device-id-to-boolean map from SharedPreferences into
 * statusMap. saveStatus and checkStatusChange use that map, and saveStatus writes it back as JSON.
 * A second map, disabledStatus, is filled only by the two RxBus subscribers, which re-post each
 * update under NEMO_CAMERA_STATUS_CHANGE. queryCameraStatus answers from disabledStatus; on a
 * miss, or when forced, it starts a lookup through StaticValueHolder's setVersionNote and returns
 * false.
 */
package com.valvirex.vulture.activity.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvirex.android.rest.model.CameraStatusMessage;
import com.valvirex.android.rest.model.RemoteCameraStatus;
import com.valvirex.shared.DeviceType;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 远程摄像头状态管理
 */
public class CameraStatusManager {
    private static final Logger LOG = Logger.getLogger("RemoteCameraStatus");
    /**
     * The same string names both the preferences file and the key holding the JSON map.
     */
    private static final String PREFS_NAME = "_remote_camera_status";

    /**
     * Written by the subscribers on EventThread.EXECUTOR threads and read by queryCameraStatus;
     * the synchronizedMap wrapper makes each get and put atomic.
     */
    private static Map<Long, Boolean> disabledStatus = Collections.synchronizedMap(new HashMap<Long, Boolean>());
    /**
     * Last saved status per device, restored from preferences in the constructor and persisted on
     * every saveStatus.
     */
    private static Map<Long, Boolean> statusMap = new HashMap<>();

    /**
     * contextRef is only set here, so until getInstance has run with a live context, saveStatus
     * updates memory but persists nothing.
     */
    private CameraStatusManager(WeakReference<Context> context) {
        contextRef = context;
        RxBus.get().register(this);
        if (context != null && context.get() != null) {
            SharedPreferences preferences = context.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String json = preferences.getString(PREFS_NAME, "");
            // An empty or missing stored string skips parsing. Parsed entries are merged into
            // statusMap rather than replacing it.
            if (!TextUtils.isEmpty(json)) {
                Map<Long, Boolean> map = JsonUtil.fromJsonType(json,
                        new TypeToken<Map<Long, Boolean>>() {
                        }.getType());
                if (map != null && !map.isEmpty()) {
                    statusMap.putAll(map);
                }
            }

        }
    }

    /**
     * 判断当前设备的摄像头状态
     */
    public static boolean isCameraDisabled(long currentDeviceId) {
        // Uses the cached path of queryCameraStatus, so an unknown device reports false and starts
        // a lookup.
        return queryCameraStatus(currentDeviceId, false);
    }

    private static WeakReference<Context> contextRef;
    private static CameraStatusManager instance = null;

    public static void saveStatus(Long fromDeviceId, Boolean isDis) {
        statusMap.remove(fromDeviceId);
        statusMap.put(fromDeviceId, isDis);

        if (contextRef != null && contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit();
            // The whole map is rewritten on each save; apply writes to disk asynchronously.
            editor.putString(PREFS_NAME, JsonUtil.toJson(statusMap));
            editor.apply();
        }
    }

    /**
     * Returns true when the device has no saved entry or its saved value differs. For example,
     * saved true with isDis false gives true, and saved true with isDis true gives false. It only
     * reads statusMap and does not store isDis.
     */
    public static boolean checkStatusChange(Long fromDeviceId, Boolean isDis) {
        boolean flag = true;
        Boolean oldStatus = statusMap.get(fromDeviceId);
        if (oldStatus != null) {
            flag = !oldStatus.equals(isDis);
        }
        LOG.info(
                "checkStatusChange: deviceId " + fromDeviceId + ", status " + isDis + ", oldSttus " +
                        flag);
        return flag;
    }

    /**
     * synchronized stops two threads from both creating the instance; once it exists, the context
     * passed to later calls is ignored.
     */
    public static synchronized CameraStatusManager getInstance(WeakReference<Context> context) {
        if (instance == null) {
            instance = new CameraStatusManager(context);
        }
        return instance;
    }

    /**
     * 检查远程设备的状态
     */
    public static boolean queryCameraStatus(final long targetDeviceId, boolean needInterface) {
        boolean disabled = false;
        // With no value in StaticValueHolder no lookup can start, and the answer is false.
        if(StaticValueHolder.getValue()==null){
            return disabled;
        }
        // needInterface forces a lookup and skips the cache; the method then returns false
        // whatever the cached value is.
        if (needInterface) {
            try {
                StaticValueHolder.getValue().setVersionNote(targetDeviceId, DeviceType.HARD.name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A cached value answers directly without a new lookup; only a miss triggers
            // setVersionNote.
            Boolean objDisabled = disabledStatus.get(targetDeviceId);
            if (objDisabled != null) {
                disabled = objDisabled;
            } else {
                try {
                    StaticValueHolder.getValue().setVersionNote(targetDeviceId, DeviceType.HARD.name());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return disabled;
    }


    @Subscribe(tags = {
            @Tag("RVC_NEMO_CAMERA_STATUS_CHANGE")
    }, thread = EventThread.EXECUTOR)
    public void receiveCameraStatusMessage(CameraStatusMessage cameraStatusMessage) {
        long targetDeviceId = cameraStatusMessage.getLocalID();
        disabledStatus.remove(targetDeviceId);
        disabledStatus.put(targetDeviceId, cameraStatusMessage.isCameraDisabled());
        LOG.info("receive from query message: deviceId " + targetDeviceId + ", isCameraDisabled " +
                cameraStatusMessage.isCameraDisabled());
        RemoteCameraStatus remoteCameraStatus = new RemoteCameraStatus();
        remoteCameraStatus.deviceId = targetDeviceId;
        remoteCameraStatus.cameraStatus = cameraStatusMessage.getCameraStatus();

        RxBus.get().post("NEMO_CAMERA_STATUS_CHANGE", remoteCameraStatus);
    }

    @Subscribe(tags = {
            @Tag("RVC_NEMO_CAMERA_STATUS_CHANGE")
    }, thread = EventThread.EXECUTOR)
    public void receiveRemoteCameraStatus(RemoteCameraStatus remoteCameraStatus) {
        disabledStatus.remove(remoteCameraStatus.deviceId);
        disabledStatus.put(remoteCameraStatus.deviceId, remoteCameraStatus.isCameraDisabled());
        LOG.info("receive from push message: deviceId " + remoteCameraStatus.deviceId +
                ", isCameraDisabled " + remoteCameraStatus.isCameraDisabled());
        RxBus.get().post("NEMO_CAMERA_STATUS_CHANGE", remoteCameraStatus);
    }

}
