/*
 * Runs a guide with one pager page per device passed in the intent, where the user picks a
 * position for each device. Saving sends a one-entry config list through setExpiry, and the reply
 * comes back through onMessage. A 200 reply forwards the position via setLabel and then moves to
 * the next page or, on the last page, finishes with RESULT_OK. A global layout listener tells the
 * current page whether the soft keyboard is showing. Back presses are ignored, so the guide ends
 * only through this flow or an empty device list.
 */
package com.valvirex.vulture.activity.guide;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.json.ConfigNemoPosition;
import com.valvirex.android.rest.model.json.NemoConfig;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.view.CustomViewPager;
import com.valvirex.vulture.view.GuidePageListener;
import com.valvirex.vulture.view.SelectPositionItem;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class GuideSelectPositionActivity extends BaseActivity implements GuidePageListener,ViewTreeObserver.OnGlobalLayoutListener{

    public static final String EXTRA_DEVICES = "devices";
    public static final String EXTRA_IS_NEW_USER = "is_new_user";
    public static final int REQUEST_CODE = 100;

    private static final Logger LOG = Logger.getLogger("GuideSelectPositionActivity");

    private View contentView;

    private CustomViewPager viewPager;
    private PageViewAdapter pagerAdapter;
    private List<UserDevice> devices = new ArrayList<UserDevice>();
    /**
     * Page views in device order; the pager adapter reads this list, so it is filled before
     * notifyDataSetChanged is called.
     */
    private List<SelectPositionItem> view = new ArrayList<SelectPositionItem>();

    /**
     * Bottom of the content view at the first keyboard check, used as the full-height baseline; 0
     * means it has not been captured yet.
     */
    private int scrollBottom;

    @Override
    public void onBackPressed() {
        //nothing.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.translucent));
        setContentView(R.layout.activity_guide_select_position);
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        viewPager = (CustomViewPager) this.findViewById(R.id.view_pager);

        pagerAdapter = new PageViewAdapter(this, this.view);
        this.viewPager.setAdapter(pagerAdapter);
        findViewById(R.id.iv_menu).setOnClickListener(new SelectPositionExplorerClickListener(this));

        showDevices(this.getIntent().getParcelableArrayListExtra(EXTRA_DEVICES),
                this.getIntent().getBooleanExtra(EXTRA_IS_NEW_USER,false));
    }

    private void showDevices(ArrayList<UserDevice> devices,boolean isNewUser) {

        LOG.info("initView devices size : " + (devices == null ? 0 : devices.size()));
        LOG.info("initView isNewUser : " + isNewUser);


        // With no devices there is nothing to guide, so the result is OK straight away and the
        // activity closes.
        if (devices==null || devices.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;

        }
        this.devices.clear();
        this.devices.addAll(devices);

        for (UserDevice device : devices) {
            // Only the last page gets false, e.g. with three devices the first two get true and
            // the third false. indexOf finds the first equal element, so equal devices share that
            // position's value.
            boolean showSelect = devices.indexOf(device)<devices.size()-1;
            boolean isOldUser = !isNewUser;
            SelectPositionItem selectItem = new SelectPositionItem(this,viewPager, device,showSelect,isOldUser,this);
            view.add(selectItem);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroy();
    }

    private boolean isKeyboardVisible() {
        boolean flag = true;
        if (scrollBottom == 0) {
            scrollBottom = contentView.getBottom();
        }

        // The keyboard counts as visible only when the content bottom is above the baseline; e.g.
        // a baseline of 1920 and a bottom of 1100 give true, while 1920 gives false.
        if (contentView.getBottom() >= scrollBottom) {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onGlobalLayout() {
        // Pages exist only after showDevices, so layouts before that, or with no devices, are
        // skipped.
        if (!view.isEmpty()) {
            view.get(viewPager.getCurrentItem()).onKeyboardVisibilityChanged(isKeyboardVisible());
        }
    }


    private void saveNemoPosition(SelectPositionItem item) {
        try {
            ConfigNemoPosition position = new ConfigNemoPosition();
            position.desc = item.getSelectPosition();
            // Builds one config entry named NemoPosition whose value is the position as JSON, with
            // reboot false, and sends it as a one-element JSON list for the item's device.
            position.value = item.getSelectValue();

            NemoConfig nemoConfig = new NemoConfig();
            nemoConfig.name = "NemoPosition";
            nemoConfig.value = JsonUtil.toJson(position);
            nemoConfig.reboot = false;
            List<NemoConfig> configs = new ArrayList<NemoConfig>();
            configs.add(nemoConfig);
            // The result arrives as message BS_UPDATE_NEMO_CONFIG_RESPONSE and is handled in
            // onNemoConfigResponse.
            getAIDLService().setExpiry(JsonUtil.toJson(configs), item.getDeviceId());
        } catch (Exception e) {
            // Any exception while building or sending clears the page's loading state and shows
            // the network alert; on success, loading stays on until the response arrives.
            LOG.info("exception : "+e.getMessage());
            e.printStackTrace();
            item.setLoading(false);
            AlertUtil.showAlert(R.string.no_network_toast);
        }
    }
    @Override
    public void onSaveRequested() {
        SelectPositionItem item = view.get(viewPager.getCurrentItem());
        // Loading is cleared later, in onNemoConfigResponse or in saveNemoPosition's catch block.
        item.setLoading(true);
        saveNemoPosition(item);
    }

    private void moveToNextOrFinish(){
        // On the last page the guide finishes with a fade; e.g. with 3 pages, item 2 finishes
        // while item 1 scrolls smoothly to item 2.
        if(this.viewPager.getCurrentItem()>=pagerAdapter.getCount()-1) {
            setResult(RESULT_OK);
            finish();
            this.overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
        } else {
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
        // response to the nemo config update
        case Msg.Business.BS_UPDATE_NEMO_CONFIG_RESPONSE:
            onNemoConfigResponse(msg);
            break;
        }
    }

    public void onNemoConfigResponse(Message msg) {
        LOG.info("updateNemoConfigResponse msg : " + msg.toString());
        // The response is applied to whichever page is current when it arrives.
        SelectPositionItem item = view.get(viewPager.getCurrentItem());
        item.setLoading(false);
        // Only a 200 response also sends the position through setLabel (the service's position
        // update) and advances the guide. Any other code keeps the page and shows the network alert.
        if (msg.arg1 == HttpURLConnection.HTTP_OK) {

            ConfigNemoPosition position = new ConfigNemoPosition();
            position.desc = item.getSelectPosition();
            position.value = item.getSelectValue();
            UserDevice device =item.getDevice();
            try {
                // A RemoteException here is only printed, and the guide still advances.
                getAIDLService().setLabel(device.getId(), JsonUtil.toJson(position));
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            moveToNextOrFinish();

        } else {
            AlertUtil.showAlert(R.string.no_network_toast);
        }
    }


}
