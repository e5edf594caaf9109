/*
 * Lets the user pick one of three observation modes, stored as an int in LocalConfigPreferences,
 * and marks the choice with a visible check image. Each row click hides all three checks, shows
 * its own and saves the mode. The saved mode is first drawn when the base activity calls
 * onViewAndServiceReady. A real change of mode also posts a status and an event with the same
 * label through RxBus.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatStatus;
import com.valvirex.vulture.activity.BaseActivity;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

/**
 * Auto observer settings
 */
public class AutoObserverSettingActivity extends BaseActivity {

    public static final String OBSERVER_MODE = "observer_mode";

    /**
     * These ints are stored as they are in the preferences and also pick the stat label in
     * updatePreference.
     */
    public final static int OBSERVER_AUTO = 0;//总是自动观察
    public final static int OBSERVER_IN_WIFI = 1;//仅在WIFI环境
    public final static int OBSERVER_MANUAL = 2;//手动观察

    private ImageView mObserver_auto_ImageView;
    private ImageView mObserver_in_wifi_ImageView;
    private ImageView mObserver_manual_ImageView;
    private LocalConfigPreferences localConfigPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_auto_observer);
        mObserver_auto_ImageView = (ImageView) findViewById(R.id.observer_auto_check);
        mObserver_in_wifi_ImageView = (ImageView) findViewById(R.id.observer_in_wifi_check);
        mObserver_manual_ImageView = (ImageView) findViewById(R.id.observer_manual_check);
        findViewById(R.id.observer_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every check first leaves exactly one visible after a click.
                setInvisiableAllCheck();
                mObserver_auto_ImageView.setVisibility(View.VISIBLE);

                updatePreference(OBSERVER_AUTO);

            }
        });
        findViewById(R.id.observer_in_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInvisiableAllCheck();
                mObserver_in_wifi_ImageView.setVisibility(View.VISIBLE);
                updatePreference(OBSERVER_IN_WIFI);

            }
        });
        findViewById(R.id.observer_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setInvisiableAllCheck();
                mObserver_manual_ImageView.setVisibility(View.VISIBLE);
                updatePreference(OBSERVER_MANUAL);

            }
        });

        // Created after the listeners are set, but clicks only arrive once onCreate has returned,
        // so updatePreference finds it in place.
        localConfigPreference=new LocalConfigPreferences(this);


    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        // setVisiableCheck turns one check on and hides none of the others.
        setVisiableCheck(localConfigPreference.getObserverMode());
    }

    private void setInvisiableAllCheck() {
        mObserver_auto_ImageView.setVisibility(View.INVISIBLE);
        mObserver_in_wifi_ImageView.setVisibility(View.INVISIBLE);
        mObserver_manual_ImageView.setVisibility(View.INVISIBLE);

    }

    /**
     * A value outside 0 to 2 matches no case and changes no check.
     */
    private void setVisiableCheck(int flag){
        switch (flag) {
            case OBSERVER_AUTO:
                mObserver_auto_ImageView.setVisibility(View.VISIBLE);
                break;
            case OBSERVER_IN_WIFI:
                mObserver_in_wifi_ImageView.setVisibility(View.VISIBLE);
                break;
            case OBSERVER_MANUAL:
                mObserver_manual_ImageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updatePreference(int flag){

        // Re-selecting the current mode returns here, so nothing is written and no stat events are
        // sent.
        if(flag==localConfigPreference.getObserverMode()){
            return;
        }
        localConfigPreference.setObserverMode(flag);
        // Mode 0 sends the label always, 1 sends only_wifi and 2 sends close; the status and the
        // event carry the same label.
        switch (flag) {
            case OBSERVER_AUTO:
                RxBus.get().post(new StatStatus("sidebar_autowatch_status", "always"));
                RxBus.get().post(new StatEvent("sidebar_autowatch_setting", new String[]{"always"}));
                break;
            case OBSERVER_IN_WIFI:
                RxBus.get().post(new StatStatus("sidebar_autowatch_status", "only_wifi"));
                RxBus.get().post(new StatEvent("sidebar_autowatch_setting", new String[]{"only_wifi"}));
                break;
            case OBSERVER_MANUAL:
                RxBus.get().post(new StatStatus("sidebar_autowatch_status", "close"));
                RxBus.get().post(new StatEvent("sidebar_autowatch_setting", new String[]{"close"}));
        }

    }

}
