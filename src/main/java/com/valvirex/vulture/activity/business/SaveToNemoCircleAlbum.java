/*
 * Lets the user save a key event, passed in as a parcelable extra, to the circle album either
 * shared or save-only. onCreate builds the two-way choice, preselects it from the stored recording
 * mode and shows the event thumbnail. The save button checks the network, names the file from the
 * event start time and calls SetFavorities, which stores the choice and calls the remote service.
 * The answer comes back as BS_SET_FAVORITY_RESPONSE in onMessage, where onSetFavoriteResult shows
 * a message and in most cases closes the screen.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.utils.image.ImageLoader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.prefs.SaveMode;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import net.http.HttpClient;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveToNemoCircleAlbum extends BaseActivity {
    /**
     * Intent extra key for the KeyNemoEvent; without it the activity closes at once in onCreate.
     */
    public static final String M_SHARE_DATA = "m_sharedata";

    /**
     * Read from the nemo_event_user_id extra, with -1 when that extra is absent.
     */
    private long m_userId;
    private KeyNemoEvent mKeyEvent;
    private ImageView mEventThumbnail;
    private ImageView mSelectShare;
    private ImageView mSelectSaveOnly;
    private Button mSaveButton;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * True means share and false means save only; the click listeners and the preselection set it
     * together with the two selector icons, and SetFavorities stores it.
     */
    private Boolean mShareBoolean = true;
    private LocalConfigPreferences localConfigPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saveto_nemocircle_album);
        localConfigPreference = new LocalConfigPreferences(this);
        Intent intent = getIntent();
        m_userId = intent.getLongExtra("nemo_event_user_id", -1);
        mKeyEvent = intent.getParcelableExtra(M_SHARE_DATA);
        if (mKeyEvent == null) {
            finish();
            return;
        }

        mEventThumbnail = (ImageView)findViewById(R.id.key_event_thumbnail);
        mSelectShare = (ImageView)findViewById(R.id.select_share);
        mSelectSaveOnly = (ImageView)findViewById(R.id.select_save_only);
        mSelectShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareBoolean = true;
                mSelectShare.setImageResource(R.drawable.message_choose_icon);
                mSelectSaveOnly.setImageResource(R.drawable.icon_unselect_saveto_album);
            }
        });

        mSelectSaveOnly = (ImageView)findViewById(R.id.select_save_only);
        mSelectSaveOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareBoolean = false;
                mSelectShare.setImageResource(R.drawable.icon_unselect_saveto_album);
                mSelectSaveOnly.setImageResource(R.drawable.message_choose_icon);
            }
        });

        // Preselects from the stored mode; any other stored value keeps the initial share choice
        // and the layout's own icons.
        if(localConfigPreference.getRecordingMode() == SaveMode.SHARE.getType()){
            mShareBoolean = true;
            mSelectShare.setImageResource(R.drawable.message_choose_icon);
            mSelectSaveOnly.setImageResource(R.drawable.icon_unselect_saveto_album);
        } else if (localConfigPreference.getRecordingMode() == SaveMode.SAVE_ONLY.getType()) {
            mShareBoolean = false;
            mSelectShare.setImageResource(R.drawable.icon_unselect_saveto_album);
            mSelectSaveOnly.setImageResource(R.drawable.message_choose_icon);
        }

        mSaveButton = (Button)findViewById(R.id.share_circle_button);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The save is blocked only when the network state is known and inactive; an
                    // unknown state, or a RemoteException during the check, still lets the save go
                    // on.
                    if (StaticValueHolder.getValue() != null
                            && StaticValueHolder.getValue().getNetworkState() != null
                            && !StaticValueHolder.getValue().getNetworkState().isActive()){
                        AlertUtil.showNoNetworkToast();
                        return;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                RxBus.get().post(new StatIncrease("app_24_splendid_save_count"));
                // The file name is the event start time in the localized pattern; Locale.US keeps
                // the digits and month names independent of the device language.
                SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
                String fileName = formatter.format(new Date(mKeyEvent.getStartTime()));
                SetFavorities(mKeyEvent, fileName);
            }
        });

        if(mKeyEvent.getThumbnail() != null){
            URI thumbnailPath = HttpClient.toUri(
                    ServerUris.thumbnailUri(mKeyEvent.getThumbnail(), mKeyEvent.getId()), null);
            mImageLoader.displayImage(thumbnailPath.toString(), mEventThumbnail, R.drawable.bg_cell_state_small);
        } else {
            mEventThumbnail.setImageResource(R.drawable.bg_cell_state_small);
        }
    }

    private void SetFavorities (KeyNemoEvent keyNemoEvent, String fileName) {
        // The choice is stored before the request, so it stays remembered even if the save fails.
        // The result arrives as message BS_SET_FAVORITY_RESPONSE.
        localConfigPreference.setRecordingMode(mShareBoolean ? SaveMode.SHARE.getType() : SaveMode.SAVE_ONLY.getType());
        // The event id is passed as the call id, and the event's device as the target device.
        long callId = keyNemoEvent.getId();
        long deviceId = keyNemoEvent.getDevice();
        try {
            // A RemoteException is only printed, so no response message arrives and the screen
            // stays open.
            getAIDLService().setCallTarget(deviceId, callId, fileName, mShareBoolean);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message msg) {
        // The response is handled here first; the base class still receives every message
        // afterwards.
        if(msg.what==Msg.Business.BS_SET_FAVORITY_RESPONSE){
            onSetFavoriteResult(msg);
        }
        super.onMessage(msg);
    }

    /**
     * HTTP 200 reports success and closes. 3900 and any other code except 40001 show the
     * already-shared message and close. 40001 leaves the screen open with no message.
     */
    private void onSetFavoriteResult(Message msg) {
        if(msg.arg1==HttpURLConnection.HTTP_OK){
            AlertUtil.showAlert(R.string.save_success_to_album);
            finish();
        } else if(msg.arg1 == 3900) {
            AlertUtil.showAlert(R.string.vod_already_shared);
            finish();
        } else if(msg.arg1 == 40001) {
        } else {
            AlertUtil.showAlert(R.string.vod_already_shared);
            finish();
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService remoteService) {
        super.onViewAndServiceReady(remoteService);
    }

}
