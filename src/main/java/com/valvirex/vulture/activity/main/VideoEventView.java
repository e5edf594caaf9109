/*
 * Shows a horizontal strip of auto-recorded events for one device, or an empty-state panel when
 * there are none. setUserDevice must run before the other methods, which read userDevice directly.
 * loadEvents fetches events, the profile and the isPrivate flag from StaticValueHolder, then calls
 * refreshEvents; refreshEvents keeps the device's type-1 events up to a limit taken from the
 * config and builds each thumbnail cell through addEventItem. While attached, the view listens on
 * RxBus: it reloads on new-event notices and rebuilds on config changes for its own device. Once
 * setHiddenState sets the hidden flag, every later setVisibility call yields GONE.
 */
package com.valvirex.vulture.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.image.ImageLoader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.EventTimeUtil;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.KeyNemoEventActivity;
import com.valvirex.vulture.business.utils.MemberUtil;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.net.URI;
import java.util.List;
import java.util.logging.Logger;

import net.http.HttpClient;

public class VideoEventView extends LinearLayout {
    
    static final int STATE_INVALID = 0;
    static final int TYPE_AUTO_RECORD = 1;
    static final int DEFAULT_INDEX = 0;
    private static Logger LOG = Logger.getLogger("VideoEventView");
    private Context context;
    private LinearLayout noProhibitLayout;
    private LinearLayout whileProhibitLayout;
    private RelativeLayout autoRecordInfoLayout;

    /**
     * The image loader set up in initViews; addEventItem uses it to load each cell's thumbnail.
     */
    public ImageLoader sdkManager;

    /**
     * Shown while a thumbnail loads, and used as the background when an event has no thumbnail.
     */
    private final int placeholderRes = R.drawable.bg_cell_state_small;

    private UserProfile userProfile;

    /**
     * Replaced as a whole on each loadEvents. refreshEvents still checks each event's device id
     * against userDevice before building a cell.
     */
    private List<KeyNemoEvent> events;

    private HorizontalScrollView eventScrollView;
    private LinearLayout eventContainer;

    /**
     * Holds the isDeviceOnline result. refreshAutoRecordState uses it to decide whether a view
     * with a device is shown.
     */
    public boolean isPrivate = false;

    /**
     * Cleared by the first loadEvents, so isPrivate is fetched there only once; later changes come
     * through setNoticePrivate.
     */
    public boolean firstLoad = true;

    /**
     * Set by setHiddenState when it receives GONE. While it is true, the overridden setVisibility
     * forces GONE whatever value it is given.
     */
    private boolean hidden;

    /**
     * Package-visible so that EventItemClickListener can read this device's config.
     */
    UserDevice userDevice;
    
    private TextView recordTypeText;

    public VideoEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated with a null root, so its root's XML layout parameters are
        // dropped; addView then gives it default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.auto_record_layout, null);
        addView(view);
        initViews(view);
    }

    /**
     * Builds one thumbnail cell for an event and appends it to eventContainer. The first and last
     * flags hide the connector views at the two ends of the strip. An event with state 0 returns
     * before anything is inflated, so it adds no cell.
     */
    private void addEventItem(KeyNemoEvent event, boolean first, boolean last, long deviceId) {
        LOG.info("==========vodFile==========>" + event);
        if (event.getState() == 0) {
            return;
        }
        View eventItem = LayoutInflater.from(context).inflate(R.layout.auto_record_home_item,
                null);

        ImageView imageView = (ImageView) eventItem.findViewById(R.id.vod_auto_thumbnail);
        ImageView newImg = (ImageView) eventItem.findViewById(R.id.vod_auto_new);
        TextView retentionView = (TextView) eventItem.findViewById(R.id.vod_auto_rtention);
        TextView pastDueTx = (TextView) eventItem.findViewById(R.id.vod_auto_pastdue);
        View leftMargin = eventItem.findViewById(R.id.vod_auto_time_left);
        TextView timeTx = (TextView) eventItem.findViewById(R.id.vod_auto_time);
        View rightMargin = eventItem.findViewById(R.id.vod_auto_time_right);

        leftMargin.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
        rightMargin.setVisibility(last ? View.INVISIBLE : View.VISIBLE);

        // The "new" badge stays visible until the event has been played.
        newImg.setVisibility(event.isPlayed() ? View.GONE : View.VISIBLE);

        retentionView.setVisibility(event.isFavority() ? View.VISIBLE : View.GONE);

        long ending = event.getEndTime();
        // The expiry label applies only to non-favorite events with a positive end time, and it
        // needs this device's config from the holder.
        if (!event.isFavority() && ending > 0 && StaticValueHolder.getValue() != null) {

            Config config = null;
            try {
                config = StaticValueHolder.getValue().getConfig(deviceId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (config == null) {
                pastDueTx.setVisibility(View.GONE); // config not loaded...
            } else {
                // If the computed text is empty, the label is hidden instead of shown blank.
                String pastDueText = EventTimeUtil.getPastDueText(context, ending, config);
                pastDueTx.setText(pastDueText);
                pastDueTx.setVisibility(TextUtils.isEmpty(pastDueText) ? View.GONE : View.VISIBLE);
            }
        } else {
            pastDueTx.setVisibility(View.GONE);
        }

        // Events without a positive end time get an empty time label.
        if (ending > 0) {
            timeTx.setText(EventTimeUtil.getTimeText(context, ending));
        } else {
            timeTx.setText("");
        }

        // The thumbnail path and the event id form the server URI. Without a thumbnail, nothing is
        // loaded and the placeholder is set as the background.
        if (event.getThumbnail() != null) {
            URI uri = HttpClient.buildUri(ServerUris.thumbnailUri(event.getThumbnail(),
                    event.getId()), null);
            sdkManager.displayImage(uri.toString(), imageView, placeholderRes);
        } else {
            imageView.setBackgroundResource(placeholderRes);
        }

        // The event travels on the image's tag, and EventItemClickListener reads it back to open
        // the detail screen.
        imageView.setTag(event);
        imageView.setClickable(true);
        imageView.setOnClickListener(new EventItemClickListener(this));
        eventScrollView.setVisibility(VISIBLE);
        eventContainer.addView(eventItem);
    }

    /**
     * Shows the view only when a device is set and isPrivate is true, and hides it otherwise;
     * these calls still yield to the hidden flag. It then fills the title with the mode text when
     * the config names an auto-record mode, and otherwise uses the format string with no argument.
     */
    private void refreshAutoRecordState(Config config) {
        LOG.info("userDeviceConfig = " + config);
        if (userDevice != null) {
            LOG.info("===mchen======>is member");
            if (isPrivate) {
                LOG.info("===mchen======>privacy VISIBLE");
                setVisibility(VISIBLE);
            } else {
                LOG.info("===mchen======>privacy gone");
                setVisibility(GONE);
            }
        } else {
            LOG.info("===mchen======>not member gone");
            setVisibility(GONE);
        }

        if (config != null && !TextUtils.isEmpty(config.getEnableAutoRecord())) {
            String autoRecordText = getAutoRecordText(config);
            recordTypeText.setText(this.getResources().getString(R.string.title_record_type, autoRecordText));
        } else {
            recordTypeText.setText(this.getResources().getString(R.string.title_record_type));
        }
    }

    /**
     * Maps the config's auto-record mode, compared case-insensitively, to a display string for
     * ALL, ONLY_CHILDREN or OFF. A null config, an empty mode or any other value gives an empty
     * string.
     */
    private String getAutoRecordText(Config config) {
        String autoRecordTy = "";
        if (config == null) {
            return autoRecordTy;
        }
        
        String autoRecordType = config.getEnableAutoRecord();
        if (!TextUtils.isEmpty(autoRecordType)) {
            if (autoRecordType.equalsIgnoreCase(Config.EnableAutoRecordType.ALL.getType())) {
                autoRecordTy = this.getResources().getString(R.string.keyevent_auto_record_only_all_text);
            } else if(autoRecordType.equalsIgnoreCase(Config.EnableAutoRecordType.ONLY_CHILDREN.getType())){
                autoRecordTy = this.getResources().getString(R.string.keyevent_auto_record_only_children_text);
            } else if(autoRecordType.equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())){
                autoRecordTy = this.getResources().getString(R.string.keyevent_auto_record_off_text);
            }
        }
                   
        return autoRecordTy;
    }

    /**
     * Opens the auto-record help page for this device. When the holder reports an inactive
     * network, it only shows a no-network toast. A RemoteException during that check is printed
     * and the page opens anyway.
     */
    final void showAutoRecordHelp() {

        try {
            if (StaticValueHolder.getValue() != null
                    && StaticValueHolder.getValue().getNetworkState() != null && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                AlertUtil.showNoNetworkToast();
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // show auto record web page
        String type = userDevice.getConfig() != null ? userDevice.getConfig().getEnableAutoRecord() : null;
        // Chooses the page index passed to autoRecordHelpUri. OFF or no mode gives 2,
        // ONLY_CHILDREN gives 0, and any other mode, ALL included, gives 1.
        int id = 2;
        if (type != null) {       
            if(type.equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())){  
                id = 2;
            }else if(type.equalsIgnoreCase(Config.EnableAutoRecordType.ONLY_CHILDREN.getType())) {
                id = 0;
            }else{
                id = 1;
            }
        }
        String uri = ServerUris.autoRecordHelpUri(userDevice.getId(), id).toString();
        IntentUtil.openWebPage(context, uri,
                context.getString(R.string.keyevent_auto_record_help));

    }

    /**
     * Looks up the child views of the inflated layout and attaches the click listeners for the
     * empty-state panel and the title. The refresh methods use these fields, so this must run
     * first.
     */
    private void initViews(View view) {
        sdkManager = ImageLoader.getInstance();
        recordTypeText = (TextView)view.findViewById(R.id.title_record_type);
        noProhibitLayout = (LinearLayout) view.findViewById(R.id.auto_record_info_no_prohibit);
        whileProhibitLayout = (LinearLayout) view.findViewById(R.id.auto_record_while_prohibit);
        autoRecordInfoLayout = (RelativeLayout) view.findViewById(R.id.auto_record_info);
        eventScrollView = (HorizontalScrollView) view.findViewById(R.id.videoEventScrollView);
        eventContainer = (LinearLayout) view.findViewById(R.id.videoEventScrollLayout);
        autoRecordInfoLayout.setOnClickListener(new VideoEventClickListener(this));
        recordTypeText.setOnClickListener(new TitleHelpClickListener(this));
    }

    /**
     * Rebuilds the strip from events. The cell limit comes from the config's autoRecord value,
     * read as "n/m" with n as the limit. A missing, malformed or non-positive value falls back to
     * 10; for example, "3/5" gives a limit of 3 and "x/5" gives 10.
     */
    @SuppressLint("WrongConstant")
    private void refreshEvents() {
        int max = -1;
        if (userDevice != null && userDevice.getConfig() != null) {
            String vodFileNum = userDevice.getConfig().getAutoRecord();
            if (vodFileNum != null) {
                // 1/2
                String[] item = vodFileNum.split("/");
                L.i("tkim: setVideoEventView, split item=" + item);
                if (item != null && item.length == 2) {
                    try {
                        max = Integer.parseInt(item[0]);
                    } catch (NumberFormatException nbe) {
                        L.i("NumberFormatException:", nbe);
                        max = -1;
                    }
                } else {
                    max = -1;
                }
            }
        }

        if (max <= 0) {
            max = 10;
        }

        // Visibility and the title are refreshed before the strip, even when there are no events.
        refreshAutoRecordState(userDevice.getConfig());

        // Old cells are removed first, so repeated refreshes do not stack items.
        eventContainer.removeAllViews();

        if (events != null && events.size() > 0) {
            eventContainer.setVisibility(VISIBLE);
            int index = 0;
            for (KeyNemoEvent event : events) {
                if (event.getDevice() == userDevice.getId()){
                    if (event.getType() == 1) {
                        // The first and last flags come from the position in the full list, not
                        // from how many cells have been added so far.
                        addEventItem(event, index == 0, index == (events.size() - 1), userDevice.getId());
                    }
                }

                // index counts every event seen, including other devices' events, events of other
                // types and skipped state-0 events. The loop stops after max + 1 events; for
                // example, with max 3 it breaks after the fourth event.
                index++;
                if (index > max) {
                    break;
                }
            }
            // The last cell's right connector is hidden again here, because the flags passed to
            // addEventItem follow list positions rather than the cells actually built. Any built
            // cell hides the empty-state panel.
            if (eventContainer != null && eventContainer.getChildCount() > 0) {
                eventContainer.getChildAt(eventContainer.getChildCount() - 1)
                        .findViewById(R.id.vod_auto_time_right).setVisibility(INVISIBLE);
                autoRecordInfoLayout.setVisibility(View.GONE);
            } else {
                // No cell matched, so the empty-state panel is shown and the strip hidden.
                autoRecordInfoLayout.setVisibility(View.VISIBLE);
                updateEmptyState();
                eventContainer.setVisibility(View.GONE);
            }
            
            LOG.info("======vodFiles=========>" + events.size() + "==index==>" + index);
        } else {
            autoRecordInfoLayout.setVisibility(View.VISIBLE);
            updateEmptyState();
            eventContainer.setVisibility(View.GONE);
        }
    }
    
    /**
     * Picks between the two empty-state layouts by auto-record mode: OFF shows the prohibit
     * layout, and any other non-null mode shows the other one. It acts only when events is an
     * empty list, so a null list, a non-empty list or a null mode leaves both layouts unchanged.
     */
    private void updateEmptyState(){
        if(noProhibitLayout!=null && whileProhibitLayout!=null&&userDevice!=null && userDevice.getConfig()!=null){
            if (events != null && events.isEmpty()) {
                String eventType = userDevice.getConfig().getEnableAutoRecord();
                if(eventType!=null){
                    if(eventType.equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())){
                        noProhibitLayout.setVisibility(View.GONE);
                        whileProhibitLayout.setVisibility(View.VISIBLE);
                    }else{
                        noProhibitLayout.setVisibility(View.VISIBLE);
                        whileProhibitLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    
    /**
     * Handles AUTHORITY_RULES_CHANGE on the main thread. It finds the manager of the circle whose
     * device matches this view, and acts only when the change targets the current user and that
     * user is the manager. For each rule, a true value stops the call timer and shows or hides the
     * empty-state panel depending on whether events is empty, and a false value hides the panel;
     * so the last rule decides the final state.
     */
    @Subscribe(tags = {@Tag("AUTHORITY_RULES_CHANGE")}, thread = EventThread.MAIN_THREAD)
    public void authorityChange(NotificationContent contentObject){
        if(contentObject == null)
            return;
        
        LOG.severe("authorityChange>>>contentObject>" + contentObject);
        
        UserProfile currentUser = null;
        List<NemoCircle> nemoCircles = null;
        UserProfile owner = null;
        
        try {
            currentUser =  StaticValueHolder.getValue().getCurrentProfile();
            nemoCircles = StaticValueHolder.getValue().getCircles();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        if(nemoCircles != null){
            for(NemoCircle nemoCircle:nemoCircles){
                LOG.info("circle.getId()=" + nemoCircle.getId() + ">>contentObject.getCircleid()>" + contentObject.getCircleofnemo());
                
                // The first circle whose device id matches ends the search.
                if(userDevice.getId() == nemoCircle.getNemo().getId()){
                    owner = nemoCircle.getManager();
                    break;
                }
            }
        }
        
        if(currentUser != null
                && owner != null
                && contentObject.getMemberId() == currentUser.getId() ){
            
            boolean isOwner = currentUser.getId() == owner.getId();
            
            for(CommunityRules rule:contentObject.getAuthorityRules()){
                if(isOwner){
                    LOG.severe("authorityChange>rule.getAuthValue()=" + rule.getAuthValue());
                    
                    if(rule.getAuthValue()){
                        refreshEventState();
                        if (events != null && events.size() > 0) {
                            autoRecordInfoLayout.setVisibility(View.GONE);
                        } else {
                            autoRecordInfoLayout.setVisibility(View.VISIBLE);
                            updateEmptyState();
                        }
                    }else{
                        //隐藏自动录制，报告区域
                        autoRecordInfoLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        
        
    }

    /**
     * Loads this device's events and the current profile from StaticValueHolder and rebuilds the
     * strip; it does nothing while the holder has no value. A RemoteException from any call skips
     * refreshEvents, and anything assigned before the failure stays assigned.
     */
    public void loadEvents() {
        LOG.info("=====VideoEventView====>" + StaticValueHolder.getValue());
        if (StaticValueHolder.getValue() != null) {
            try {
                events = StaticValueHolder.getValue().getNemoEvents(userDevice.getId());
                userProfile = StaticValueHolder.getValue().getCurrentProfile();
                if (firstLoad) {
                    firstLoad = false;
                    isPrivate = StaticValueHolder.getValue().isDeviceOnline(userDevice.getId());
                }
                refreshEvents();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a tap on the entry point. It opens the first event's detail only when the mode is
     * OFF and events is non-empty; every other case opens the help page. It posts a click counter
     * when it opens a detail, an empty-data event when it opens help, an extra counter when there
     * is a device with no config or a mode other than OFF, and the enter counter on every call.
     */
    public void onEntryClick() {

        if (userDevice != null && userDevice.getConfig() != null && Config.EnableAutoRecordType.OFF.getType().equalsIgnoreCase(userDevice.getConfig().getEnableAutoRecord())) {
            if (events != null && events.size() > 0) {
                RxBus.get().post(new StatIncrease("app_24_splendid_click_count", 1));
                openEventDetail(events.get(0), userDevice.getConfig());
            } else {
                showAutoRecordHelp();
                RxBus.get().post(new StatEvent("11872", new String[]{"empty_data_null"}));
            }
        } else {
            showAutoRecordHelp();
            RxBus.get().post(new StatEvent("11872", new String[]{"empty_data_null"}));
        }
        
        if(userDevice != null && (userDevice.getConfig() == null || !Config.EnableAutoRecordType.OFF.getType().equalsIgnoreCase(userDevice.getConfig().getEnableAutoRecord()))){
            RxBus.get().post(new StatIncrease("app_24_splendid_entry_count_with_no_vodfile"));
        }
        RxBus.get().post(new StatIncrease("app_24_splendid_enter"));
    }

    /**
     * Opens the auto-record title page for this device, passing 1 to autoRecordUri.
     */
    public void showAutoTitleHelp() {

        String uri = ServerUris.autoRecordUri(userDevice.getId(), 1).toString();
        IntentUtil.openWebPage(context, uri,
                context.getString(R.string.keyevent_title_text_auto));
    }

    /**
     * Starts KeyNemoEventActivity for one event with the event's device and file ids and the mode
     * from userDevice's config. It also passes the current user id, or -1 before a profile has
     * been loaded, and, under a second key, the mode from the config argument when that mode is
     * non-empty. EventItemClickListener and onEntryClick both pass userDevice's own config.
     */
    public void openEventDetail(KeyNemoEvent event, Config config) {
        Intent intent = new Intent(context, KeyNemoEventActivity.class);
        intent.putExtra("deviceId", event.getDevice());
        intent.putExtra("nemo_event_file_id", event.getFileId());
        intent.putExtra("nemoevent_auto_record_option", userDevice.getConfig() != null ? userDevice.getConfig().getEnableAutoRecord() : null);

        if (userProfile != null) {
            intent.putExtra("nemo_event_user_id", userProfile.getId());
        } else {
            intent.putExtra("nemo_event_user_id", -1);
        }
        if (config != null && !TextUtils.isEmpty(config.getEnableAutoRecord())){
            intent.putExtra("nemo_event_user_device_config_enable_auto_record", config.getEnableAutoRecord());
        }
        context.startActivity(intent);
    }

    /**
     * Stores the device and, when the holder supplies a config for its id, sets that config on the
     * passed object itself. A null config from the holder or a RemoteException leaves the device's
     * existing config in place.
     */
    public void setUserDevice(UserDevice device) {
        this.userDevice = device;
        if (this.userDevice != null) {
            if (StaticValueHolder.getValue() != null) {
                try {
                    Config config = StaticValueHolder.getValue().getConfig(device.getId());
                    if (config != null) {
                        userDevice.setConfig(config);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * GONE sets the hidden flag, which pins the view at GONE. Any other value clears the flag and
     * applies that value directly.
     */
    public void setHiddenState(int visibility) {
        hidden = View.GONE == visibility;
        if (hidden) {
            setVisibility(View.GONE);
        } else {
            setVisibility(visibility);
        }
    }

    /**
     * Only asks the holder to stop its call timer and does not reload events. It does nothing
     * while the holder has no value.
     */
    public void refreshEventState() {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().stopCallTimer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新自动录制事件的设备配置参数
     * 
     * @param config
     */
    @Subscribe(tags = {@Tag("BS_CHANE_NEMO_CONFIG")})
    public void notifyNemoConfigChanged(Config config) {
        LOG.info("=======>BS_CHANE_NEMO_CONFIG");
        // Configs for other devices are ignored. A matching config replaces userDevice's config
        // and rebuilds the strip, so the cell limit and the title text follow the new config.
        if (config.getId() != userDevice.getId()) {
            return;
        }

        userDevice.setConfig(config);
        refreshEvents();
    }

    /**
     * Bus registration lasts only while the view is attached, paired with unregister on detach, so
     * detached views receive no bus events. A VideoEventShowTask is posted to the view's queue,
     * and the call timer is stopped when no events are loaded yet.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.get().register(this);
        post(new VideoEventShowTask(this));
        if (events == null || events.size() == 0) {
            this.refreshEventState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

    /**
     * The notice carries no data, so every attached view reloads its whole list.
     */
    @Subscribe(tags = {@Tag("bs_new_key_event")})
    public void rxOnUpdateNewkeyevent(RxNullArgs args) {
        LOG.info("=======>BS_NEW_KEY_EVENT");
        loadEvents();
    }

    /**
     * Re-reads isPrivate when a privacy notice arrives. The view is shown, with the call timer
     * stopped, only for a device that MemberUtil reports as a member and whose isDeviceOnline
     * result is true; otherwise it is hidden. A RemoteException leaves the visibility unchanged.
     */
    @Subscribe(tags = {@Tag("bs_private_type_is")})
    public void setNoticePrivate(Long circle) {
        try {
            isPrivate = StaticValueHolder.getValue().isDeviceOnline(userDevice.getId());
            LOG.info("===mchen======>setNoticePrivate privacy = " + isPrivate);
            if (userDevice != null && MemberUtil.isMember("" + userDevice.getId())) {
                LOG.info("===mchen======>setNoticePrivate is member");
                if (!isPrivate) {
                    LOG.info("===mchen======>setNoticePrivate gone");
                    setVisibility(GONE);
                } else {
                    LOG.info("===mchen======>setNoticePrivate VISIBLE");
                    setVisibility(VISIBLE);
                    refreshEventState();
                }
            } else {
                LOG.info("===mchen======>setNoticePrivate not member gone");
                setVisibility(GONE);
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Every visibility change, including those from this class's own refresh paths, becomes GONE
     * while hidden is set.
     */
    @Override
    public void setVisibility(int visibility) {
        if (hidden) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }
}
