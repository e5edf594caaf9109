/*
 * Builds the settings and about screen. onCreate inflates the layout and wires each row to a
 * dialog, a web page or another activity, and most taps also post a StatIncrease event on RxBus. A
 * version check is a round trip: the version row disables itself and shows a progress dialog, then
 * UpgradeUtil answers through the listener, which closes the dialog and re-enables the row on the
 * UI thread. The activity is registered with RxBus from onCreate until onDestroy, and in that
 * window it receives the storage-permission event. The log uploader and the new-feature red dot
 * are set up in onViewAndServiceReady.
 */
package com.valvirex.vulture.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import android.utils.UploadLogType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.aidl.INemoCallService;
import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.view.BadgeView;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.actions.RecommendDownloadActivity;
import com.valvirex.vulture.activity.login.UserGuideActivity;
import com.valvirex.vulture.business.BaiduLocationManager;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.valvirex.vulture.utils.NewFeatureUtils;
import com.valvirex.vulture.utils.UpgradeUtil;
import com.baidu.location.BDLocation;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.net.URI;
import java.util.logging.Logger;

public class SettingActivity extends BaseActivity {
    /**
     * Set up in onCreate with the fragment manager so it can show its own dialogs; its listener
     * closes the progress dialog opened by the version row.
     */
    private UpgradeUtil upgradeUtil;
    /**
     * Only created in onViewAndServiceReady, so the long-press upload on the logo depends on that
     * callback having run first.
     */
    private UploadLogUtil uploadLogUtil;

    private NewFeatureUtils newFeatureUtils;
    private ImageView mNewFeatureRedtipView;

    private LinearLayout mSettingVersionLayout;
    private LinearLayout mDebugLayout;
    /**
     * Holds the stored version-check state: the version row clears its checked flag before a
     * manual check, and hasNewVersion chooses between the NEW badge and the up-to-date label.
     */
    private ActivityMessenger mVersionPrefs;
    private Logger mLogger = Logger.getLogger("SettingActivity");

    /**
     * Uses the server-provided service line, or the bundled resource number when the server value
     * is empty. Only the right-hand button dials.
     */
    private void alartServicePhone() {
        String servicePhone = ServerUris.serviceLine();
        if (servicePhone.isEmpty()) {
            servicePhone = getString(R.string.service_phone_number);
        }
        final String phone = servicePhone;
        CustomAlertDialog alert = new CustomAlertDialog(this).setTitleText(getString(R.string.service_phone)).setMessage(servicePhone + "\n" + getString(R.string.service_phone_time)).setLeftText(getString(R.string.action_cancel)).setRightText(getString(R.string.service_phone_daile)).setCallback(new AlertDialogCallback() {
            @Override
            public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean negative) {
                if (!negative) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; hyphens are removed first, so "12-34" becomes "tel:1234".
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace("-", "")));
                    startActivity(intent);
                }
            }
        });
        alert.show();
    }

    private void openUserGuide() {
        Intent intent = new Intent(this, UserGuideActivity.class);
        startActivity(intent);
    }

    /**
     * Always hides the red dot. The stored flag is marked read, and the service is asked to clear
     * albums, only when a new feature is still pending. A null service, when it is not bound yet,
     * skips the remote call.
     */
    private void updateNewfeature2Read() {
        mNewFeatureRedtipView.setVisibility(View.GONE);
        if (newFeatureUtils.hasNewFeature()) {
            newFeatureUtils.updateNewfeature2Read();
            INemoCallService callService = getAIDLService();
            if (callService != null) {
                try {
                    callService.clearAlbums();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must be matched by the unregister in onDestroy; it is what delivers
        // KEY_CHECK_NEW_VERSION to onRxBusCheckPermission.
        RxBus.get().register(this);
        mVersionPrefs = new ActivityMessenger(this);

        newFeatureUtils = new NewFeatureUtils(this);

        upgradeUtil = new UpgradeUtil(this, getFragmentManager());
        setTitle(R.string.setting_label);
        mNewFeatureRedtipView = (ImageView) findViewById(R.id.newfeature_redtip);

        // A press held on the logo for more than 5000 ms between ACTION_DOWN and ACTION_UP starts
        // a zipped log upload. For example, down at 1000 and up at 7000 gives 6000, so the upload
        // runs. Every branch returns false, so the touch is never consumed.
        findViewById(R.id.nemo_logo).setOnTouchListener(new View.OnTouchListener() {
            // Timestamp of the last ACTION_DOWN, kept per listener instance and compared on the
            // following ACTION_UP.
            long then = 0;
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Long duration = System.currentTimeMillis() - then;
                    if (duration > 5000) {
                        // send zip file to server
                        uploadLogUtil.startZipUploadLogs("Android_feedback_" + VersionUtil.getVersionName(SettingActivity.this));
                    }
                } else {
                    return false;
                }
                return false;
            }
        });

        upgradeUtil.setCheckVersionListener(new UpgradeUtil.CheckVersionListener() {
            @Override
            public void onCheckedResult(final boolean newVersionFound) {
                // The result may arrive off the main thread, so the dialog and view changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // An alert appears only when no update is found; the found case is left to
                        // UpgradeUtil.
                        if (!newVersionFound) {
                            AlertUtil.showAlert(R.string.string_version_newest);
                        }
                        // Re-enables the row that the click handler disabled, so only one check
                        // runs at a time.
                        mSettingVersionLayout.setClickable(true);
                    }
                });
            }
        });

        findViewById(R.id.layout_newfeature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNewfeature2Read();
                String url = ServerUris.newFeatureUri().toString();
                IntentUtil.openWebPage(SettingActivity.this, url, SettingActivity.this.getString(R.string.newfeature));
            }
        });

        findViewById(R.id.layout_service_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alartServicePhone();
                RxBus.get().post(new StatIncrease("sidebar_about_service_tel"));
            }
        });

        //在线客服
        findViewById(R.id.layout_live_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String versionName = CommonConfig.getVersionName(getApplicationContext());
                // Longitude and latitude go into the URI as Double.toString text, for example
                // 116.4 becomes "116.4", along with the app version name.
                BDLocation bdLocation = BaiduLocationManager.instance().getBdLocation();
                URI url = ServerUris.liveServiceUri(Double.toString(bdLocation.getLongitude()), Double.toString(bdLocation.getLatitude()), versionName);
                IntentUtil.openWebPage(SettingActivity.this, url.toString(), null);
            }
        });

        findViewById(R.id.action_item_faq).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String model, version, url;
                // Manufacturer and model are joined with no separator before going into the FAQ
                // URI.
                model = Build.MANUFACTURER + Build.MODEL;
                version = Build.VERSION.RELEASE;
                url = ServerUris.faqUri(VersionUtil.getVersionName(SettingActivity.this), model, version).toString();
                Intent intent = new Intent(SettingActivity.this, BBSWebPageActivity.class);
                // The URL and title are passed under the "bbs.key.url" and "bbs.key.title" extras,
                // which BBSWebPageActivity reads.
                intent.putExtra("bbs.key.url", url);
                intent.putExtra("bbs.key.title", getString(R.string.nemo_faq));
                startActivity(intent);
                RxBus.get().post(new StatIncrease("sidebar_about_FAQ"));
            }
        });

        findViewById(R.id.action_recommend_download).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, RecommendDownloadActivity.class);
                startActivity(intent);
                RxBus.get().post(new StatIncrease("sidebar_about_invite_friend"));
            }
        });

        mDebugLayout = (LinearLayout) findViewById(R.id.layout_profile_debug);
        // The debug row starts hidden, whatever the product variant.
        mDebugLayout.setVisibility(View.GONE);

        // 调试信息
        mDebugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, DebuggingActivity.class);
                startActivity(intent);
            }
        });

        TextView serviceContract = (TextView) findViewById(R.id.settting_service_lisence);
        // The label is chosen by product variant here, and the click handler checks the same flag
        // again to pick the matching terms URI.
        if(CommonConfig.isXiaoduProduct()){
            serviceContract.setText(R.string.xiaodu_service_contract);
        } else {
            serviceContract.setText(R.string.service_contract);
        }
        findViewById(R.id.settting_service_lisence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (CommonConfig.isXiaoduProduct() ? ServerUris.xiaoduTosUri() : ServerUris.xiaoyuTosUri()).toString();
                IntentUtil.openWebPageWithPermanentTitle(SettingActivity.this, url, SettingActivity.this.getString(R.string.service_contract), true);
                RxBus.get().post(new StatIncrease("sidebar_about_service_contract"));
            }
        });

        TextView nemoWebsite = (TextView) findViewById(R.id.settting_nemo_web);
        if(CommonConfig.isXiaoduProduct()){
            nemoWebsite.setText(R.string.xiaodu_web);
        } else {
            nemoWebsite.setText(R.string.nemo_web);
        }
        findViewById(R.id.settting_nemo_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ServerUris.productSiteUri().toString();
                IntentUtil.openWebPageWithPermanentTitle(SettingActivity.this, url, SettingActivity.this.getString(R.string.nemo_web), true);
                RxBus.get().post(new StatIncrease("sidebar_about_official_website"));
            }
        });

        // The agreement and privacy group is shown, and its two links wired, only for the xiaodu
        // product. Otherwise it stays hidden and its rows get no listeners.
        if (CommonConfig.isXiaoduProduct()) {
            findViewById(R.id.dueros_agreement_and_privacy).setVisibility(View.VISIBLE);
            findViewById(R.id.dueros_user_agreement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://cdn.vendor.example/html/dueros/dueros_user_agreement.html";
                    IntentUtil.openWebPageWithPermanentTitle(SettingActivity.this, url, SettingActivity.this.getString(R.string.dueros_user_agreement_2), true);
                }
            });

            findViewById(R.id.dueros_privacy_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://cdn.vendor.example/html/dueros/dueros_privacy_policy.html";
                    IntentUtil.openWebPageWithPermanentTitle(SettingActivity.this, url, SettingActivity.this.getString(R.string.dueros_privacy_policy_2), true);
                }
            });
        } else {
            findViewById(R.id.dueros_agreement_and_privacy).setVisibility(View.GONE);
        }

        findViewById(R.id.setting_userguide_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserGuide();
            }
        });

        mSettingVersionLayout = (LinearLayout) findViewById(R.id.setting_version_layout);
        mSettingVersionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row stays unclickable until the check listener re-enables it. The checked
                // flag is cleared so that checkVersion(true) runs a fresh check rather than
                // treating the version as already checked.
                mSettingVersionLayout.setClickable(false);
                popupDialog(R.string.checking_new_version);
                mVersionPrefs.setVersionChecked(false);
                upgradeUtil.checkVersion(true);
                RxBus.get().post(new StatIncrease("sidebar_about_update_click"));
            }
        });
        TextView mVersionLabel = (TextView) findViewById(R.id.setting_version_current);
        // A stored new version replaces the label text with an empty string and a NEW badge
        // anchored to it; otherwise the label reads as the newest version.
        if (mVersionPrefs.hasNewVersion()) {
            mVersionLabel.setText("");
            BadgeView badgeView = new BadgeView(this, mVersionLabel, true);
            badgeView.setText("NEW");
            badgeView.setBadgePosition(6);
            badgeView.show();
        } else {
            mVersionLabel.setText(R.string.string_version_newest);
        }

        String versionName = VersionUtil.getVersionName(this);
        TextView ver = (TextView) findViewById(R.id.setting_version_label);
        ver.setText(getResources().getString(R.string.app_name) + " " + versionName);

        String serviceNumber = ServerUris.serviceLine();
        // The number text is only overwritten when the server supplies a line; otherwise the
        // layout's own text stays.
        if(!serviceNumber.isEmpty()) {
            TextView numberTextView = (TextView) findViewById(R.id.service_number_text);
            numberTextView.setText(serviceNumber);
        }

        /**
         * 儿童用户协议
         */
        findViewById(R.id.child_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://xiaodu.baidu.com/saiya/xiaodu/law/child.html";
                IntentUtil.openWebPageWithPermanentTitle(SettingActivity.this, url, SettingActivity.this.getString(R.string.child_user_agreement), true);
            }
        });
        findViewById(R.id.child_privacy_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://xiaodu.baidu.com/saiya/xiaodu/privacylaw/child.html";
                IntentUtil.openWebPageWithPermanentTitle(SettingActivity.this, url, SettingActivity.this.getString(R.string.child_privacy_agreement), true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:

                // An empty grantResults array, as happens when the request is interrupted, falls
                // into the denial branch and shows the storage prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BdussSDKUtils.LOGGER.info("storage PERMISSION_GRANTED");
                } else {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission2), R.string.dialog_alert_Known);
                }

                break;
            default:
                // Request codes other than 1 are left to BaseActivity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Subscribe(
            tags = {
                    @Tag("KEY_CHECK_NEW_VERSION")
            }, thread = EventThread.MAIN_THREAD
    )
    public void onRxBusCheckPermission(RxNullArgs event) {
        BdussSDKUtils.LOGGER.info("onRxBusCheckPermission#checkPermissionReadAndWriteStorage");
        AndroidPermissionUtils.checkPermissionReadAndWriteStorage(this);
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService callService) {
        // Runs after the view and service are ready. It creates the uploader that the logo long
        // press uses, pointed at the debug log URI.
        uploadLogUtil = new UploadLogUtil(this, null,
                ServerUris.debugLogUri().toString(),
                UploadLogType.UploadTypeLog);
        // Sets the red dot's starting visibility from the stored new-feature flag;
        // updateNewfeature2Read later hides it.
        mNewFeatureRedtipView.setVisibility(newFeatureUtils.hasNewFeature() ? View.VISIBLE : View.GONE);
    }

}
