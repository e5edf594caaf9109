/*
 * Sets how child-mode face unlock recognizes people on one device: either adults, or the "unlock
 * parent" faces, which are the face entries whose enabled flag is false. onCreate reads the device
 * id, the face list and the stored recognize type, and refreshBtn draws the two radio rows from
 * them. When the AIDL service is ready, the device Config is fetched and refreshData reconciles
 * the stored type with it before updateFaceList redraws the thumbnails. Clicks send the chosen
 * type to the device through setExpiry and to local preferences, and the face-list row opens
 * ChildrenSelectionActivity, whose result replaces mFaceList. updateFaceList ends by putting the
 * face list into this activity's result.
 */
package com.valvirex.vulture.activity.business.child;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.FaceMetaData;
import com.valvirex.android.rest.model.FaceMetaResponse;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import net.http.HttpClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Description:
 * 刷脸解锁页面
 */
public class FaceUnlockActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_TYPE = "recognize_type";

    /**
     * The two recognize-type values. They are compared with equals, stored per device in
     * LocalConfigPreferences and sent to the device under the key kgChildModeRecognizeType.
     */
    public static final String VALUE_ADULT = "adult";
    public static final String VALUE_UNLOCK_PARENT = "unlockParent";

    private static final Logger LOGGER = Logger.getLogger("FaceUnlockActivity");

    /**
     * Starts ChildrenSelectionActivity in onClick and is matched again in onActivityResult.
     */
    public static final int SELECTION_REQUEST_CODE = 0x65;

    private RelativeLayout mAdultItem;
    private RelativeLayout mParentItem;
    private ImageView mAdultBtn;
    private RelativeLayout mParentListItem;
    private ImageView mParentBtn;
    private TextView mParentTitle;
    private TextView mParentInfo;

    /**
     * Device id from the launching intent, 0 when the extra is absent. It keys both the preference
     * entry and the AIDL config calls.
     */
    private long mNemoId;

    private String mRecognizeType;

    /**
     * Null when the caller passed no "key_users" list. Every reader checks for null before
     * iterating.
     */
    private ArrayList<FaceMetaData> mFaceList;

    /**
     * Written only by setParentSelectable. onClick reads it to decide whether the parent row may
     * be chosen.
     */
    private boolean isParentSelectable = false;

    private LocalConfigPreferences configPreference;

    /**
     * Stays null until onViewAndServiceReady fetches it, and also when that fetch throws. While it
     * is null, refreshData does nothing.
     */
    private Config mUserDeviceConfig;


    /**
     * Returns false, after showing a toast, only when the network state is known and inactive. A
     * null holder, a null state or a RemoteException all fall through to true, so callers go ahead
     * when the state is unknown.
     */
    private boolean alertNoNetworkToast(){
        try {
            if (StaticValueHolder.getValue()!=null&&StaticValueHolder.getValue().getNetworkState()!=null&&!StaticValueHolder.getValue().getNetworkState().isActive()){
                AlertUtil.showNoNetworkToast();
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * 此设备下管理员人数为非监护人的人数
     */
    private int getNumberOfUnlockParent() {
        // Uses the same "not enabled" filter as updateFaceList. For example, three faces with one
        // disabled gives 1.
        int unlock = 0;
        if (mFaceList != null && mFaceList.size() > 0) {
            for (FaceMetaData data : mFaceList) {
                if (!data.isEnabled()) {
                    unlock++;
                }
            }
        }
        LOGGER.info("number of unlock parent:" + unlock);
        return unlock;
    }

    /**
     * Three cases. With no disabled faces, the type is forced to adult and the parent row is
     * greyed out. Otherwise the stored type picks which radio icon is checked, and the parent row
     * stays selectable.
     */
    private void refreshBtn() {
        LOGGER.info("refreshBtn");
        if (getNumberOfUnlockParent() == 0) {
            mAdultBtn.setImageResource(R.drawable.ic_family_checked);
            mParentBtn.setImageResource(R.drawable.ic_family_unchecked);
            mRecognizeType = VALUE_ADULT;
            setParentSelectable(false);
        }else if (mRecognizeType.equals(VALUE_UNLOCK_PARENT)){
            mAdultBtn.setImageResource(R.drawable.ic_family_face_unlock_unchecked);
            mParentBtn.setImageResource(R.drawable.ic_family_checked);
            mRecognizeType = VALUE_UNLOCK_PARENT;
            setParentSelectable(true);
        } else {
            mAdultBtn.setImageResource(R.drawable.ic_family_checked);
            mParentBtn.setImageResource(R.drawable.ic_family_face_unlock_unchecked);
            mRecognizeType = VALUE_ADULT;
            setParentSelectable(true);
        }
        LOGGER.info("mRecognizeType:" + mRecognizeType);
        // Writing here means the forced fallback to adult also reaches preferences. The Config is
        // only changed in memory; nothing is sent to the device from this method.
        configPreference.setFaceUnlockRecognizeType(mNemoId,mRecognizeType);
        if (mUserDeviceConfig != null){
            mUserDeviceConfig.setKeyChildModeRecognize(mRecognizeType);
            LOGGER.info("get from device config mRecognizeType:" + mUserDeviceConfig.getKeyChildModeRecognize());
        }else {
            LOGGER.info("mUserDeviceConfig is null!");
        }

    }

    private void refreshData() {
        LOGGER.info("refreshData");
        if (mUserDeviceConfig == null)
            return;
        // When the device config disagrees with the local type, the device value wins and
        // overwrites the preference.
        if (!mRecognizeType.equals(mUserDeviceConfig.getKeyChildModeRecognize())){
            mRecognizeType = mUserDeviceConfig.getKeyChildModeRecognize();
            configPreference.setFaceUnlockRecognizeType(mNemoId,mRecognizeType);
            LOGGER.info("get from preference mRecognizeType:" + configPreference.getFaceUnlockRecognizeType(mNemoId));
        }
        LOGGER.info("get from device config mRecognizeType:" + mRecognizeType);
        // refreshBtn can still override the device value. For example, a device value of
        // unlockParent with zero disabled faces becomes adult.
        refreshBtn();
        updateFaceList();
    }

    private void setFaceImg (FaceMetaData data, RelativeLayout relativeLayout, int marginEnd) {
        // Builds one circular thumbnail, loaded from the server URI for this face id, inside the
        // given layout.
        ImageView img = new ImageView(ContextUtil.getContext());
        URI faceGetUri = HttpClient.toUri(ServerUris.faceGetUri(mNemoId, data.getId()), null);
        LOGGER.info("uri=" + faceGetUri.toString() + ", name=" + data.getDisplayName());
        GlideHelper.setCircleImageResource(img, faceGetUri.toString());
        relativeLayout.addView(img);
        // The view is added before its params are read, because addView is what gives it default
        // RelativeLayout params. Casting them before the add would fail.
        RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams) img.getLayoutParams();
        lp.alignWithParent = true;
        lp.addRule(RelativeLayout.ALIGN_END);
        // Sizes are raw pixels. Callers pass marginEnd values of 0, 70 and 140, so each 90-pixel
        // image is shifted 70 pixels from the one before it.
        lp.width = 90;
        lp.height = 90;
        lp.setMarginEnd(marginEnd);

        img.setLayoutParams(lp);
        LOGGER.info("params:  " + lp + "   margin end " + lp.getMarginEnd());
    }

    /**
     * 有监护功能的情况下，需要有非监护人的家庭成员才能选择除了需要监护的以外的人
     * @param selectable
     */
    private void setParentSelectable(boolean selectable){
        LOGGER.info("parent selectable:" + selectable);
        // Only the flag and the text colours change here. The click row itself stays enabled, and
        // onClick shows a toast instead when the flag is false.
        isParentSelectable = selectable;

        if (isParentSelectable == false){
            mParentTitle.setTextColor(getResources().getColor(R.color.color_c0c0c0));
            mParentInfo.setTextColor(getResources().getColor(R.color.color_c0c0c0));

        }else {
            mParentTitle.setTextColor(getResources().getColor(R.color.normal_black_color));
            mParentInfo.setTextColor(getResources().getColor(R.color.color_99282828));
        }
    }

    private void updateFaceList() {
        LOGGER.info("updateFaceList");
        LOGGER.info("mRecognizeType:" + mRecognizeType);
        TextView mParentListLabel = findViewById(R.id.face_unlock_parent_list_label);
        RelativeLayout mParentListImg = findViewById(R.id.face_unlock_parent_list_img);
        // Collects the disabled faces, which are the ones shown as unlock parents.
        ArrayList<FaceMetaData> guardFaceList = new ArrayList<>(null == mFaceList ? 0 : mFaceList.size());
        if (null != mFaceList) {
            for (FaceMetaData data : mFaceList) {
                if (!data.isEnabled()){
                    guardFaceList.add(data);
                }
            }
        }
        LOGGER.info("guardFaceList: " + guardFaceList);
        // One to three faces are each drawn with offsets 0, 70 and 140. With more than three, a
        // "more" image sits at offset 0 and the last two faces take 70 and 140; for example, five
        // faces show the dots plus faces 4 and 5.
        if (guardFaceList.size() > 0) {
            mParentListLabel.setVisibility(View.GONE);
            mParentListImg.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated refreshes from stacking duplicate thumbnails.
            mParentListImg.removeAllViews();
            if (guardFaceList.size() == 1) {
                setFaceImg(guardFaceList.get(0), mParentListImg, 0);
            } else if (guardFaceList.size() == 2) {
                setFaceImg(guardFaceList.get(0), mParentListImg, 0);
                setFaceImg(guardFaceList.get(1), mParentListImg, 70);
            } else if (guardFaceList.size() == 3) {
                setFaceImg(guardFaceList.get(0), mParentListImg, 0);
                setFaceImg(guardFaceList.get(1), mParentListImg, 70);
                setFaceImg(guardFaceList.get(2), mParentListImg, 140);
            } else if (guardFaceList.size() > 3) {
                ImageView dots = new ImageView(ContextUtil.getContext());
                dots.setImageResource(R.drawable.face_unlock_more);
                mParentListImg.addView(dots);
                RelativeLayout.LayoutParams lpf  = (RelativeLayout.LayoutParams) dots.getLayoutParams();
                lpf.alignWithParent = true;
                lpf.addRule(RelativeLayout.ALIGN_END);
                lpf.width = 90;
                lpf.height = 90;
                dots.setLayoutParams(lpf);
                setFaceImg(guardFaceList.get(guardFaceList.size()-2),mParentListImg, 70);
                setFaceImg(guardFaceList.get(guardFaceList.size()-1),mParentListImg, 140);
            }
        }else {
            // no unlock-parent faces left: fall back to adult recognition
            mParentListLabel.setText(ContextUtil.getContext().getString(R.string.remote_no_add));
            mParentListLabel.setVisibility(View.VISIBLE);
            mParentListImg.setVisibility(View.GONE);
            // The device is told to switch to adult only when the network check passes. The local
            // type becomes adult either way, and the radio icons are not redrawn here.
            if(alertNoNetworkToast()){
                updateUserDeviceConfig("kgChildModeRecognizeType",VALUE_ADULT,mNemoId);
            }
            mRecognizeType=VALUE_ADULT;
            configPreference.setFaceUnlockRecognizeType(mNemoId,mRecognizeType);
        }
        // Runs on both branches, so every redraw also refreshes what the caller will receive.
        updateResultData();
    }

    private void updateResultData() {
        LOGGER.info("updateResultData");
        Intent intent = new Intent();
        // Uses the same "key_users" extra that onCreate reads, so the caller gets the list back in
        // the same format.
        intent.putParcelableArrayListExtra("key_users", mFaceList);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LOGGER.info("requestCode:" + requestCode + ", data:" + data);
        // resultCode is not checked. Any returned Intent under this request code replaces the
        // list.
        if (requestCode == SELECTION_REQUEST_CODE && data != null) {
            mFaceList = data.getParcelableArrayListExtra("key_users");
            if (mFaceList != null) {
                // The order matters because updateFaceList shows the last two entries when there
                // are more than three.
                Collections.reverse(mFaceList);
            }
            LOGGER.info("mFaceList:" + mFaceList);
            // An empty result has already replaced mFaceList but leaves the views and the result
            // unchanged.
            if (mFaceList != null && mFaceList.size()>0){
                updateFaceList();
                refreshBtn();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.face_unlock_adult) {
            if(!alertNoNetworkToast()){
                return;
            }
            // Adult can always be chosen once the network check passes. The device is updated
            // first, then the local type and the icons.
            updateUserDeviceConfig("kgChildModeRecognizeType",VALUE_ADULT,mNemoId);
            LOGGER.info("get from device config mRecognizeType: "+ (mUserDeviceConfig == null ? null : mUserDeviceConfig.getKeyChildModeRecognize()));
            mRecognizeType = VALUE_ADULT;
            configPreference.setFaceUnlockRecognizeType(mNemoId, mRecognizeType);

            refreshBtn();
        }else if (v.getId() == R.id.face_unlock_parent) {
            // The parent choice is allowed only when at least one disabled face exists, as set by
            // refreshBtn. Otherwise a delayed toast explains why.
            if (isParentSelectable) {
                if(!alertNoNetworkToast()){
                    return;
                }
                updateUserDeviceConfig("kgChildModeRecognizeType",VALUE_UNLOCK_PARENT,mNemoId);
                LOGGER.info("get from device config mRecognizeType: "+ (mUserDeviceConfig == null ? null : mUserDeviceConfig.getKeyChildModeRecognize()));
                mRecognizeType = VALUE_UNLOCK_PARENT;
                configPreference.setFaceUnlockRecognizeType(mNemoId, mRecognizeType);
                refreshBtn();
            } else{
                AlertUtil.showDelayedResource(R.string.remote_face_unlock_no_parent_toast, 6000);
            }

        } else if (v.getId() == R.id.face_unlock_parent_list) {
            Intent intent = new Intent(this, ChildrenSelectionActivity.class);
            intent.putExtra("key_device_id", mNemoId);
            // The current list is passed only when it is non-empty, so the selection screen starts
            // empty otherwise.
            if (mFaceList!=null && mFaceList.size()>0)
                intent.putParcelableArrayListExtra("key_users", mFaceList);
            startActivityForResult(intent, SELECTION_REQUEST_CODE);
            RxBus.get().post(new StatIncrease("child_protection_faces_entry"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_face_unlock);
        configPreference = new LocalConfigPreferences(this);
        mAdultItem = findViewById(R.id.face_unlock_adult);
        mParentItem = findViewById(R.id.face_unlock_parent);
        mAdultBtn = findViewById(R.id.face_unlock_adult_radio_btn);
        mParentBtn = findViewById(R.id.face_unlock_parent_radio_btn);
        mParentListItem = findViewById(R.id.face_unlock_parent_list);
        mParentTitle = findViewById(R.id.face_unlock_parent_title);
        mParentInfo = findViewById(R.id.face_unlock_parent_info);
        mAdultItem.setOnClickListener(this);
        mParentItem.setOnClickListener(this);
        mParentListItem.setOnClickListener(this);

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The device id must be read before the preference lookup below, because that lookup is
        // keyed by it.
        mNemoId = getIntent().getLongExtra("key_device_id", 0L);
        mFaceList = getIntent().getParcelableArrayListExtra("key_users");
        mRecognizeType = configPreference.getFaceUnlockRecognizeType(mNemoId);
        LOGGER.info("mRecognizeType:" + mRecognizeType);
        LOGGER.info("facelist: " + mFaceList );
        // Runs before any device config is loaded, so the first drawing uses only the stored
        // preference and the intent's face list.
        refreshBtn();
        // Registration is paired with the unregister in onDestroy, so config events stop once the
        // screen is gone.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {@Tag("BS_CHANE_NEMO_CONFIG")},
            thread = EventThread.MAIN_THREAD
    )
    public void onNemoconfigNotify(Config value) {
        // Only a config with the same id as the one already loaded is accepted. Events that arrive
        // before onViewAndServiceReady are ignored.
        if(mUserDeviceConfig!=null&&value!=null&&value.getId()== mUserDeviceConfig.getId()){
            mUserDeviceConfig=value;
            refreshData();
            refreshBtn();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing until the device config has been loaded.
        refreshData();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        LOGGER.info("onViewAndServiceReady");
        super.onViewAndServiceReady(service);
        try {
            // If the call throws, the config keeps its previous value, which is null on first
            // load, and the refreshData below returns early.
            mUserDeviceConfig=getAIDLService().getConfig(mNemoId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        refreshData();
    }

    private static final class MessageHandler extends SafeHandler<FaceUnlockActivity> {

        private MessageHandler(FaceUnlockActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(FaceUnlockActivity activity, Message msg) {
            // Only message BS_GET_FACE_META carrying a FaceMetaResponse is handled. It replaces the
            // face list and refreshes, and all other messages are ignored.
            if (Msg.Business.BS_GET_FACE_META == msg.what && msg.obj instanceof FaceMetaResponse) {

                LOGGER.info("handleMessage");
                // Unlike onActivityResult, this list is used without reversing it.
                activity.mFaceList = ((FaceMetaResponse) msg.obj).getData();
                activity.refreshData();
            }
        }
    }

    private void updateUserDeviceConfig(String name, Object value,long nemoId){
        LOGGER.info("updateUserDeviceConfig ------ key="+ name +", value=" + value +", nemoId=" + nemoId);
        try {
            // Builds a one-element JSON array of {name, value, reboot:false} and sends it with the
            // device id. HashMap does not fix the key order inside the object.
            List<Map <String, Object>> list = new ArrayList<>();
            Map<String,Object> param = new HashMap<>();
            param.put("name",name);
            param.put("value",value);
            param.put("reboot",false);
            list.add(param);
            getAIDLService().setExpiry(JsonUtil.toJson(list),nemoId);
        } catch (RemoteException e) {
            // The exception is only printed, so callers still update the local type even when the
            // device update failed.
            e.printStackTrace();
        }
    }
}
