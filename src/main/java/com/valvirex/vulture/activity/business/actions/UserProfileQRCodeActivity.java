/*
 * Shows a QR code for the signed-in user next to their name and avatar. onCreate prepares the
 * cipher key, a text template and a pixel size scaled by screen density. Once the service is
 * ready, loadUserInfo fills the template with the user's cell phone number, encrypts it with
 * AesCipher, Base64-encodes it into a link and draws that link as a square bitmap through
 * QRCodeUtil.
 */
package com.valvirex.vulture.activity.business.actions;

import android.aidl.INemoCallService;
import android.log.L;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.utils.QRCodeUtil;
import android.utils.AesCipher;
import android.utils.image.ImageLoader;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.google.zxing.WriterException;
import com.eldeza.xiaodu.R;

public class UserProfileQRCodeActivity extends BaseActivity {
	private TextView mProfileName;
	private ImageView mProfilePicture;
	private ImageView mProfileQRCodePicture;
	private ImageLoader imageLoader;
	private QRCodeUtil qrcodeUtil = new QRCodeUtil();
	/**
	 * Base edge length of the QR bitmap, multiplied by the display density in onCreate.
	 */
	private int dimension = 230;
	private String encryptObj;
	private byte[] encryptKey;
	private String qrcodeUrl;
	private float density;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile_qrcode);

		mProfileName = (TextView) findViewById(R.id.user_profile_name);
		mProfilePicture = (ImageView) findViewById(R.id.user_profile_picture);
		mProfileQRCodePicture = (ImageView) findViewById(R.id.user_profile_qrcode);
		imageLoader = ImageLoader.getInstance();

		// 设置key
		encryptKey = AesCipher.paddedKey();
		// 设置序列化得对象
		encryptObj = "cellphone=%s";

		// The size is scaled by the exact density. Density 1.5 gives 345. Density 3.0 gives
		// 690.
		density = getResources().getDisplayMetrics().density;
		// The cast truncates, so density 1.33 gives 305 rather than 305.9.
		dimension = (int) (dimension * density);

	}

	@Override
	protected void onViewAndServiceReady(INemoCallService aidl) {
		// 设置二维码
		loadUserInfo();
	}

	private void loadUserInfo() {
		LoginResponse lr = null;
		if (getAIDLService() != null) {
			try {
				lr = getAIDLService().getLastLogin();
			} catch (RemoteException e) {
				L.e("getLastLogin error", e);
			}
			if (lr != null) {
				UserProfile mUser = lr.getUserProfile();
				mProfileName.setText(mUser.getDisplayName());
				if (mUser.getProfilePicture() != null) {
					imageLoader.displayImage(
							DeviceUtils.getAvatarUrl(mUser.getProfilePicture()),
							mProfilePicture, 0);
				}

				// The finished text goes to a local, so encryptObj keeps the template.
				String plainObj = String.format(encryptObj,
						mUser.getCellPhone());
				try {
					// Encryption and building the link share one try block, so any exception there
					// leaves qrcodeUrl with its earlier value.
					byte[] encrypted = AesCipher.encrypt(encryptKey,
							plainObj.getBytes());
					String encryptResult = Base64.encodeToString(encrypted,
							Base64.NO_WRAP);
					qrcodeUrl = CommonConfig.getHttpsScheme()
							+ "://www.app-link.example/app?obj=%s";
					qrcodeUrl = String.format(qrcodeUrl, encryptResult);
				} catch (Exception e) {
					L.e("QR encrypt error", e);
				}

				try {
					// Only WriterException is caught here; it is logged and the QR image view is
					// left unchanged.
					mProfileQRCodePicture.setImageBitmap(qrcodeUtil
							.encodeString(qrcodeUrl, dimension));
				} catch (WriterException e) {
					L.e("QR encode error", e);
				}
			}
		}
	}
}
