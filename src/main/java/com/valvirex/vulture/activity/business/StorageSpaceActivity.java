/*
 * Shows the available and total amounts of a VodStorageSpace passed in the intent under M_STORAGE,
 * both formatted through the vod_duration_unit string. Without that extra the activity closes
 * before filling any view or setting the button listener.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;

public class StorageSpaceActivity extends BaseActivity {

    public static final String M_STORAGE = "m_storage";
    private TextView textAvailableStorage;
    private TextView textTotalStorage;
    private Button mGetMoreStorageButton;
    private VodStorageSpace mStorage;
    private boolean isVip = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storagespace_detail);
        mGetMoreStorageButton = (Button) findViewById(R.id.get_more_storage_bt);
        textAvailableStorage = (TextView) findViewById(R.id.text_available_storage);
        textTotalStorage = (TextView) findViewById(R.id.text_total_storage);
        mStorage = (VodStorageSpace) getIntent().getParcelableExtra(M_STORAGE);
        if (mStorage == null) {
            finish();
            return;
        }

        // Both figures are divided by 60 and then by 1000, that is by 60,000. For example, total
        // 7,200,000 and used 1,800,000 give available 5,400,000 / 60,000 = 90 and total 120.
        textAvailableStorage.setText(getResources().getString(R.string.vod_duration_unit, ((mStorage.getTotal() - mStorage.getUsed()) / 60 / 1000)));
        textTotalStorage.setText(getResources().getString(R.string.vod_duration_unit, (mStorage.getTotal() / 60 / 1000)));
        mGetMoreStorageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVipWeb();
            }
        });
        setTitle(R.string.vod_duration_storage);
    }

    private void goVipWeb(){
    }


    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
    }
}
