/*
 * Handles a list of invitations: every invitee starts in state 4 and a tap toggles it between 4
 * and 1. On submit, state-1 users go through removeFavorite and state-4 users through
 * deleteCircle. remainingCount counts the deleteCircle requests still waiting for a reply. Each
 * BS_AGREE_INVITE_FREND_RESPONSE with 200 lowers the count, and reaching zero opens the main
 * activity. An exception reply also goes to main; other failures show an alert and stay.
 */
package com.valvirex.vulture.activity.login;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;

import android.aidl.INemoCallService;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.adapter.NewInvitesAdapter;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InviteMsgActivity
        extends BaseActivity {
    /**
     * Extra key for a parcelable ArrayList of UserProfile.
     */
    public static final String INVITATION_LIST = "invitation_list";
    NewInvitesAdapter inviteAdapter;
    private View nextButton;
    private ListView listView;
    private List<UserProfile> invitees = new ArrayList<UserProfile>();
    private List<UserProfile> selectedUsers = new ArrayList<UserProfile>();
    private List<UserProfile> pendingUsers = new ArrayList<UserProfile>();
    /**
     * Set by collectSelections, reduced for each failed call and each 200 reply.
     */
    private int remainingCount = 0;
    private Animation rotateAnimation;

    /**
     * Marks every invitee state 4, so all start on the deleteCircle side until toggled.
     */
    private void resetSelectionStates() {
        Iterator localIterator = invitees.iterator();
        for (; ; ) {
            if (!localIterator.hasNext()) {
                return;
            }
            ((UserProfile) localIterator.next()).setState(4);
        }
    }


    /**
     * Calls removeFavorite for each state-1 user and deleteCircle for each state-4 user, then
     * clearCache, then shows loading. onMessage then waits for remainingCount
     * BS_AGREE_INVITE_FREND_RESPONSE replies with 200.
     */
    final void submitInvitations() {
        collectSelections();
        Iterator it = pendingUsers.iterator();
        for (; ; ) {
            if (!it.hasNext()) {
                // With no state-4 users nothing will reply, so it goes straight to main once all
                // removeFavorite calls are done.
                if (selectedUsers.isEmpty()) {
                    goMainActivity();
                    return;
                }
                break;
            }

            UserProfile conn = (UserProfile) it.next();
            try {
                getAIDLService().removeFavorite(conn.getExtend());
            } catch (RemoteException e) {
                L.e("deleteUserNotification error", e);
            }
        }

        for (UserProfile userProfile : selectedUsers) {
            try {
                getAIDLService().deleteCircle(userProfile.getId());
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed call produces no reply, so it is taken off the count. Example: two
                // selected, one throws, so the count is 1, and one 200 reply then leads to main.
                remainingCount = remainingCount - 1;
            }
        }

        try {
            getAIDLService().clearCache();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // If every deleteCircle failed, no reply is awaited and it leaves at once.
        if (remainingCount <= 0) {
            goMainActivity();
            return;
        }
        popupDialog(R.string.loading);

    }

    /**
     * Only states 4 and 1 are collected; invitees in any other state are skipped.
     */
    private void collectSelections() {
        selectedUsers.clear();
        pendingUsers.clear();
        for (UserProfile u : invitees) {
            if (u.getState() == 4) {
                selectedUsers.add(u);
                continue;
            }
            if (u.getState() == 1) {
                pendingUsers.add(u);
            }
        }
        remainingCount = selectedUsers.size();
    }

    public void refreshAdapter() {
        inviteAdapter.setInvites(invitees);
    }

    /**
     * Only the first invitee with a matching id changes, and only between states 4 and 1; other
     * states are left as they are.
     */
    public void toggleSelection(UserProfile profile) {
        // Switch selection status if found in current list.
        for (UserProfile inv : invitees) {
            if (inv.getId() == profile.getId()) {
                if (inv.getState() == 4) {
                    inv.setState(1);
                } else if (inv.getState() == 1) {
                    inv.setState(4);
                }
                break;
            }
        }

        inviteAdapter.notifyDataSetChanged();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invite_select_memb);

        listView = (ListView) findViewById(R.id.select_mem_list);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new InviteMsgClickListener(this));

        // Replaces the empty list set at construction; the extra may be absent, which gives null.
        invitees = getIntent().getParcelableArrayListExtra(InviteMsgActivity.INVITATION_LIST);

        if (invitees == null || invitees.isEmpty()) {
            // Nothing to show, so it goes to main and closes this screen.
            goMainActivity();
            finish();
            return;
        }

        resetSelectionStates();

        inviteAdapter = new NewInvitesAdapter(this, invitees);
        listView.setAdapter(inviteAdapter);
        listView.setOnItemClickListener(new InviteMsgItemClickListener(this));

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        setTitle(R.string.new_invite_title);
    }

    protected void onMessage(Message msg) {
        super.onMessage(msg);
        if (Msg.Business.BS_AGREE_INVITE_FREND_RESPONSE == msg.what) {
            if (msg.obj instanceof Exception) {
                hideDialog();
                goMainActivity();
                return;
            }

            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                remainingCount = remainingCount - 1;
                // The dialog stays up until the last expected reply arrives.
                if (remainingCount <= 0) {
                    hideDialog();
                    goMainActivity();
                }
                return;
            }

            if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                hideDialog();
                // A 400 reply's payload is cast to RestMessage without a type check.
                switch (((RestMessage) msg.obj).getErrorCode()) {
                    case 7003:
                        AlertUtil.showAlert(R.string.error_7003);
                        break;
                    default:
                        AlertUtil.showAlert(R.string.error_op);
                }
            } else {
                hideDialog();
                AlertUtil.showAlert(R.string.error_op);
            }

        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        // Pushes the current invitees to the adapter again once the service is ready.
        refreshAdapter();
    }
}
