/*
 * Drives the guide's scripted steps: each message code from 1001 to 1021 is stored as the
 * activity's current process and mapped to one action on GuideActivity, either a line for the
 * helper to say or a fragment or screen to show. Codes 1016 to 1018 walk through pending friend
 * invitations one per message, and codes outside that range are only logged and recorded.
 */
package com.valvirex.vulture.activity.guide;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldeza.xiaodu.R;

final class GuideMessageHandler implements Handler.Callback {
    final GuideActivity activity;

    GuideMessageHandler(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        GuideActivity.LOGGER.info("handleMessage msg what : " + msg.what);
        GuideActivity.LOGGER.info("mProcessIndex : " + activity.processIndex);
        // Stored before the switch, so even an unhandled code becomes the current process.
        activity.currentProcess = msg.what;
        switch (msg.what) {
            case 1001:
                activity.helperTalkByResId(R.string.self_introduction);
                break;
            case 1002:
                activity.helperTalkByResId(R.string.guide_input_name);
                break;
            case 1003:
                activity.showInputNameFragment();
                break;
            case 1004:
                activity.helperTalkByResId(R.string.nice_to_meet_you);
                break;
            case 1005:
                // 上传你的头像
                activity.helperTalkByResId(R.string.upload_your_picture);
                break;
            case 1006:
                activity.helperTalkByResId(R.string.we_can_know_each_other);
                break;
            case 1007:
                // show user pic fragment
                activity.showUploadUserPicFragment();
                break;
            case 1008:
                activity.helperTalkByResId(R.string.i_can_remember_your_face);
                break;
            case 1009:
                activity.helperTalkByResId(R.string.now_add_your_first_nemo);
                break;
            case 1010:
                // to add nemo;
                activity.showAddNemoFragment();
                break;
            case 1011:
                activity.helperTalkByResId(R.string.position_in_the_home);
                break;
            case 1012:
                activity.showSelectPositionActivity();
                break;
            case 1013:
                activity.helperTalkByResId(R.string.add_nemo_success);
                break;
            case 1014:
                activity.helperTalkByResId(R.string.add_nemo_finish);
                break;
            case 1015:
                activity.showGuideCall();
                break;
            case 1016:
                // 收到好友的邀请 talk
                if (activity.notifyCounter >= activity.pendingNotifications.size()) {
                    activity.onFriendRequestResponse(false);
                    return false;
                }
                // The notification's content becomes the helper's line; the requester's display
                // name and user id are kept for the later invite steps.
                activity.friendNotification = activity.pendingNotifications.get(activity.notifyCounter);
                activity.friendName = activity.friendNotification.getContent();
                activity.inviterName = activity.friendNotification.getRequesterNemoDisplayName();
                activity.friendDeviceId = activity.friendNotification.getRequesterUserId();
                activity.helperTalk(activity.friendName);
                activity.notifyCounter++;
                break;
            case 1017:
                // show invite fragment
                activity.showFriendInviteFragment();
                break;
            case 1018:
                activity.helperTalk(activity.agreeText);
                break;
            case 1019:
                activity.showVideoFragment();
                break;
            case 1020:
                // INVISIBLE hides the video view but keeps its layout space while the helper
                // speaks.
                activity.videoFragment.getView().setVisibility(View.INVISIBLE);
                activity.helperTalk(activity.getString(R.string.xiaodu_app_open));
                break;
            case 1021:
                activity.helperTalk(activity.getString(R.string.learn_something_about_xiaodu_at_home));
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
