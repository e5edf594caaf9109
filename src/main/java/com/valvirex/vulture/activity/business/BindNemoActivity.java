/*
 * Shows a page with two entries for binding a nemo. Only the owner-phone entry acts: it opens
 * AddNemoByNemoIdActivity with the current user's id as requester and USERID as the request type,
 * while the SN entry's click listener is empty.
 */
package com.valvirex.vulture.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.actions.AddNemoByNemoIdActivity;
import com.eldeza.xiaodu.R;

/**
 * 绑定 nemo 页面，两种方式，通过主人手机号，或者，通过 nemo sn。
 */
public class BindNemoActivity extends BaseActivity {

    private LinearLayout bindNemoByOwnerPhoneLayout;

    private LinearLayout bindNemoByNemoSnLayout;

    /**
     * Reads the profile id over the AIDL service; on a RemoteException it returns 0, which is then
     * passed on as the requester id.
     */
    private long getCurrentUserId(){
        try {
            return getAIDLService().getCurrentProfile().getId();
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_nemo);
        // 通过手机绑定 nemo
        bindNemoByOwnerPhoneLayout = (LinearLayout) findViewById(R.id.bind_nemo_by_owner_phone);
        bindNemoByOwnerPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addNemoIntent = new Intent(BindNemoActivity.this, AddNemoByNemoIdActivity.class);
                // The extra keys are plain string literals, so they must match the names
                // AddNemoByNemoIdActivity reads.
                addNemoIntent.putExtra("m_requester_id", getCurrentUserId());
                addNemoIntent.putExtra("m_request_type", Notification.NemoRequestType.USERID.getType());
                startActivity(addNemoIntent);
            }
        });

        // 通过 sn 绑定 nemo
        bindNemoByNemoSnLayout = (LinearLayout) findViewById(R.id.bind_nemo_by_sn);
        bindNemoByNemoSnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击不做处理
            }
        });
        setTitle(R.string.bind_nemo);
    }

}
