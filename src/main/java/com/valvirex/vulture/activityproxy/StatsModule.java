/*
 * Buffers statistics posted on RxBus and uploads them in batches over HTTP. Counters, events and
 * key/value statuses arrive through the subscriber methods into three lock-guarded collections,
 * and the first arrival posts uploadTask on the main-thread Handler with a ten-second delay.
 * uploadStats drains the buffers into a StatBody stamped with device and login details, posts
 * counters and events to the stats server, and posts statuses merged into the body's JSON to a
 * separate status URI. setContainer must run before stats flow, since it registers with RxBus,
 * reads the device serial and installs the HttpClient stats listener; destroy undoes those steps.
 */
package com.valvirex.vulture.activityproxy;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.utils.VersionUtil;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.StatBody;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.StatStatus;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import net.http.DownloadCallback;
import net.http.HttpClient;
import net.http.request.PostRequest;

import org.json.JSONObject;

import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class StatsModule implements Module {

    Logger logger = Logger.getLogger("StatsModule");

    private ModuleContainer container;
    private Context context;

    /**
     * Delay in milliseconds for both the launcher posted by the constructor and each scheduled
     * upload.
     */
    private int delayMillis = 10000;

    private LoginResponse loginResponse = null;

    private String deviceSn = null;


    /**
     * Pending counters by key, merged by count until the next upload drains them.
     */
    HashMap<String,StatIncrease> increases = new HashMap<>();
    List<StatEvent> events = new ArrayList<>();
    Map<String,String> statuses = new HashMap<>();

    /**
     * True once uploadTask is posted; checked and set inside a lock on uploadTask so concurrent
     * subscribers post it only once.
     */
    AtomicBoolean scheduled = new AtomicBoolean(false);

    private Handler handler = new Handler(Looper.getMainLooper());
    Runnable uploadTask = new StatsFlushTask(this);
    private StatEventForwarder statsForwarder;


    public StatsModule(Context  context) {
        this.context = context;
        handler.postDelayed(new NotificationStatusLauncher(this, context),delayMillis);
    }


    /**
     * The address is fixed; if it failed to parse, the exception is printed and null returned,
     * which makes postJson send nothing.
     */
    static public URI getStatsServerUri(){
        try {
            return new URI("https://telemetry.example");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return  null;
    }


    @Override
    public void setContainer(ModuleContainer container) {
        this.container = container;
        // Until this runs deviceSn stays null, and uploads carry no serial.
        this.deviceSn = DeviceUtils.getDeviceSn(context);
        RxBus.get().register(this);
        // This replaces the single static listener on HttpClient, so the last module set here
        // receives its stats.
        statsForwarder = new StatEventForwarder(this);
        HttpClient.statsListener = statsForwarder;
    }

    @Override
    public void destroy() {
        // Drops a pending upload and stops new stats from arriving.
        handler.removeCallbacks(uploadTask);
        RxBus.get().unregister(this);
        // Clears the static listener only if it is still this module's, so a newer module's
        // listener stays in place.
        if (HttpClient.statsListener == statsForwarder) {
            HttpClient.statsListener = null;
        }
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.STATS_MODULE;
    }

    @Override
    public void onMessage(ModuleTag fromModuleTag, Message msg) {

    }




    @Subscribe(
            thread = EventThread.COMPUTATION
    )
    public void rxOnReceiveStat(StatIncrease stat){
        logger.info(  "onReceiveStats " + stat);
    synchronized (increases) {
        // The first StatIncrease for a key is stored itself and later ones add to its count:
        // counts 2 then 3 for one key leave a single entry of 5.
        StatIncrease si = increases.get(stat.getKey());
        if (si == null) {
            increases.put(stat.getKey(),stat);
        } else {
            si.setCount(si.getCount() + stat.getCount());
        }
    }
    synchronized (uploadTask) {
        if ( scheduled.get() == false ) {
            handler.postDelayed(uploadTask, delayMillis);
            scheduled.set(true);
        }
    }
    }

    @Subscribe(
            thread = EventThread.COMPUTATION
    )
    public void rxOnReceiveState(StatEvent ev){
        logger.info(  "onReceiveStats " + ev);
    synchronized (events) {
        events.add(ev);
    }
    synchronized (uploadTask) {
        if ( scheduled.get() == false ) {
            handler.postDelayed(uploadTask, delayMillis);
            scheduled.set(true);
        }
    }
    }


    @Subscribe(
            thread = EventThread.COMPUTATION
    )
    public void rxOnReceiveState(StatStatus st){
        logger.info(  "onReceiveStats " + st);
        if ( st == null ) {
            return;
        }
        // A later value for the same key replaces the earlier one before upload; a null status is
        // ignored.
        synchronized (statuses) {
            statuses.put(st.getKey(), st.getValue());
        }
        synchronized (uploadTask) {
            if ( scheduled.get() == false ) {
                handler.postDelayed(uploadTask, delayMillis);
                scheduled.set(true);
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag("BS_UPDATE_LOGIN_RESPONSE")
            },
            thread = EventThread.COMPUTATION
    )
    public void rxOnUpdateLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }



    /**
     * Sends through postJson with a callback that is given only this module, not a batch.
     */
    public void postJsonQuietly(final String json) {
        postJson(json, new StatUploadLogCallback(this));
    }


    public void postJson(final String json,DownloadCallback dc) {
        final URI reportUri = getServerUri();
        if (reportUri != null) {
            logger.info("upload stats " + json);
            PostRequest pr = new PostRequest(reportUri);
            pr.setBody(json);
            HttpClient.execute(pr, dc);
        }
    }


    public URI getServerUri(){
        return getStatsServerUri();
    }


    public void postJsonToConfigUri(final String json,DownloadCallback dc) {
        final URI reportUri = ServerUris.statusInfoUserUri();
        if (reportUri != null) {
            logger.info("upload stats " + json);
            PostRequest pr = new PostRequest(reportUri);
            pr.setBody(json);
            HttpClient.execute(pr, dc);
        }
    }

    final void uploadStats(){
        // Read once into a local so one batch uses a single login snapshot even if an update
        // arrives meanwhile.
        LoginResponse login = loginResponse;
        StatBody sb = new StatBody();
        sb.index = "android_statis";
        sb.timestamp = System.currentTimeMillis();
        sb.msg_type = "statis";
        sb.device_type = "android";
        sb.model = Build.MODEL;
        sb.osVersion = Build.VERSION.RELEASE;
        sb.softVersion = VersionUtil.getVersionName(context);
        sb.hardVersion = VersionUtil.getHardwareVersion();
        sb.deviceSn = deviceSn;
        sb.product_type= CommonConfig.isFamilyProduct()?"valvirex":"dueros";
        if (login != null && login.getUserProfile() != null) {
            sb.userProfileID = ""+login.getUserProfile().getId();
            sb.deviceDisplayName = login.getUserProfile().getDisplayName();
            sb.cellPhone = login.getUserProfile().getCellPhone();
        }

        // Each buffer is copied and cleared under its own lock, so stats arriving during the
        // upload go into the next batch.
        synchronized (increases) {
            if ( increases.size() > 0 ){
                sb.increases.addAll(increases.values());
                increases.clear();
            }
        }

        synchronized (events) {
            if ( events.size() > 0 ){
                sb.events.addAll(events);
                events.clear();
            }
        }
        // The stats server gets a request only when there are counters or events; the retry
        // callback is given this batch.
        if ( sb.increases.size() != 0 || sb.events.size() != 0 ) {
            final String json = JsonUtil.toJson(sb);
            if (json != null) {
                logger.info("upload json count = " + json);
                postJson(json, new StatBodyRetryCallback(this, sb));
            }
        }

        Map<String,String> st = new HashMap<>();
        synchronized (statuses){
            if ( statuses.size() > 0 ){
                st.putAll(statuses);
                statuses.clear();
            }
        }
        // Statuses are sent separately, built from the same StatBody JSON, so they carry the
        // header fields even when no counters or events were pending.
        if( st.size() != 0) {

            final String json = JsonUtil.toJson(sb);
            String newStatusJson = null;
            try {
                // statuses go out as top-level fields of the body, without events and increases
                JSONObject jo = new JSONObject( json );
                jo.remove("events");
                jo.remove("increases");
                for (String key : st.keySet()) {
                    // JSONObject.put replaces an existing key, so a status named like a body field
                    // overrides that field.
                    jo.put(key, st.get(key));
                }
                newStatusJson = jo.toString();
            }catch (Exception e){
                logger.warning("uploadStats:" + e);
            }
            logger.info( " postNewStatusJson upload json count = " + newStatusJson);
            // If building the JSON failed, nothing is sent and the statuses drained above are not
            // put back.
            if ( TextUtils.isEmpty( newStatusJson)) {
                return;
            }
            postJsonToConfigUri(newStatusJson, new StatMapRetryCallback(this, st));
        }
    }

}
