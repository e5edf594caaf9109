/*
 * Edits the ICE debug settings kept in DebugPreferences. onCreate copies the stored STUN server,
 * the three numeric values and the enabled flag into the views, and the switch keeps enableIce and
 * the settings container's visibility in step. Choosing Save runs saveChanges, which parses the
 * numbers, writes every value back and calls resetState on the AIDL service. The activity then
 * returns 1 or 0 as its result code and closes. Input that fails to parse leaves the screen open
 * with nothing saved.
 */
package com.valvirex.vulture.activity.business;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;

import vulture.debugsettings.DebugPreferences;

public class SettingDebuggingICEActivity extends BaseActivity {

    private EditText iceStunServerET;
    private EditText iceRtoET, iceRcET, iceRmET;
    private View iceSettingContainerView;
    /**
     * Current switch state. It is saved as the enabled flag and also decides the result code, 1 or
     * 0.
     */
    private boolean enableIce;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debugging_ice);

        DebugPreferences preferences = new DebugPreferences(this);

        // init view
        iceStunServerET = (EditText) findViewById(R.id.ice_stun_server);
        iceStunServerET.setText(preferences.getIceStunServer());

        iceRtoET = (EditText) findViewById(R.id.ice_rto);
        iceRtoET.setText(String.valueOf(preferences.getIceRto()));
        iceRcET = (EditText) findViewById(R.id.ice_rc);
        iceRcET.setText(String.valueOf(preferences.getIceRc()));
        iceRmET = (EditText) findViewById(R.id.ice_rm);
        iceRmET.setText(String.valueOf(preferences.getIceRm()));

        iceSettingContainerView = findViewById(R.id.ice_setting_container);

        Switch enableSwitch = (Switch)findViewById(R.id.enable_ice);
        enableIce = preferences.isIceEnabled();
        // INVISIBLE rather than GONE keeps the hidden fields' space in the layout. The fields are
        // still saved while ICE is off.
        iceSettingContainerView.setVisibility(enableIce ? View.VISIBLE : View.INVISIBLE);
        enableSwitch.setChecked(enableIce);
        enableSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableIce = isChecked;
                iceSettingContainerView.setVisibility(enableIce ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // onOptionsItemSelected matches the id Menu.FIRST + 2 to recognise Save.
        MenuItem item = menu.add(0, Menu.FIRST + 2, 0, R.string.save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    private void saveChanges(){
        // Each of the three fields must hold a decimal integer. Integer.valueOf throws
        // NumberFormatException on empty or non-numeric text, before anything has been written.
        Integer iceRto = Integer.valueOf(iceRtoET.getText().toString());
        Integer iceRc = Integer.valueOf(iceRcET.getText().toString());
        Integer iceRm = Integer.valueOf(iceRmET.getText().toString());

        DebugPreferences preferences = new DebugPreferences(this);
        preferences.setIceEnabled(enableIce);
        preferences.setIceStunServer(iceStunServerET.getText().toString());

        preferences.setIceRto(iceRto);
        preferences.setIceRc(iceRc);
        preferences.setIceRm(iceRm);

        // inform out process
        boradcastDebugSettingChanged();

    }

    /**
     * Calls resetState on the AIDL service after the preferences are written. A RemoteException is
     * ignored, so the save still stands and the activity still closes.
     */
    private void boradcastDebugSettingChanged(){
        try {
            getAIDLService().resetState();
        } catch (RemoteException e) {
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int itemId = item.getItemId();
        if(itemId == Menu.FIRST + 2){
            try {
                saveChanges();
            } catch (NumberFormatException e) {
                return true;
            }
            // The result code is 1 when ICE was saved as enabled and 0 otherwise. After finish the
            // call still falls through to the superclass.
            setResult(enableIce ? 1 : 0);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
