/*
 * Shows the waiting screen used when privacy mode is off. Once the activity's service is ready,
 * bindActivity fills in the target device's display name and starts a ringtone from a raw
 * resource. The cancel button asks the service to selectItem for the device and finishes the
 * activity. The MediaPlayer is held in player until stopRingtone releases it. Both onDestroyView
 * and RequestingControlActivity.onPause (when finishing) call stopRingtone; once player is null a
 * further call does nothing, so both calls can run.
 */
package com.valvirex.vulture.activity.control;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class AcceptWaitFragment extends ControlFragment implements View.OnClickListener {

    private MediaPlayer player;
    private View cancelButton;
    RequestingControlActivity activity;

    @Override
    void bindActivity(RequestingControlActivity act) {
        this.activity = act;
        // getView() is read here, so this must run after onCreateView. A null service or device
        // throws inside the try; that is only logged, and the ringtone still plays.
        try {
            ((TextView) getView().findViewById(R.id.tv_device_name))
                    .setText(act.getAIDLService().getUserDevice(act.deviceId).getDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        playRingtone();
    }

    private void playRingtone() {
        // The descriptor covers the resource's byte range inside the package, so setDataSource
        // needs both the start offset and the length.
        AssetFileDescriptor fd = getResources().openRawResourceFd(
                R.raw.remote_control_new);
        try {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
                    fd.getLength());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous, so start() can follow at once.
            player.prepare();
            player.start();
            fd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void stopRingtone(){
        if(player != null){
            player.stop();
            player.release();
            player = null;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must be a RequestingControlActivity, or this cast throws
        // ClassCastException.
        this.activity = (RequestingControlActivity) context;
    }

    @Override
    public void onClick(View v) {

        // finish() runs even if selectItem throws. Without a service, it finishes without calling
        // selectItem.
        try {
            if (activity == null)
                return;
            if (activity.getAIDLService() != null)
                activity.getAIDLService().selectItem(activity.deviceId);
            activity.finish();
        } catch (RemoteException e) {
            e.printStackTrace();
            activity.finish();
        }

    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_new_remote_control_wait_accept, container, false);
        this.cancelButton = view.findViewById(R.id.requesting_control_cancel);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {

        stopRingtone();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
