/*
 * Lets the user switch a device's privacy and hands the choice back to the caller as an activity
 * result. The initial value comes from the HAS_PRIVATE extra. Each accepted toggle sets
 * RESULT_CODE with the new value and shows or hides the two check marks. A toggle while the
 * network is reported inactive is refused with a toast. The recording row appears only if the
 * device id saved in preferences counts as a member. Two rows open the call and record detail
 * screens, and each action posts a StatIncrease event.
 */
package com.valvirex.vulture.activity.business.personaldeatail;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.SettingSlipButton;
import com.valvirex.android.utils.ViewBooleanChangeListener;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.valvirex.vulture.business.utils.MemberUtil;
import com.valvirex.vulture.utils.SharePreferencesUtils;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class PermissionManagerActivity extends NavigationBarActivity {
    private Logger LOGGER = Logger.getLogger("PermissionManagerActivity");


    private SettingSlipButton mSlipButton;

    private View mCallCheck;

    private View mRecordCheck;

    private View mRecordCheckLayout;

    /**
     * Overwrites the result on each toggle, so the caller gets the last accepted value. If the
     * user never toggles, no result is set.
     */
    private void setPrivateReust(boolean checked) {
        Intent intent = new Intent();
        intent.putExtra(HAS_PRIVATE, checked);
        setResult(RESULT_CODE, intent);
    }

    /**
     * INVISIBLE keeps the marks' space, so the rows do not shift when privacy changes.
     */
    private void updateUIForPermission(boolean has_private) {
        mCallCheck.setVisibility(has_private ? View.VISIBLE : View.INVISIBLE);
        mRecordCheck.setVisibility(has_private ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shared with DeviceInfoActivity, which passes the current flag in and checks this result
     * code.
     */
    public static final String HAS_PRIVATE = "has_private";

    public static final int RESULT_CODE = 200;

    boolean mIsPrivate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_permission_manager);
        setNavigationBarType(3);
        setNavigationTitle(R.string.permission_manager);

        mIsPrivate = getIntent().getBooleanExtra(HAS_PRIVATE, false);

        mCallCheck = findViewById(R.id.call_check);
        mRecordCheck = findViewById(R.id.record_check);
        mRecordCheckLayout = findViewById(R.id.record_check_layout);

        // Falls back to an empty id when none is stored, and that id then goes to
        // MemberUtil.isMember.
        String currentDeviceID = (String)SharePreferencesUtils.getSharePreferences(
                "is_member_sp", "cur_device_id", "");
        // judge member
        if(MemberUtil.isMember(currentDeviceID)) {
            LOGGER.info("is member");
            mRecordCheckLayout.setVisibility(View.VISIBLE);

        } else {
            LOGGER.info("not member");
            mRecordCheckLayout.setVisibility(View.GONE);

        }


        mSlipButton = (SettingSlipButton) findViewById(R.id.slip_button);
        mSlipButton.setChecked(mIsPrivate);
        updateUIForPermission(mIsPrivate);
        mSlipButton.setOnChangeViewListener(new ViewBooleanChangeListener() {

            @Override
            public void onChanged(boolean checked, View view) {

                try {
                    // The toggle is refused only when the network state is known and inactive. A
                    // missing holder or state skips the check. After a RemoteException the stack
                    // trace is printed and the toggle is accepted.
                    if(StaticValueHolder.getValue() != null &&
                            StaticValueHolder.getValue().getNetworkState() != null &&
                            !StaticValueHolder.getValue().getNetworkState().isActive()){
                        AlertUtil.showNoNetworkToast();
                        return;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Sets the result before updating the marks, so the value returned matches what is
                // shown.
                setPrivateReust(checked);
                updateUIForPermission(checked);

                RxBus.get().post(new StatIncrease("11855"));
            }
        });

        findViewById(R.id.call_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionManagerActivity.this,AutoCallConnectDetailActivity.class);
                startActivity(intent);
                RxBus.get().post(new StatIncrease("11856"));
            }
        });

        findViewById(R.id.record_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionManagerActivity.this,AutoRecordDetailActivity.class);
                startActivity(intent);

                RxBus.get().post(new StatIncrease("11857"));
            }
        });

        // Counted once per screen creation, separately from the per-action counters above.
        RxBus.get().post(new StatIncrease("11854"));
    }

}
