/*
 * Guide screen that asks the user to accept or reject a friend request. Before the user taps, the
 * host supplies the request through setNotification and setRequesterId. Accepting shows a loading
 * dialog and calls setMemberList on the AIDL service, while rejecting reports false to the host at
 * once. The server's answer arrives separately through handleAgreeResponse. That method closes the
 * dialog and reports true to the FriendInviteListener host only on HTTP 200; any other status
 * shows an alert.
 */
package com.valvirex.vulture.fragment.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import java.net.HttpURLConnection;

import java.util.logging.Logger;

public class GuideFriendInviteFragment extends BaseServiceFragment implements View.OnClickListener {

    private static final Logger logger = Logger.getLogger("GuideFriendInviteFragment");

    /**
     * Stays null if setRequesterId is never called or its lookup throws; accepting then does
     * nothing.
     */
    private UserProfile requester = null;
    private TextView sureView;
    private TextView rejectView;
    private TextView titleView;
    private FriendInviteListener listener;
    /**
     * Source of the access token. If it is null when the user accepts, the dialog is closed and no
     * service call is made.
     */
    private Notification notification;

    private void respondFriendRequest(boolean isAgree) {
        if (listener != null) {
            listener.onFriendRequestResponse(isAgree);
        }
    }

    /**
     * Returns quietly when there is no requester or no bound service. A RemoteException closes the
     * dialog, while a successful call leaves it open until handleAgreeResponse closes it.
     */
    private void agreeFriendRequest() {
        logger.info("onAgreeFriendReq mContact : " + requester);
        if (requester == null) {
            return;
        }
        if (getAIDLService() == null) {
            logger.info("onAgreeFriendReq service = null");
            return;
        }
        try {
            popupDialog(R.string.loading);
            if (notification == null) {
                hideDialog();
                return;
            }
            // Drops the first two characters of the notification id, so an id of "nt8841" yields
            // "8841". The id must be at least two characters long.
            String accessToken = notification.getId().substring(2, notification.getId().length());
            // The requester id is sent as a string along with an empty long array; no result comes
            // back here.
            getAIDLService().setMemberList(String.valueOf(requester.getId()), new long[0], accessToken);
        } catch (RemoteException e) {
            logger.info("onAgreeFriendReq error : " + e.getMessage());
            hideDialog();
        }
    }

    /**
     * msg.arg1 carries the HTTP status. For a 400, msg.obj is expected to be a RestMessage whose
     * error code picks the alert: 7003, 3061 and 2062 have their own messages, and any other code
     * falls back to R.string.error_op.
     */
    public void handleAgreeResponse(Message msg) {
        logger.info("onAgreeFriendResp message : " + msg);
        // Closes the dialog opened by agreeFriendRequest before any outcome is reported.
        hideDialog();
        if (msg.arg1 == HttpURLConnection.HTTP_OK) {
            respondFriendRequest(true);
        } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
            RestMessage restMessage = (RestMessage) msg.obj;
            switch (restMessage.getErrorCode()) {
                case 7003:
                    AlertUtil.showAlert(R.string.error_7003);
                    break;
                case 3061:
                    AlertUtil.showMessage("Invalid user id.");
                    break;
                case 2062:
                    AlertUtil.showMessage("No valid friend request.");
                    break;
                default:
                    AlertUtil.showAlert(R.string.error_op);
            }
        } else {
            // Any status other than 200 or 400 ends here, and the host is not notified.
            AlertUtil.showMessage("Agree error.");
        }
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * Resolves the profile from the shared StaticValueHolder; any exception is logged and the
     * previous requester is kept.
     */
    public void setRequesterId(long requesterId) {
        try {
            requester = StaticValueHolder.getValue().getUserProfile(requesterId);
        } catch (Exception e) {
            logger.info("setRequesterId error : " + e.getMessage());
        }
    }

    /**
     * titleView is assigned in onCreateView, so this must be called after the view is created.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (FriendInviteListener) activity;
        // Registered with RxBus from attach to detach, matching the unregister in onDetach.
        RxBus.get().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                agreeFriendRequest();
                break;
            case R.id.tv_reject:
                // Rejecting only notifies the host; no service call is made.
                respondFriendRequest(false);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_friend_invite, container, false);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        rejectView = (TextView) view.findViewById(R.id.tv_reject);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        sureView.setOnClickListener(this);
        rejectView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        RxBus.get().unregister(this);
        super.onDetach();
    }

}
