/*
 * Shows and edits the signed-in user's profile: display name, avatar and account name, plus logout
 * and a password check that leads to the change-password screen. Profile data is read from the
 * bound service through getAIDLService once onViewAndServiceReady has fired. Edits are sent as
 * service calls, and their results come back later as messages in onMessage, which hides the
 * loading dialog opened when the call was made. The avatar flow runs through request codes: a
 * camera result (1) or gallery result (10000) starts a crop step, and the result for request code
 * 3 carries the cropped bytes, which are uploaded, shown and posted on RxBus. Permission answers
 * come back in onRequestPermissionsResult and resume the camera or picture choice.
 */
package com.valvirex.vulture.activity.business.actions;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.InputType;
import android.utils.image.ImageLoader;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.CustomInputDialog;
import com.valvirex.android.dialog.CustomInputDialogListener;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.ItemSelectListener;
import com.valvirex.android.utils.ListPickerDialog;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.IllegalCharUtil;
import com.valvirex.android.utils.activity.CameraActivity;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.SingleChooseImageActivity;
import com.valvirex.vulture.activity.login.InputChangedPwdActivity;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * 用户个人资料
 */
public class UserProfileActivity extends BaseActivity {

	/**
	 * Boolean Intent extra; when true, onCreate opens the picture source picker straight away.
	 */
	public static final String SHOW_SELECT_PICTURE = "UserProfileActivity.show.select.picture";
	/**
	 * Name of the file, at the root of external storage, that the camera is asked to write its
	 * photo to.
	 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	private static final Logger LOGGER = Logger.getLogger("UserProfileActivity");

	private View mUserAccountCenter; // 个人中心
	private View mUserAccountCenterSeparator; // 个人中心分隔符
	private TextView mProfileName;
	private TextView profile_baidu_username;
	private DeviceAvatarView mProfilePicture;

	/**
	 * Set by fromCamera only while storage is mounted; when it is still null, a camera result
	 * shows sdcard_not_found instead of cropping.
	 */
	private File tempFile;
	private ImageLoader imageLoader;
	/**
	 * Raised when the password dialog is shown and cleared by the first BS_CHANGE_PWD_RESPONSE
	 * message, so message BS_CHANGE_PWD_RESPONSE is acted on only after that dialog was opened.
	 * Cancelling the dialog leaves the flag raised until the next BS_CHANGE_PWD_RESPONSE arrives.
	 */
	private AtomicBoolean handleChangePwdMessage = new AtomicBoolean(false);
	/**
	 * Holds the text last entered in the password dialog, later passed on as the old password to
	 * InputChangedPwdActivity.
	 */
	private String mPassword;

	/**
	 * Result of the most recent camera permission check made from the picker.
	 */
	private boolean mHasCamera;

	/**
	 * 从相机获取
	 */
	private void fromCamera() {
		Intent intent = new Intent(this, CameraActivity.class);

		// 判断存储卡是否可用
		if (hasSdcard()) {
			// With no mounted storage, no EXTRA_OUTPUT is set and tempFile keeps whatever value it
			// already had.
			tempFile = new File(Environment.getExternalStorageDirectory(),
					PHOTO_FILE_NAME);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		}
		// Request code 1 is matched in onActivityResult, which starts the crop step from tempFile.
		startActivityForResult(intent, 1);
	}

	/**
	 * 从图库获取
	 */
	private void fromGallery() {
		Intent intent = new Intent(this, SingleChooseImageActivity.class);
		// Request code 10000 is matched in onActivityResult, which reads the chosen path from the
		// key_image_path extra.
		startActivityForResult(intent, 10000);
	}

	private void goChangePwdActivity() {
		Intent intent = new Intent(this, InputChangedPwdActivity.class);
		// Passes on the password that the service has just accepted in the BS_CHANGE_PWD_RESPONSE
		// reply.
		intent.putExtra("InputChangedPwdActivity.KEY_OLD_PWD", mPassword);
		startActivity(intent);
	}

	private void goQRCodeActivity() {
		Intent intent = new Intent(this, UserProfileQRCodeActivity.class);
		startActivity(intent);

	}

	/**
	 * 判断sdcard卡是否存在
	 * 
	 * @return
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; any other state, read-only mounting included, returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	private void loadUserInfo() {
		LoginResponse lr = null;
		// While the service is unbound nothing is shown; onViewAndServiceReady calls this again
		// once it is ready. A RemoteException leaves lr null, so the views stay as they were.
		if (getAIDLService() != null) {
			try {
				lr = getAIDLService().getLastLogin();
			} catch (RemoteException e) {

			}
			if (lr != null) {
				UserProfile mUser = lr.getUserProfile();
				mProfileName.setText(mUser.getDisplayName());
				if (mUser.getProfilePicture() != null) {
					LOGGER.info("userProfile.getProfilePicture():"
							+ mUser.getProfilePicture());
					
					mProfilePicture.loadAvatar(DeviceUtils.getAvatarUrl(mUser.getProfilePicture()));
				}

				// The account center row and its separator are only ever made visible here, never
				// hidden, so their starting state comes from the layout.
				if (UpgradeDuerControler.getIns().isUserProfileUpgrade(mUser.getId())) {
					mUserAccountCenter.setVisibility(View.VISIBLE);
					mUserAccountCenterSeparator.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void logout() {
		try {
			// The loading dialog stays up until message BS_LOGOUT arrives, or until the call fails.
			popupDialog(R.string.loading);
			getAIDLService().stopService();
		} catch (RemoteException e) {
			hideDialog();
		}
	}

	private void logoutPrompt() {
		new CustomAlertDialog(this)
				.setMessage(getString(R.string.logout_prompt))
				.setLeftText(getString(R.string.cancel))
				.setRightText(getString(R.string.sure))
				.setCallback(
						new AlertDialogCallback() {

							@Override
							public void customAlertDialogOnClick(
									CustomAlertDialog dialog, boolean isCancel) {
								// Only the confirm button logs out; cancel just closes the prompt.
								if (!isCancel) {
									logout();
								}
							}
						}).show();
	}

	private void showInputDisplayNameDialog() {
		String displayName = null;
		try {
			// If the service call fails, displayName stays null and is passed to the dialog as its
			// initial text.
			displayName = getAIDLService().getCurrentProfile().getDisplayName();
		} catch (RemoteException re) {

		}

		new CustomInputDialog(this)
				.setTitle(getString(R.string.prompt_for_change_d_name_title))
				.setContent(
						getString(R.string.prompt_for_change_d_name_content))
				.setInputType(InputType.TYPE_CLASS_TEXT).setInputText(displayName)
				.setMaxLength(20)
				.setListener(new CustomInputDialogListener() {

					@Override
					public void customAlertDialogOnClick(CustomInputDialog dialog,
							boolean isCancel, String text) {
						if (!isCancel) {
							// Names with illegal characters are rejected locally and never reach
							// the service.
							if (IllegalCharUtil.containsIllegalChar(text)) {
								AlertUtil
										.showAlert(R.string.check_exist_illegal_char_toast);
							} else {
								try {
									getAIDLService().setSourceId(text);
									// Hidden again when the BS_CHANGE_DISPLAY_NAME_RESPONSE reply
									// arrives.
									popupDialog(R.string.loading);
								} catch (RemoteException re) {

								}
							}
						}
					}
				}).setDefaultButtonTexts().show();
	}

	private void showInputPwdDialog() {
		new CustomInputDialog(this)
				.setTitle(getString(R.string.prompt_for_check_pwd_title))
				.setContent(getString(R.string.prompt_for_check_pwd_content))
				.setInputType(
						InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD)
				.setListener(new CustomInputDialogListener() {

					@Override
					public void customAlertDialogOnClick(CustomInputDialog dialog,
							boolean isCancel, String text) {
						if (!isCancel) {
							try {
								mPassword = text;
								// The same text is passed as both arguments; the answer arrives as
								// BS_CHANGE_PWD_RESPONSE. If the call throws, no loading dialog is
								// shown, but the flag below is still raised.
								getAIDLService().setPair(mPassword, mPassword);
								popupDialog(R.string.loading);
							} catch (RemoteException re) {

							}
						}
					}
				}).setDefaultButtonTexts().show();
		// Raised as soon as the dialog is shown, before the user has answered it.
		handleChangePwdMessage.set(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Cropping needs storage to still be mounted and a file set by fromCamera.
				if (hasSdcard() && tempFile != null && Uri.fromFile(tempFile) != null) {
					DeviceUtils.startCrop(UserProfileActivity.this,
							Uri.fromFile(tempFile), "type_camera");
				} else {
					AlertUtil.showAlert(R.string.sdcard_not_found);
				}
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				// When the result is RESULT_OK, the result Intent is expected to carry the avatar
				// byte array.
				byte[] avatar = data.getByteArrayExtra("avatar");
				final Bitmap bitmap = BitmapFactory.decodeByteArray(avatar, 0,
						avatar.length);
				try {
					// The local avatar and the RxBus post change only if the upload call returns
					// without a RemoteException; on failure the old picture stays.
					getAIDLService().uploadAvatar(avatar);
					mProfilePicture.setAvatarBitmap(bitmap);
					RxBus.get().post("BS_USER_PROFILE_PICTURE",
							bitmap);
				} catch (RemoteException re) {
					AlertUtil.showAlert(R.string.upload_picture_failure);
				}
			}
		} else if (requestCode == 10000) {
			if (resultCode == RESULT_OK) {
				String imagePath = data.getStringExtra("key_image_path");
				DeviceUtils.startCropFromPath(this, imagePath, "type_gallery");
			}
		}
		// super gets every result, including the request codes handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);

		// selectCapture only builds the picker dialog, so it can run before the views below are
		// bound.
		if (getIntent().getBooleanExtra(SHOW_SELECT_PICTURE, false)) {
			selectCapture();
		}
		findViewById(R.id.layout_profile_pic).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 // 权限判断
						 if(AndroidPermissionUtils.checkPermissionReadAndWriteStorage(UserProfileActivity.this)){
							 selectCapture();
						 }
						RxBus.get().post(
								new StatIncrease(
										"sidebar_account_click_change_avatar"));
					}
				});

		mUserAccountCenter = findViewById(R.id.layout_useraccount_center);
		mUserAccountCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BdussSDKUtils.gotoUserAccountCenter(UserProfileActivity.this, null);
			}
		});
		mUserAccountCenterSeparator = findViewById(R.id.layout_useraccount_center_separator);
		findViewById(R.id.layout_profile_name).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showInputDisplayNameDialog();
						RxBus.get().post(
								new StatIncrease(
										"sidebar_account_click_change_name"));
					}
				});

		findViewById(R.id.logout_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						logoutPrompt();
						RxBus.get().post(
								new StatIncrease(
										"sidebar_account_click_change_logout"));
					}
				});

		mProfileName = (TextView) findViewById(R.id.profile_name);
		// Filled from UpgradeDuerControler here and again in every onResume.
		profile_baidu_username = (TextView) findViewById(R.id.profile_baidu_username);
		mProfilePicture = (DeviceAvatarView) findViewById(R.id.user_profile_picture);

		imageLoader = ImageLoader.getInstance();
		profile_baidu_username.setText(UpgradeDuerControler.getIns()
				.getUserName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the screen directly and reports the key as not handled.
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onMessage(Message msg) {
		// BS_CHANGE_PWD_RESPONSE answers the password dialog, BS_CHANGE_DISPLAY_NAME_RESPONSE
		// answers the display name change, and BS_LOGOUT follows logout. Only error codes 2013 and
		// 3063 get a specific toast.
		if (msg.what == Msg.Business.BS_CHANGE_PWD_RESPONSE) {
			// getAndSet clears the flag, so one dialog opening handles one reply.
			if (handleChangePwdMessage.getAndSet(false)) {
				hideDialog();
				if (msg.arg1 == HttpURLConnection.HTTP_OK) {
					goChangePwdActivity();
				} else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
					if (msg.obj instanceof RestMessage) {
						RestMessage errmsg = (RestMessage) msg.obj;
						if (errmsg != null) {
							switch (errmsg.getErrorCode()) {
							case 2013:
								AlertUtil
										.showAlert(R.string.prompt_for_check_pwd_failed);
								break;
							}
						}
					}
				}
			}
		} else if (msg.what == Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE) {
			// The loading dialog is hidden for every display-name reply, whatever its status.
			hideDialog();
			if (msg.arg1 == HttpURLConnection.HTTP_OK) {
				 // On success the name is read again from getLastLogin instead of using the text
				 // the user typed.
				 loadUserInfo();
			} else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
				if (msg.obj instanceof RestMessage) {
					RestMessage errmsg = (RestMessage) msg.obj;
					if (errmsg != null) {
						switch (errmsg.getErrorCode()) {
						case 3063:
							AlertUtil
									.showAlert(R.string.prompt_for_change_d_name_failed);
							break;
						}
					}
				}
			}
		} else if (msg.what == Msg.Business.BS_LOGOUT) {
			hideDialog();
			Intent i = new Intent("com.eldeza.xiaodu.intent.nemo.login.UpgradeLoginActivity");
			// NEW_TASK together with CLEAR_TASK removes the current task's activities, so the
			// login screen starts with nothing behind it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			// 跳转到登录界面
			finish();
		}
		// Every message also reaches super, including the ones handled here.
		super.onMessage(msg);
	}
	
	
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // An empty grantResults array, as from an interrupted request, does nothing and
                // shows no prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fromCamera();
                } else if (grantResults.length > 0) {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.camera_permission), R.string.dialog_alert_Known);
                }
                break;
            }
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectCapture();
                } else if (grantResults.length > 0) {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission), R.string.dialog_alert_Known);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		if (profile_baidu_username != null) {
			profile_baidu_username.setText(UpgradeDuerControler.getIns()
					.getUserName());
		}

	}

	@Override
	protected void onViewAndServiceReady(INemoCallService aidl) {
		// The service is usable from here on, so this is the first point where profile data can be
		// loaded.
		loadUserInfo();
	}

	public void selectCapture() {
		// Each label carries a suffix; onSelect treats index 1 as camera and 2 as gallery, and any
		// other index does nothing.
		String[] names = { getResources().getString(R.string.from_camera) + "::1", getResources().getString(R.string.from_local_gallery) + "::2" };
		   new ListPickerDialog(this, names, new ItemSelectListener() {

			   @Override public void onSelect(int index) {
			       if (index == 1) {
                       // Camera permission is checked again on every choice; when it is missing,
                       // fromCamera runs later from onRequestPermissionsResult with request code
                       // 3.
                       mHasCamera = AndroidPermissionUtils.checkPermissionCAMERA(UserProfileActivity.this);
                       if (mHasCamera) fromCamera();
                   } else if (index == 2){
                       if (AndroidPermissionUtils.checkPermissionReadAndWriteStorage(UserProfileActivity.this)) fromGallery();
                   }
			       
			   }
		   },null);
	}

}
