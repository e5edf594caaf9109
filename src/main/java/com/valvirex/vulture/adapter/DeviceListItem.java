/*
 * Holds the views of one device row in a monitor list along with a few flags, and turns device
 * presence and preview state into text, visibility and layout on those views. resolveState maps
 * the presence string of a MonitorDeviceListModel to a DevicePreviewState and labels presenceText.
 * applyState then takes a state and shows or hides the status, avatar, loading, video and
 * call-control views to match it. The flags showControls, videoForbidden, privacyMode and active
 * are read by applyState and isTalkable, so set them before calling applyState. isTalkable answers
 * from the state stored by the last applyState that ran with privacyMode true.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.activity.call.view.SliderRelativeLayout;
import com.valvirex.vulture.activity.call.view.svc.OpenGLTextureView;
import com.eldeza.xiaodu.R;
import com.valvirex.vulture.activity.main.DevicePreviewState;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class DeviceListItem {

    /**
     * Last state stored by applyState, which updates it only while privacyMode is true; isTalkable
     * reads it. Starts at DEFAULT.
     */
    public DevicePreviewState state = DevicePreviewState.DEFAULT;

    /**
     * Shows callControls only together with the CONNECTED state. applyState must run again after
     * this changes before the change shows.
     */
    public boolean showControls = false;

    /**
     * When true, applyState disables slider, dims talkButton's background to alpha 50 of 255 and
     * switches the scroll hint to the forbidden message. When false, it restores alpha 250 and the
     * scroll-to-talk hint. Read only in the branch taken when privacyMode is true.
     */
    public boolean videoForbidden = false;

    /**
     * When false, applyState ignores its state argument and lays out only the privacy message;
     * when true, it applies the state. isTalkable also requires it to be true.
     */
    public boolean privacyMode = false;

    public TextView nameText;

    public TextView presenceText;

    public TextView timeText;

    public TextView stateText;

    public OpenGLTextureView videoView;

    public ImageView signalIcon;

    public ImageView muteIcon;

    public TextView hintText;

    public TextView subText;

    public SliderRelativeLayout slider;

    public View overlay;

    public LinearLayout bottomBar;

    public LinearLayout callControls;

    public RelativeLayout titleBar;

    public RelativeLayout contentLayout;

    public RelativeLayout stateLayout;

    public HorizontalScrollView actionScroll;

    public ImageView avatarView;

    public ImageView ringIcon;

    public SmallBallLoadingView loadingView;

    public ImageView statusIcon;

    public ImageView connectedIcon;

    public ImageView avatarIcon;

    public LinearLayout sliderContainer;

    public TextView scrollHintText;

    /**
     * Package-private, unlike the other views. applyState changes the alpha of its background
     * drawable, so it must be assigned before applyState runs with privacyMode true.
     */
    ImageButton talkButton;

    /**
     * Set through setActive; while it is true, isTalkable returns false whatever the state.
     */
    public boolean active = false;


    /**
     * Compares the device's presence string against six fixed values in order; on a match it
     * writes the matching label into presenceText and returns the matching state. Any other
     * presence, including null because the literal is the receiver of equals, returns DEFAULT and
     * leaves presenceText as it was. The result is not stored in state; pass it to applyState for
     * that.
     */
    public DevicePreviewState resolveState(MonitorDeviceListModel monitorDeviceListModel) {

        if("OFFLINE".equals(monitorDeviceListModel.getUserDevice().getPresence())){
            presenceText.setText(R.string.device_state_offline);
            return DevicePreviewState.ON_STATE_0FFLINE;
        }else if("DND".equals(monitorDeviceListModel.getUserDevice().getPresence())){
            presenceText.setText(R.string.device_state_dnd);
            return DevicePreviewState.ON_STATE_DND;
        }else if("BUSY".equals(monitorDeviceListModel.getUserDevice().getPresence())){
            presenceText.setText(R.string.device_state_busy);
            return DevicePreviewState.BUSY;
        }else if("EXPIRED".equals(monitorDeviceListModel.getUserDevice().getPresence())){
            presenceText.setText(R.string.device_state_expired);
            return DevicePreviewState.EXPIRED;
        }else if("ENPERTISE_MODE".equals(monitorDeviceListModel.getUserDevice().getPresence())){
            presenceText.setText(R.string.device_state_enterprise_mode);
            return DevicePreviewState.ENTERPRISE_MODE;
        }else if("LOCAL_RECORDING".equals(monitorDeviceListModel.getUserDevice().getPresence())){
            presenceText.setText(R.string.device_state_local_recording);
            return DevicePreviewState.LOCAL_RECORDING;
        }

        return DevicePreviewState.DEFAULT;

    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPrivacyMode(boolean privacyMode) {
        this.privacyMode = privacyMode;
    }

    /**
     * Each call sets every view it touches to either VISIBLE or GONE, so the new state replaces
     * the previous one's layout. With privacyMode true, each view's visibility follows a fixed
     * list of states, and a final chain picks stateText's wording and position.
     */
    public void applyState(DevicePreviewState state) {
        // With privacyMode false, the state argument is not stored. videoView and avatarIcon are
        // not touched in this branch and keep whatever visibility they had.
        if(!privacyMode) {
            // 进入隐私规则模式
            statusIcon.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.device_state_privacy);
            stateText.setTextSize(14);
            // New params replace any earlier rules on stateText, such as BELOW avatarView from the
            // other branch, so the message is centred on its own while the avatar is hidden.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                    WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            stateText.setLayoutParams(params);

            actionScroll.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
            avatarView.setVisibility(View.GONE);
            connectedIcon.setVisibility(View.GONE);
            callControls.setVisibility(View.GONE);
        }else {
            this.state = state;

            // statusIcon shows for the ten listed states, which add LOADING and ON_STATE_0FFLINE
            // to the eight states that show the avatar and stateText below.
            boolean flag = state == DevicePreviewState.DEFAULT
                    || state == DevicePreviewState.LOADING
                    || state == DevicePreviewState.BUSY
                    || state == DevicePreviewState.EXPIRED
                    || state == DevicePreviewState.ON_STATE_0FFLINE
                    || state == DevicePreviewState.LOCAL_RECORDING
                    || state == DevicePreviewState.ON_STATE_DND
                    || state == DevicePreviewState.CONNECT_FAILED
                    || state == DevicePreviewState.PEAR_NOT_FOUND
                    || state == DevicePreviewState.CONNECT_MANUAL;
            statusIcon.setVisibility(flag ? View.VISIBLE : View.GONE);

            flag = state == DevicePreviewState.CONNECTED;
            connectedIcon.setVisibility(flag ? View.VISIBLE : View.GONE);
            // Call controls need both CONNECTED and showControls; a connected row with
            // showControls false keeps them hidden.
            callControls.setVisibility(flag && showControls ? View.VISIBLE : View.GONE);
            // This block runs for every state in this branch, so the talk controls follow
            // videoForbidden even when the row is offline or loading.
            if(videoForbidden){
                //禁用对讲功能
                slider.setEnabled(false);
                talkButton.getBackground().setAlpha(50);
                scrollHintText.setText(R.string.forbidden_video_call_from_xiaoyu);
            }else {
                talkButton.getBackground().setAlpha(250);
                slider.setEnabled(true);
                scrollHintText.setText(R.string.scroll_to_talk);
            }

            flag = state == DevicePreviewState.LOADING;
            loadingView.setVisibility(flag ? View.VISIBLE : View.GONE);
            // startLoading is called only for LOADING; every other state calls stopLoading, so
            // leaving LOADING needs another applyState call.
            if (flag) {
                loadingView.startLoading();
            } else {
                loadingView.stopLoading();
            }

            // avatarIcon, avatarView and stateText below use the same eight states, so they appear
            // and disappear together. LOADING, ON_STATE_0FFLINE, CONNECTED and ENTERPRISE_MODE
            // hide all three.
            flag = state == DevicePreviewState.DEFAULT
                    || state == DevicePreviewState.BUSY
                    || state == DevicePreviewState.EXPIRED
                    || state == DevicePreviewState.CONNECT_FAILED
                    || state == DevicePreviewState.PEAR_NOT_FOUND
                    || state == DevicePreviewState.LOCAL_RECORDING
                    || state == DevicePreviewState.ON_STATE_DND
                    || state == DevicePreviewState.CONNECT_MANUAL;
            avatarIcon.setVisibility(flag ? View.VISIBLE : View.GONE);

            flag = state == DevicePreviewState.DEFAULT
                    || state == DevicePreviewState.BUSY
                    || state == DevicePreviewState.EXPIRED
                    || state == DevicePreviewState.CONNECT_FAILED
                    || state == DevicePreviewState.PEAR_NOT_FOUND
                    || state == DevicePreviewState.LOCAL_RECORDING
                    || state == DevicePreviewState.ON_STATE_DND
                    || state == DevicePreviewState.CONNECT_MANUAL;
            avatarView.setVisibility(flag ? View.VISIBLE : View.GONE);

            flag = state == DevicePreviewState.DEFAULT
                    || state == DevicePreviewState.BUSY
                    || state == DevicePreviewState.EXPIRED
                    || state == DevicePreviewState.CONNECT_FAILED
                    || state == DevicePreviewState.PEAR_NOT_FOUND
                    || state == DevicePreviewState.LOCAL_RECORDING
                    || state == DevicePreviewState.ON_STATE_DND
                    || state == DevicePreviewState.CONNECT_MANUAL;
            stateText.setVisibility(flag ? View.VISIBLE : View.GONE);
            // stateText's visibility was decided above; this chain only sets its wording and
            // places it 10 pixels under avatarView at 12 sp. Each case builds new params, because
            // one LayoutParams object carries the rules for one view.
            if (state == DevicePreviewState.CONNECT_FAILED) {
                //做好样式
                stateText.setText(R.string.device_state_connect_failed);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);
            } else if (state == DevicePreviewState.ON_STATE_0FFLINE) {
                stateText.setText(R.string.device_state_offline);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);
            } else if (state == DevicePreviewState.ON_STATE_DND) {
                stateText.setText(R.string.device_state_dnd);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);
            } else if (state == DevicePreviewState.PEAR_NOT_FOUND) {
                stateText.setText(R.string.device_state_peer_not_found);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);
            } else if (state == DevicePreviewState.CONNECT_MANUAL
                    || state == DevicePreviewState.DEFAULT) {
                stateText.setText(R.string.device_state_connect_by_manual);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);
            } else if (state == state.BUSY) {
                stateText.setText(R.string.device_state_busy);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);
            } else if (state == state.EXPIRED) {
                stateText.setText(R.string.device_state_expired);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);

            } else if (state == state.ENTERPRISE_MODE) {
                stateText.setText(R.string.device_state_enterprise_mode);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);
            } else if (state == state.LOCAL_RECORDING) {
                stateText.setText(R.string.device_state_local_recording);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, avatarView.getId());
                params.topMargin = 10;
                stateText.setLayoutParams(params);
                stateText.setTextSize(12);
            }


            // The video surface is shown only in CONNECTED, the same condition as connectedIcon.
            flag = state == DevicePreviewState.CONNECTED;
            videoView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only when the row is not active, privacyMode is true and the stored state is neither
     * ON_STATE_0FFLINE nor ON_STATE_DND. For example, an inactive row with privacyMode true in
     * BUSY is talkable, while the same row with privacyMode false is not.
     */
    public boolean isTalkable() {
        return !active && privacyMode && state != DevicePreviewState.ON_STATE_0FFLINE && state != DevicePreviewState.ON_STATE_DND;
    }
}
