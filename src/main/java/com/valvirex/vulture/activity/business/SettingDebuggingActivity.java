/*
 * Debug settings screen. Each switch is loaded from DebugPreferences and writes every change
 * straight back, so the stored values are the only state. Some toggles also act at once: the ICE
 * and TEL switches ask the bound call service to reset its state, and the automation switch sends
 * START_AUTOTEST broadcasts. The two audio input switches work as a pair, and with both off the
 * capture source falls back to voice recognition. Each setChecked runs before its listener is
 * attached, so opening the screen rewrites no preference.
 */
package com.valvirex.vulture.activity.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import android.aidl.INemoCallService;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;
import vulture.debugsettings.DebugPreferences;

/**
 * The static instance is set in onCreate and returned by getContext.
 */
public class SettingDebuggingActivity extends BaseActivity {
    private TextView iceIsEnabled;
    private static SettingDebuggingActivity instance = null;
    /**
     * Asks the bound call service to reset so it picks up the changed ICE or TEL setting. Nothing
     * happens when the service is not bound, and a RemoteException is dropped.
     */
    private void boradcastDebugSettingChanged(){
        try {
            INemoCallService callService = getAIDLService();
            if(callService != null){
                callService.resetState();
            }
        }catch (RemoteException e){
        }
    }

    private static Context getContext(){
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: a result code of 1 shows "on" and any other code shows
        // "off".
        if(requestCode == 1){
            iceIsEnabled.setText(resultCode == 1 ? "on":"off");
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_debugging);
        instance = this;
        // Final so the anonymous listeners below can capture it; each of them writes through this
        // one instance.
        final DebugPreferences preferences = new DebugPreferences(this);
        Switch autoAnswerSwtich = (Switch) findViewById(R.id.auto_answer);
        autoAnswerSwtich.setChecked(preferences.isAutoAnswer());
        autoAnswerSwtich
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        preferences.setAutoAnswer(isChecked);
                    }
                });

        Switch dbaSwtich = (Switch) findViewById(R.id.enable_dba);
        dbaSwtich.setChecked(preferences.isDbaEnabled());
        dbaSwtich
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        preferences.setDbaEnabled(isChecked);
                    }
                });

        Switch iceSwitch = (Switch) findViewById(R.id.enable_ice);
        iceSwitch.setChecked(preferences.isIceEnabled());
        iceSwitch
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        preferences.setIceEnabled(isChecked);
                        // Unlike most toggles here, this one also resets the call service so the
                        // change takes effect without reopening it.
                        boradcastDebugSettingChanged();
                    }
                });

        Switch telSwtich = (Switch) findViewById(R.id.enable_tel);
        telSwtich.setChecked(preferences.isTelEnabled());
        telSwtich
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        preferences.setTelEnabled(isChecked);
                        // Same reset as the ICE toggle, so the service re-reads the TEL setting.
                        boradcastDebugSettingChanged();
                    }
                });

        Switch aecSwitch = (Switch) findViewById(R.id.enable_aec);
        aecSwitch.setChecked(preferences.isAecEnabled());
        aecSwitch
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        preferences.setAecEnabled(isChecked);
                    }
                });


        Switch audioAeDumpSwitch = (Switch) findViewById(R.id.enable_audio_aec_dump);
        audioAeDumpSwitch.setChecked(preferences.isAudioAeDumpEnabled());
        audioAeDumpSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setAudioAeDumpEnabled(isChecked);
            }
        });

        Switch audioIoDumpSwitch = (Switch) findViewById(R.id.enable_audio_io_dump);
        audioIoDumpSwitch.setChecked(preferences.isAudioIoDumpEnabled());
        audioIoDumpSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setAudioIoDumpEnabled(isChecked);
            }
        });

        Switch audioCodecDumpSwitch = (Switch) findViewById(R.id.enable_audio_codec_dump);
        audioCodecDumpSwitch.setChecked(preferences.isAudioCodecDumpEnabled());
        audioCodecDumpSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setAudioCodecDumpEnabled(isChecked);
            }
        });

        final Switch switchAudioInputMIC = (Switch) findViewById(R.id.audio_input_mic);
        final Switch switchAudioInputCommunication = (Switch) findViewById(R.id.audio_input_communication);
        // The MIC switch is on only when the stored source is exactly MIC; VOICE_RECOGNITION
        // leaves both input switches off.
        switchAudioInputMIC.setChecked(preferences.getCapAudioSource() == MediaRecorder.AudioSource.MIC);
        switchAudioInputMIC.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning MIC on stores MIC and turns the other switch off. Turning it off stores
                // VOICE_RECOGNITION only if the other switch is also off. Trace: MIC on, user
                // turns communication on; the stored value becomes VOICE_COMMUNICATION and MIC is
                // set off, which calls this handler with false, but communication is checked, so
                // the value stays.
                if(b){
                    preferences.setCapAudioSource(MediaRecorder.AudioSource.MIC);
                    switchAudioInputCommunication.setChecked(false);
                }else if(!switchAudioInputCommunication.isChecked()){
                    preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
                }
            }
        });
        switchAudioInputCommunication.setChecked(preferences.getCapAudioSource() == MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        switchAudioInputCommunication.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirror of the MIC handler. Switching on stores VOICE_COMMUNICATION and clears
                // MIC; switching off falls back to VOICE_RECOGNITION only when MIC is off too.
                if(b){
                    preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
                    switchAudioInputMIC.setChecked(false);
                }else if(!switchAudioInputMIC.isChecked()){
                    preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
                }
            }
        });

        Switch audioModeNormalSwitch = (Switch) findViewById(R.id.audio_mode_normal);
        // The switch is on only for MODE_NORMAL; turning it off stores MODE_IN_COMMUNICATION, not
        // the previous mode.
        audioModeNormalSwitch.setChecked(preferences.getAudioMode() == AudioManager.MODE_NORMAL);
        audioModeNormalSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    preferences.setAudioMode(AudioManager.MODE_NORMAL);
                }else{
                    preferences.setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            }
        });

        //music stream
        Switch audioStreamMusicSwitch = (Switch) findViewById(R.id.audio_stream_music);
        // On stores STREAM_MUSIC and off stores STREAM_VOICE_CALL, so only these two stream types
        // can be set here.
        audioStreamMusicSwitch.setChecked(preferences.getPlayStreamType() == AudioManager.STREAM_MUSIC);
        audioStreamMusicSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                preferences.setPlayStreamType(b ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            }
        });


        Switch speakerTestSwitch = (Switch) findViewById(R.id.enable_speaker_test);
        speakerTestSwitch.setChecked(preferences.isSpeakerTestEnabled());
        speakerTestSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setSpeakerTestEnabled(isChecked);
            }
        });

        Switch newFcSwitch = (Switch) findViewById(R.id.enable_new_fc);
        newFcSwitch.setChecked(preferences.isNewFcEnabled());
        newFcSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setNewFcEnabled(isChecked);
            }
        });

        Switch eventReportSwitch = (Switch) findViewById(R.id.enable_event_report);
        eventReportSwitch.setChecked(preferences.isEventReportEnabled());
        eventReportSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setEventReportEnabled(isChecked);
            }
        });

        final EditText roomId = (EditText) findViewById(R.id.automation_roomid);
        // Shows the stored room id; the field is read again only when the automation switch is
        // toggled.
        roomId.setText(String.valueOf(preferences.getAutotestRoomId()));

        Switch automationTestSwitch = (Switch) findViewById(R.id.enable_automation_test);
        automationTestSwitch.setChecked(preferences.isAutomationTestEnabled());
        automationTestSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setAutomationTestEnabled(isChecked);
                // Enabling first sends a "startup" broadcast with enableTcp false; disabling skips
                // it.
                if (isChecked) {
                    Intent intent = new Intent(IntentActions.Receiver.START_AUTOTEST);
                    intent.putExtra("msg", "startup");
                    intent.putExtra("enableTcp", false);
                    sendBroadcast(intent);
                }
                // The room id is taken from the field at the moment of toggling and, if numeric,
                // saved before the enable broadcast goes out.
                try {
                    // Text that is empty or not numeric throws and is ignored, so the stored id
                    // stays as it was; " 42 " trims to 42 and is saved.
                    int roomID = Integer.parseInt(roomId.getText().toString().trim());
                    preferences.setAutotestRoomId(roomID);
                } catch (NumberFormatException e) {
                }

                // send AutomationTest command
                Intent intent = new Intent(IntentActions.Receiver.START_AUTOTEST);
                // Sent on every toggle, on or off, with the new state in the "checked" extra.
                intent.putExtra("msg", "enable");
                intent.putExtra("checked", isChecked);
                sendBroadcast(intent);
            }
        });
    }
}
