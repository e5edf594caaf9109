/*
 * Shows a QR code for the app download link and offers three share buttons: Weixin friend, Weixin
 * circle and SMS. Each button posts a StatEvent on RxBus tagged "wechat", "circle" or "sms" before
 * sharing the download link. The QR code is drawn once the service is ready, at a size scaled from
 * dp in onCreate.
 */
package com.valvirex.vulture.activity.business.actions;

import android.aidl.INemoCallService;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.QRCodeUtil;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.thirdparty.ShareHelper;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.config.ServerUris;
import com.google.zxing.WriterException;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

public class RecommendDownloadActivity extends BaseActivity {

    private ImageView mProfileQRCodePicture;
    private QRCodeUtil qrcodeUtil = new QRCodeUtil();
    /**
     * Multiplied by the display density in onCreate before any use; for example, a density of 3
     * gives 690 pixels.
     */
    private int dimension = 230; // Consider in dp
    private UserProfile loginUser;
    private int density;

    /**
     * The encoded link adds "?from=qrcode_share", while the share buttons send the bare download
     * Uri. If encoding throws WriterException, the image view is left unchanged.
     */
    private void loadAppDownloadQrCode() {
        try {
            mProfileQRCodePicture.setImageBitmap(qrcodeUtil.encodeString(ServerUris.appDownloadUri().toString() + "?from=qrcode_share", dimension));
        } catch (WriterException e) {
            // do nothing
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_download);
        mProfileQRCodePicture = (ImageView) findViewById(R.id.user_profile_qrcode);
        // Cast to int before scaling, so the size is a whole multiple of 230.
        density = (int) getResources().getDisplayMetrics().density;
        dimension = dimension * density;

        findViewById(R.id.share_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatEvent("sidebar_about_invite_friend_download", new String[]{"wechat"}));
                // The false flag targets a friend chat; the circle button below passes true.
                ShareHelper.shareToWeixinWithResource(RecommendDownloadActivity.this, R.drawable.ic_launcher_app_list, false, ServerUris.appDownloadUri().toString(), getString(R.string.app_share_title), getString(R.string.app_share_to_friend_desc));
            }
        });
        findViewById(R.id.share_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatEvent("sidebar_about_invite_friend_download", new String[]{"circle"}));
                ShareHelper.shareToWeixinWithResource(RecommendDownloadActivity.this, R.drawable.ic_launcher_app_list, true, ServerUris.appDownloadUri().toString(), getString(R.string.app_share_to_circle_desc), getString(R.string.app_share_title));
            }
        });
        findViewById(R.id.share_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatEvent("sidebar_about_invite_friend_download", new String[]{"sms"}));
                String msg = RecommendDownloadActivity.this.getResources().getString(R.string.app_share_to_msg) + ServerUris.appDownloadUri().toString();
                try {
                    // The recipient is empty, so only the message body is filled in. If no app
                    // handles the request, the exception is only printed.
                    ShareHelper.sendSms(RecommendDownloadActivity.this, "", msg);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService aidlService) {
        try {
            // A failed profile fetch is ignored and the QR code still loads, since it depends only
            // on the download Uri.
            loginUser = aidlService.getCurrentProfile();
        } catch (RemoteException re) {
        }
        loadAppDownloadQrCode();
    }

}
