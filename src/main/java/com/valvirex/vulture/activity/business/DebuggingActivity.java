/*
 * Shows a debug screen with the last login's details, the local IP and the app version, plus
 * buttons that open debug settings and feedback. onCreate only wires the two buttons. The text is
 * filled in the onViewAndServiceReady hook, which also creates the log upload helper that
 * onDestroy cancels.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.config.ServerUris;
import com.eldeza.xiaodu.R;

import vulture.debugsettings.DebugPreferences;
import vulture.module.network.NetworkUtils;

/**
 * DebuggingActivity
 * 
 */
public class DebuggingActivity extends BaseActivity {
    private TextView loginInfoTextView;
    /**版本信息*/
    private TextView versionInfoTextView;
    private DialogFragment inputDialog;
    /**
     * Created in onViewAndServiceReady with the debug log upload URI and null until then, hence
     * the check in onDestroy.
     */
    private UploadLogUtil uploadLogUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debugging);
        loginInfoTextView = (TextView) this.findViewById(R.id.setting_login_info);
        versionInfoTextView = (TextView) this.findViewById(R.id.setting_version_info);

        ((Button) this.findViewById(R.id.config_debug_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DebuggingActivity.this, SettingDebuggingActivity.class);
                DebuggingActivity.this.startActivity(intent);
            }
        });
        this.findViewById(R.id.feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebuggingActivity.this.gotoFeedback();
            }
        });


    }

    @Override
    protected void onDestroy() {
        if (uploadLogUtil != null) {
            uploadLogUtil.cancel();
        }
        super.onDestroy();
    };

    /**
     * Builds three lines from the last login: the server URL; the user id in brackets followed by
     * the identity; and the device id in brackets directly followed by the device name. The local
     * IP follows after a blank line. A null login leaves the text untouched, and a RemoteException
     * is only printed.
     */
    private void fillUserInfo(INemoCallService callService) {
        if (this.loginInfoTextView == null) {
            return;
        }
        try {
            LoginResponse loginResponse = callService.getLastLogin();
            if (loginResponse != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(loginResponse.getServerUrl());
                builder.append("\n");
                builder.append("[");
                builder.append(loginResponse.getUserProfile().getId());
                builder.append("] ");
                builder.append(loginResponse.getIndentity());
                builder.append("\n");
                builder.append("[");
                builder.append(loginResponse.getUserDevice().getId());
                builder.append("]");
                builder.append(loginResponse.getUserDevice().getDisplayName());
                
                DebugPreferences debugSharedPreferences = new DebugPreferences(this);
                // This line shows the device's local IPv4 address.
                builder.append("\n\nLocal IP: "+NetworkUtils.getLocalIpAddress());

                this.loginInfoTextView.setText(builder.toString());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 显示版本信息
     */
    private void fillVersionInfo() {
		// Shows the version as "<prefix> : <versionName>".
		String prefix = getResources().getString(R.string.version);                
		String versionName = VersionUtil.getVersionName(this);
		versionInfoTextView.setText(prefix+" : "+versionName);
	}

	/**
	 * 跳转反馈页面
	 */
	private void gotoFeedback() {
		Intent intent = new Intent(this, FeedbackActivity.class);
		startActivity(intent);
	}

    @Override
    protected void onViewAndServiceReady(INemoCallService callService) {
        // The version is shown even without a service, while the login details need one.
        if (callService != null) {
            fillUserInfo(callService);
        }
        fillVersionInfo();
        uploadLogUtil = new UploadLogUtil(this,null, ServerUris.debugLogUri().toString(), UploadLogType.UploadTypeLog);
    }

}
