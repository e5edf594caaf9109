package com.valvirex.vulture.activity.main;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.eldeza.xiaodu.R;

import android.aidl.INemoCallService;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Row of the family page with the members of the current device's circle: the device itself, the
 * other devices and the users, each opening a chat, and an entry that opens the member list.
 */
public class MembersView extends HorizontalScrollView {
    private static final Logger LOGGER = Logger.getLogger("MembersView");

    UserDevice device;
    private final LinearLayout container;

    public MembersView(Context context) {
        this(context, null);
    }

    public MembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDevice(UserDevice device) {
        this.device = device;
        refreshMembers();
    }

    public void refreshMembers() {
        post(new MembersRefreshRunnable(this));
    }

    /**
     * Unread counts come with the circle, so they are refreshed by building the row again.
     */
    public void refreshUnreadCounts() {
        refreshMembers();
    }

    /**
     * The device comes first, then the other devices and the users of its circle. Empty when there
     * is no device, no service or no circle.
     */
    final List<NemoCircleCollModel> buildMemberList() {
        List<NemoCircleCollModel> members = new ArrayList<>();
        INemoCallService service = StaticValueHolder.getValue();
        if (device == null || service == null) {
            return members;
        }
        NemoCircle circle;
        try {
            circle = service.getCircle(device.getId());
        } catch (RemoteException e) {
            LOGGER.info("buildMemberList: " + e);
            return members;
        }
        if (circle == null) {
            return members;
        }
        members.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, device, false));
        if (circle.getNemos() != null) {
            for (DeviceNemoCircle dp : circle.getNemos()) {
                if (dp.getDevice() != null && dp.getDevice().getId() != device.getId()) {
                    members.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, dp.getDevice(), false));
                }
            }
        }
        if (circle.getUsers() != null) {
            for (UserNemoCircle up : circle.getUsers()) {
                if (up.getUser() != null) {
                    members.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, up.getUser(), false));
                }
            }
        }
        return members;
    }

    final void showMembers(List<NemoCircleCollModel> members) {
        container.removeAllViews();
        for (NemoCircleCollModel model : members) {
            TextView item = newItem();
            if (model.getType() == NemoCircleCollModel.Type.USER) {
                item.setText(model.getUserProfile().getDisplayName());
                item.setOnClickListener(new MembersUserAvatarClickListener(this, model));
            } else {
                item.setText(model.getUserDevice().getDisplayName());
                item.setOnClickListener(new MembersNemoAvatarClickListener(this, model));
            }
            container.addView(item);
        }
        if (device != null) {
            TextView all = newItem();
            all.setText(R.string.nemo_member_all);
            all.setOnClickListener(new MembersAllMembersClickListener(this,
                    new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, device, false)));
            container.addView(all);
        }
    }

    private TextView newItem() {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }
}
