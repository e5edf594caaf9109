/*
 * Shows the user's devices in a list so they can pick one to restore, with a tip line that
 * highlights how many days the devices are kept. Callers go through start(), which opens this
 * screen for a result under REQUEST_CODE and passes the devices as a parcelable list extra.
 * onCreate reads that list back, builds the tip from the first device, and hands the list plus a
 * RestoreDeviceClickListener to the adapter. The two back paths, the toolbar button and the
 * hardware back key, each post their own StatIncrease event on RxBus.
 */
package com.valvirex.vulture.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.adapter.RestoreNemoAdapter;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * desc ：恢复我创建的亲情电视
 */
public class RestoreNemoActivity extends BaseActivity {

    static final Logger logger = Logger.getLogger("RestoreNemoActivity");

    public static final String KEY_NEMO_DEVICE = "key_nemo_device";

    public static final String KEY_NEMO_DEVICE_ID = "key_nemo_device_id";

    public static final String KEY_NEMO_DEVICE_SN = "key_nemo_device_sn";

    public static final String KEY_USER_DEVICES = "key_user_devices";

    public static final int REQUEST_CODE = 100000;

    public static final int RESULT_CODE_RESTORED = 100001;

    private RestoreNemoAdapter adapter;

    private List<UserDevice> userDevices;

    private RecyclerView recyclerView;

    private TextView tipView;

    /**
     * Launches nothing when the list is null or empty, so this screen is only ever opened with at
     * least one device to show.
     */
    public static void start(Activity from, ArrayList<UserDevice> userDevices) {
        if (userDevices == null || userDevices.isEmpty()) {
            logger.info("userDevices is null");
            return;
        }
        Intent intent = new Intent(from, RestoreNemoActivity.class);
        intent.putParcelableArrayListExtra(KEY_USER_DEVICES, userDevices);
        from.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onClickBackButton() {
        super.onClickBackButton();
        RxBus.get().post(new StatIncrease("11848"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.title_restore_nemo);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_nemo);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tipView = (TextView) findViewById(R.id.tv_tip);
        userDevices = getIntent().getParcelableArrayListExtra(KEY_USER_DEVICES);
        if (userDevices != null && !userDevices.isEmpty()) {
            // Only the first device's keep-days value is used in the tip, for example 7 becomes
            // the string "7".
            String keepDays = String.valueOf(userDevices.get(0).getKeepDays());
            String tips = getString(R.string.tips_valid_time, keepDays);
            SpannableStringBuilder builder = new SpannableStringBuilder(tips);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_fa8224));
            // indexOf finds the first place the day count appears in the formatted tip, so with
            // "7" the span covers the single character at that first "7".
            int indexHours = tips.indexOf(keepDays);
            builder.setSpan(span, indexHours, indexHours + keepDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.setText(builder);
        }
        adapter = new RestoreNemoAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_restore_nemo));
        recyclerView.addItemDecoration(divider);
        // The adapter gets the same list object read from the intent, which may be null if the
        // extra is missing.
        adapter.setDevices(userDevices);
        adapter.setItemClickListener(new RestoreDeviceClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key posts this statistic; every key event still goes on to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            RxBus.get().post(new StatIncrease("11849"));
        }
        return super.onKeyDown(keyCode, event);
    }
}
