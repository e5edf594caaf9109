/*
 * Lets the user hand the manager role of a device's circle to another member of that circle. After
 * the service binds, onViewAndServiceReady fetches the circle for the "ep_id" device and fills the
 * list that the adapter displays. Tapping a row marks only that row as selected and opens a
 * confirm dialog. The dialog callback either clears the selection or, if the network check passes,
 * calls setRange2 with the device id and the chosen user's id. The result arrives later as a
 * message that onMessage handles.
 */
package com.valvirex.vulture.activity.business.actions;

import android.aidl.INemoCallService;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.model.WrappedUserNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.adapter.ChangeManagerAdapter;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;

public class ChangeManagerActivity extends BaseActivity {

    /**
     * The same list object is passed to the adapter in onCreate and to setUsers.
     * onViewAndServiceReady clears and refills it in place, and the selection flags on its
     * wrappers are changed directly, each time followed by notifyDataSetChanged.
     */
    private List<WrappedUserNemoCircle> list = new ArrayList<>();
    private ListView listView;
    private long deviceId;
    private ChangeManagerAdapter adapter;
    /**
     * Holds -1 until a dialog callback stores the chosen user's id, just before setRange2 sends
     * it.
     */
    private long UserId = -1;
    private TextView mTvNoManager;
    private View mTopBlockView;
    private UserDevice mNemoDevice;

    /**
     * Shows the toast and returns false only when a network state is known and reports inactive. A
     * missing holder value, a missing state or a RemoteException all return true, so the request
     * goes ahead.
     */
    private boolean alertNoNetworkToast() {
        try {
            if (StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null
                    && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                AlertUtil.showNoNetworkToast();
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The entry's user supplies the display name for the prompt text and the id sent with the
     * request.
     */
    private void confirmChangeManager(final UserNemoCircle unc) {
        new CustomAlertDialog(this).setMessage(getString(R.string.change_manager_prompt,
                unc.getUser().getDisplayName())).setLeftText(getString(R.string.action_cancel))
                .setRightText(getString(R.string.sure)).setCallback(new AlertDialogCallback() {
            @Override
            public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isConfirmed) {
                if (isConfirmed) {
                    for (WrappedUserNemoCircle wrappedUserNemoCircle : list) {
                        if (wrappedUserNemoCircle.isSelected()) {
                            wrappedUserNemoCircle.setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (alertNoNetworkToast()) {
                        try {
                            UserId = unc.getUser().getId();
                            getAIDLService().setRange2(deviceId, UserId);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            for (WrappedUserNemoCircle wrappedUserNemoCircle : list) {
                                wrappedUserNemoCircle.setSelected(false);
                            }
                            adapter.notifyDataSetChanged();
                            AlertUtil.showAlert(R.string.change_manager_result_fail);
                        }
                    }
                }
            }
        }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_manager);
        // Defaults to 0 when the extra is absent; the same id is used for getCircle and setRange2.
        deviceId = getIntent().getLongExtra("ep_id", 0);
        mNemoDevice = getIntent().getParcelableExtra("mNemo_Device");
        adapter = new ChangeManagerAdapter(this, list);
        listView = (ListView) findViewById(R.id.members_list);
        mTvNoManager = (TextView) findViewById(R.id.tv_no_manager);
        mTopBlockView = findViewById(R.id.top_block_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping position 2 in a four-row list selects index 2, clears
                // indexes 0, 1 and 3, then asks to confirm that entry.
                if (position >= 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (position == i) {
                            list.get(i).setSelected(true);
                        } else {
                            list.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    confirmChangeManager(list.get(position).getUserNemoCircle());
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case Msg.Business.BS_CHANGE_MANAGER_RESULT:
                // Only what BS_CHANGE_MANAGER_RESULT is handled, and arg1 200 counts as success.
                // Any other arg1 shows the failure alert and the user stays on this page.
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    goMainActivity();
                } else {
                    AlertUtil.showAlert(R.string.change_manager_result_fail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService aidlService) {
        // Stays null if getCircle throws, which makes the check below close the page.
        NemoCircle circle = null;
        try {
            circle = aidlService.getCircle(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A missing circle or a missing member list leaves nothing to choose from, so the activity
        // finishes.
        if (circle == null || circle.getUsers() == null) {
            finish();
            return;
        }
        list.clear();
        // Null entries are skipped, so the list can be shorter than the circle's member list.
        for (UserNemoCircle userCircle : circle.getUsers()) {
            if (userCircle != null) {
                list.add(new WrappedUserNemoCircle(userCircle));
            }
        }
        // With no members, the no-manager text replaces the top block; otherwise the text is
        // hidden and the block shown.
        if (list.isEmpty()) {
            mTvNoManager.setVisibility(View.VISIBLE);
            mTopBlockView.setVisibility(View.GONE);
        } else {
            mTvNoManager.setVisibility(View.GONE);
            mTopBlockView.setVisibility(View.VISIBLE);
        }
        adapter.setUsers(list);
    }
}
