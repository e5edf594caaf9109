/*
 * Shows one contact's profile and, based on the contact's state and the request type passed in the
 * intent, offers calling, a friend or bind request, agreeing to a request, or choosing circles to
 * add the contact to. onCreate reads the intent extras, fills the header and wires at most one
 * action branch. onViewAndServiceReady then loads the device and circle lists from the bound
 * service into the adapters that the action handlers read. Actions go out as calls on the service
 * interface, and their outcomes come back as messages to onMessage, which hides the loading
 * dialog, shows the result and may close the screen or go to the main screen. The circle branch
 * keeps a count of pending replies that its click handler and onMessage share.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.utils.image.ImageLoader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.CustomInputDialog;
import com.valvirex.android.dialog.CustomInputDialogListener;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.model.ContactDetailDeviceModel;
import com.valvirex.android.model.ContactDetailNemoCircleModel;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.BooleanChangeListener;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.SettingSlipButton;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.adapter.ContactDetailDeviceAdapter;
import com.valvirex.vulture.adapter.NemoCircleAdapter;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import vulture.debugsettings.DebugPreferences;

/**
 * 联系人详情
 */
public class ContactDetailActivity extends BaseActivity {
  private Logger LOGGER = Logger.getLogger("ContactDetailActivity");

  /** 用户对象传递对象的key */
  public static final String M_CONTACT = "m_contact";

  /** 消息对象传递对象的key */
  public static final String M_NOTIFICATION = "m_notification";
  /**
   * Extra read into mHasNemo with a default of true; when it is false, the state 4 circle branch
   * shows a prompt instead of the circle list, and its confirm button only leaves for the main
   * screen.
   */
  public static final String M_HASNEMO = "m_hasnemo";
  /**
   * Request type values read from M_REQUEST_TYPE; onCreate tests only REQUEST_TYPE_NEMO_OPT and
   * REQUEST_BIND_NEMO, and a missing extra gives -1, which matches none of them.
   */
  public static final int REQUEST_TYPE_CALL = 1;
  public static final int REQUEST_TYPE_NEMO_OPT = 2;
  public static final int REQUEST_ADD_FRIEND = 3;
  public static final int REQUEST_BIND_NEMO = 4;
  public static final String M_REQUEST_TYPE = "m_requestType";
  /** 用户信息 */
  private UserProfile mContact;
  /** 收到的消息 */
  private Notification mNotification;
  private boolean mHasNemo;
  private int mRequestType;

  /** 用户头像 */
  private ImageView mProfilePicture;
  /** 用户名 */
  private TextView mUserNameText;
  /** 用户手机 */
  private TextView mUserPhoneText;

  /** NeMo列表 */
  private ListView mNemoList;

  /** NeMo圈列表 */
  private ListView mNemoCircleList;
  /**
   * Backing list for the device adapter, rebuilt in onViewAndServiceReady; the adapter's checked
   * device ids are sent with friend and bind requests.
   */
  private ContactDetailDeviceAdapter nemoListAdapter;
  private List<ContactDetailDeviceModel> nemoListData = new ArrayList<>();
  /**
   * Backing list for the circle adapter; each entry carries a flag saying whether the contact is
   * already a member of that circle.
   */
  private List<ContactDetailNemoCircleModel> nemocircleListData = new ArrayList<>();
  private NemoCircleAdapter nemoCircleListAdapter;

  /** 呼叫按钮 */
  private Button mCallButton;
  /** 同意添加对象 */
  private Button mAgreeFrendsButton;

  /** 确认添加按钮 */
  private Button mSureButton;
  /** 添加为好友 */
  private Button mAddToFrendsButton;
  private Button mRequestBindNemoButton;
  private TextView mRequestBindNemoText;
  private TextView mNoNemoText;

  private View mNemoListLayout;
  private View mNemoCircleListLayout;
  public ImageLoader imageLoader;

  // 待完成的NeMo圈操作数目
  private int mNemoCircleOptCount;
  /**
   * Linear search of myDevices by id. It returns null when no device matches or when myDevices was
   * never filled, which is the case before onViewAndServiceReady runs or when it got an empty
   * list; the agree handler treats null as an error.
   */
  private UserDevice getMyNemoByDeviceID(long deviceID){
    if(myDevices==null||myDevices.size()==0){
      return null;
    }
    for(UserDevice nemo : myDevices){
      if(nemo.getId()==deviceID){
        return nemo;
      }
    }
    return null;
  }
  /**
   * Assigned only in onViewAndServiceReady, and only when the service returns a non-empty device
   * list; read by getMyNemoByDeviceID.
   */
  private List<UserDevice> myDevices;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_detail);
    mContact = (UserProfile) getIntent().getSerializableExtra(M_CONTACT);
    // Without a contact extra the screen finishes and returns before any view is looked up or any
    // listener is set.
    if (mContact == null) {
      finish();
      return;
    }
    // mNotification stays null without its extra; the state 8 branch and its agree handler read
    // it, so that state needs the extra.
    mNotification = (Notification) getIntent().getSerializableExtra(M_NOTIFICATION);
    mHasNemo = getIntent().getBooleanExtra(M_HASNEMO, true);
    mRequestType = getIntent().getIntExtra(M_REQUEST_TYPE, -1);
    setTitle(mContact.getDisplayName());
    imageLoader = ImageLoader.getInstance();
    mUserNameText = (TextView) findViewById(R.id.contact_detail_user_name_text);
    mUserPhoneText = (TextView) findViewById(R.id.contact_detail_user_phone_text);
    mCallButton = (Button) findViewById(R.id.contact_detail_call_button);
    mSureButton = (Button) findViewById(R.id.contact_detail_sure_button);

    mAddToFrendsButton = (Button) findViewById(R.id.contact_detail_add_button);
    mRequestBindNemoButton = (Button) findViewById(R.id.contact_detail_request_bind_nemo_button);
    mRequestBindNemoText = (TextView) findViewById(R.id.requst_bind_nemo_prompt);
    mNoNemoText = (TextView) findViewById(R.id.no_nemo_prompt);
    mAgreeFrendsButton = (Button) findViewById(R.id.contact_detail_agree_button);
    mProfilePicture = (ImageView) findViewById(R.id.contact_capture);

    mNemoListLayout = findViewById(R.id.nemo_list_layout);

    TextView nemoListPromptText = (TextView) findViewById(R.id.nemo_list_prompt);
    nemoListPromptText.setText(getString(R.string.prompt_nemo_list, mContact.getDisplayName()));
    mNemoList = (ListView) findViewById(R.id.nemo_list);

    mNemoCircleListLayout = findViewById(R.id.nemocircle_list_layout);

    TextView nemoCircleListPromptText = (TextView) findViewById(R.id.nemocircle_list_prompt);
    nemoCircleListPromptText.setText(getString(R.string.prompt_nemo_list, mContact
        .getDisplayName()));
    mNemoCircleList = (ListView) findViewById(R.id.nemocircle_list);

    mUserNameText.setText(mContact.getDisplayName());
    // The second hyphen-separated part is shown: "86-12345" splits into ["86", "12345"] and shows
    // "12345". A number without a hyphen gives one part and leaves the text as the layout set it,
    // while a null number clears it.
    String cellPhone = mContact.getCellPhone();
    if (cellPhone != null) {
      String[] argv = cellPhone.split("-");
      if (argv.length >= 2) {
        if (argv[1] != null) {
          mUserPhoneText.setText(argv[1]);
        }
      }
    } else {
      mUserPhoneText.setText("");
    }

    // Both adapters are bound to lists that onViewAndServiceReady fills later, so they start
    // empty.
    nemoListAdapter = new ContactDetailDeviceAdapter(this, nemoListData);
    mNemoList.setAdapter(nemoListAdapter);

    nemoCircleListAdapter = new

    NemoCircleAdapter(this, nemocircleListData);
    mNemoCircleList.setAdapter(nemoCircleListAdapter);
    // The contact state picks the action: 4 gives circle choice or calling, 0 gives a bind or
    // friend request, 1 gives agreeing to a friend request, and 8 gives agreeing to a request
    // carried by the notification; any other state wires no action button.
    if (mContact.getState() == 4) {
      if (mRequestType == REQUEST_TYPE_NEMO_OPT) {
        // 邀请添加到nemo圈
        mSureButton.setVisibility(View.VISIBLE);
        // 没有nemo
        if (!mHasNemo) {
          mNoNemoText.setVisibility(View.VISIBLE);
          // With no devices, the confirm button does nothing but go to the main screen.
          mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              goMainActivity();
            }
          });
        } else {// 有nemo
          mNemoCircleListLayout.setVisibility(View.VISIBLE);
          mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Checked circles each get an updateCommunity call and unchecked ones each get an
              // inviteMember call, one per circle id, both passing the contact id with the member
              // type "user".
              long[] checkedNemoIds = nemoCircleListAdapter.getCheckedNemoIds();
              long[] uncheckedNemoIds = nemoCircleListAdapter.getUncheckedNemoIds();
              // This counts one pending reply per request sent. The BS_ADD_CIRCLE_MEMBER_RESULT and
              // BS_DELETE_CIRCLE_MEMBER_RESULT handlers count it down and leave for the main screen
              // at zero. With nothing selected either way, no dialog opens and no request is sent.
              mNemoCircleOptCount = checkedNemoIds.length + uncheckedNemoIds.length;
              if (mNemoCircleOptCount > 0) {
                popupDialog(R.string.loading);
              }
              if (checkedNemoIds.length > 0) {
                for (long circleId : checkedNemoIds) {
                  try {
                    getAIDLService().updateCommunity(circleId, mContact.getId(), "user", null);
                  } catch (RemoteException e) {

                  }

                }
              }
              if (uncheckedNemoIds.length > 0) {
                for (long circleId : uncheckedNemoIds) {
                  try {
                    getAIDLService().inviteMember(circleId, mContact.getId(), "user");
                  } catch (RemoteException e) {
                  }
                }
              }
            }
          });
        }
      } else {
        // 发送呼叫请求
        mCallButton.setVisibility(View.VISIBLE);
        mCallButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              // If the service reports sharing as disabled, a no-network toast appears and no call
              // starts; a RemoteException from the check is ignored, and the call goes ahead.
              if(!getAIDLService().isSharingEnabled()){
                AlertUtil.showNoNetworkToast();
                return;
              }
            } catch (RemoteException e) {
            }
            onCallButtonPressed();
          }
        });
      }
    } else if (mContact.getState() == 0) {
      // 添加为好友
      if (mRequestType == REQUEST_BIND_NEMO) {
        // 请求绑定nemo
        mRequestBindNemoButton.setVisibility(View.VISIBLE);
        // The bind branch replaces the title and shows a prompt naming the contact; its button
        // opens the bind dialog, which sends the same request as the friend path.
        setTitle(R.string.prompt_send_requst_bind_nemo_title);
        mRequestBindNemoText.setText(getResources().getString(R.string.prompt_bind_nemo_msg,
            mContact.getDisplayName()));
        mRequestBindNemoText.setVisibility(View.VISIBLE);

        mRequestBindNemoButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            showBindNemoDialog();
          }
        });
      } else {
        // 添加为好友
        mAddToFrendsButton.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's space in the layout, but onViewAndServiceReady loads devices
        // only for VISIBLE or state 8, so this branch sends an empty set of checked device ids.
        mNemoListLayout.setVisibility(View.INVISIBLE);
        mAddToFrendsButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showInputDialog();
          }
        });
      }
    } else if (mContact.getState() == 1) {
      // 同意添加为好友
      LOGGER.info("STATE_REQUESTED---call");
      mAgreeFrendsButton.setVisibility(View.VISIBLE);
      mNemoListLayout.setVisibility(View.INVISIBLE);
      mAgreeFrendsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onAgreeFriendButtonPressed();
        }
      });
    } else if (mContact.getState() == 8) {
      LOGGER.info("STATE_REQUESTED_BY_NEMO_NUMBER");
      // Needs mNotification: its title labels the device list and its circle name fills the invite
      // text.
      final Button mAgreeAddNemosButton = (Button) findViewById(R.id.contact_detail_agree_nemo_button);
        final Button back=(Button) findViewById(R.id.contact_detail_back);
        mAgreeAddNemosButton.setVisibility(View.VISIBLE);
      View deviceDetail=findViewById(R.id.layout_device_detail_of_nemo_number);
       deviceDetail.setVisibility(View.VISIBLE);
      TextView nemoListPromptText2 = (TextView) findViewById(R.id.nemo_prompt_of_nemo_number);
      nemoListPromptText2.setText(getString(R.string.prompt_nemo_list, mNotification.getTitle()));
        View deviceDetailPrompt=findViewById(R.id.layout_device_detail_of_nemo_number_prompt);
        deviceDetailPrompt.setVisibility(View.VISIBLE);
        View deviceDetailPromptView=findViewById(R.id.view_device_detail_of_nemo_number);
        deviceDetailPromptView.setVisibility(View.VISIBLE);
        TextView newInvite=(TextView)findViewById(R.id.layout_new_invite_msg2);
        newInvite.setText(getString(R.string.new_invite_msg2,mNotification.getRequesteeNemoCircleName()));
        // The switch starts on, with the agree button shown; turning it off hides agree and shows
        // back, and turning it on reverses that.
        SettingSlipButton URLSlitBTN=(SettingSlipButton)findViewById(R.id.add_someone_home);
        URLSlitBTN.setChecked(true);
        URLSlitBTN.setOnChangeListener(new BooleanChangeListener() {
          @Override
          public void onChanged(boolean checkState) {
            if(checkState) {
              LOGGER.info("checkState true");
              mAgreeAddNemosButton.setVisibility(View.VISIBLE);
              back.setVisibility(View.GONE);
            }else{
              LOGGER.info("checkState false");
              back.setVisibility(View.VISIBLE);
              mAgreeAddNemosButton.setVisibility(View.GONE);
            }
          }
        });
      mAgreeAddNemosButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onAgreeAddNemosButtonPressed();
        }
      });
        back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onBackPressed();
          }
        });
    }

    // Without a picture the image view keeps its layout image; otherwise the loader gets the URL
    // built by DeviceUtils and the placeholder drawable.
    if (mContact.getProfilePicture() != null) {
      imageLoader.displayImage(DeviceUtils // 显示用户头像
          .getAvatarUrl(mContact.getProfilePicture()),
          mProfilePicture,
          R.drawable.ic_contact_user_capture_no_border);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onMessage(Message msg) {
    // For BS_ADD_FREND_RESPONSE, a null obj means the friend request was sent. A RestMessage or an
    // Exception means it failed, and both failure paths post the same StatIncrease.
    if (Msg.Business.BS_ADD_FREND_RESPONSE == msg.what) {
      hideDialog();
      if (msg.obj == null) {
        addFriendSent();
      } else if (msg.obj instanceof RestMessage) {
        RxBus.get().post(new StatIncrease("10269"));
        RestMessage restResult = (RestMessage) msg.obj;
        if (restResult != null) {
          // Known error codes map to fixed messages, and any other code falls to a generic failure
          // message.
          switch (restResult.getErrorCode()) {
            case 3061:
              AlertUtil.showMessage("Invalid user id");
              break;
            case 3060:
              AlertUtil.showMessage("Already be friends");
              break;
            case 7003:
              AlertUtil.showAlert(R.string.error_7003);
              break;
            default:
              AlertUtil.showMessage("add friend fail");
              break;
          }
        }
      } else if (msg.obj instanceof Exception) {// 如果请求发生错误
        RxBus.get().post(new StatIncrease("10269"));
        Exception e = (Exception) msg.obj;
        L.e("failure with exception, unknown.", e);
      }
    } else if (Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE == msg.what) {
      // A 200 confirms the removal and closes the screen, a 400 alerts failure and stays, and any
      // other arg1 only hides the dialog.
      hideDialog();
      if (msg.arg1 == HttpURLConnection.HTTP_OK) {
        AlertUtil.showAlert(R.string.prompt_friend_removed);
        finish();
      } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
        AlertUtil.showAlert(R.string.prompt_friend_removed_failed);
      }
    } else if (Msg.Business.BS_AGREE_FRIEND_RESPONSE == msg.what) {
      hideDialog();
      // A 200 closes the screen; a 400 expects obj to be a RestMessage and maps its error code to
      // a message; any other status shows a generic error.
      if (msg.arg1 == HttpURLConnection.HTTP_OK) {
        finish();
      } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
        RestMessage restResult = (RestMessage) msg.obj;
        switch (restResult.getErrorCode()) {
          case 3061:
            AlertUtil.showMessage("Invalid user id.");
            break;
          case 2062:
            AlertUtil.showMessage("No valid friend request.");
            break;
          case 7003:
            AlertUtil.showAlert(R.string.error_7003);
            break;
          default:
            AlertUtil.showAlert(R.string.error_op);
            break;
        }
      } else {
        AlertUtil.showMessage("Agree error.");
      }
    } else if (Msg.Business.BS_REMOVE_FREND_RESPONSE == msg.what) {
      hideDialog();
      // Only a 400 shows an alert; other statuses just hide the dialog.
      if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
        AlertUtil.showAlert(R.string.prompt_friend_removed_failed);
      }
    } else if (Msg.Business.BS_DELETE_CIRCLE_MEMBER_RESULT == msg.what) {
      // BS_DELETE_CIRCLE_MEMBER_RESULT counts down regardless of arg1. BS_ADD_CIRCLE_MEMBER_RESULT
      // counts down only on 200.
      mNemoCircleOptCount--;
      // With 2 checked and 1 unchecked circles the count starts at 3, and after three counted
      // replies it reaches 0 and the screen alerts and goes to the main screen.
      if (mNemoCircleOptCount <= 0) {
        hideDialog();
        AlertUtil.showAlert(R.string.prompt_nemocircle_opt_done);
        goMainActivity();
      }
    } else if (Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT == msg.what) {
      // A failed add hides the dialog and shows an alert without counting down.
      if (msg.arg1 == HttpURLConnection.HTTP_OK) {
        mNemoCircleOptCount--;
        if (mNemoCircleOptCount <= 0) {
          hideDialog();
          AlertUtil.showAlert(R.string.prompt_nemocircle_opt_done);
          goMainActivity();
        }
      } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
        hideDialog();
        RestMessage restResult = (RestMessage) msg.obj;
        switch (restResult.getErrorCode()) {
          case 7003:
            AlertUtil.showAlert(R.string.error_7003);
            break;
          default:
            AlertUtil.showAlert(R.string.add_members_failed);
            break;
        }
      } else {
        hideDialog();
        AlertUtil.showAlert(R.string.add_members_failed);
      }
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Item id 1 is the delete entry added in onPrepareOptionsMenu, so the two ids must stay in
    // step.
    switch (item.getItemId()) {
      case 1:
        removeFriend(mContact.getDisplayName(), mContact.getId());
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // For state 4 contacts the menu is cleared and rebuilt on every prepare: a "more" submenu
    // holding the delete item, always shown in the action bar.
    if (mContact.getState() == 4) {
      menu.clear();
      SubMenu optionsMenu = menu.addSubMenu(R.string.more);
      optionsMenu
          .add(Menu.NONE, 1, Menu.NONE, getString(R.string.delete_contact)).setIcon(
              R.drawable.action_item_delete_contact);
      MenuItem menuItem = optionsMenu.getItem();
      menuItem.setIcon(R.drawable.action_item_more);
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * 与服务交互 初始化数据
   * 
   */
  @Override
  protected void onViewAndServiceReady(INemoCallService aidlService) {
    // Devices load when the device list is visible, or for state 8, whose agree handler looks the
    // requested device up in myDevices.
    if (this.mNemoListLayout.getVisibility() == View.VISIBLE || mContact.getState() == 8) {
      try {
        List<UserDevice> devices = aidlService.getDeviceList();
        // A null or empty list hides the layout and leaves myDevices unset; a RemoteException
        // leaves the lists as they were.
        if ((devices == null) || (devices.size() == 0)) {
          mNemoListLayout.setVisibility(View.GONE);
        } else {
          myDevices=devices;
          nemoListData.clear();
          ContactDetailDeviceModel nemo = null;
          for (UserDevice userDevice : devices) {
            nemo = new ContactDetailDeviceModel(userDevice, true);
            nemoListData.add(nemo);
          }
          nemoListAdapter.setDevices(nemoListData);
        }
      } catch (RemoteException e1) {
      }
    }
    // Circles load only when the circle layout is visible, which onCreate sets only in the state 4
    // circle branch with mHasNemo true.
    if (this.mNemoCircleListLayout.getVisibility() == View.VISIBLE) {
      try {
        List<NemoCircle> circles = aidlService.getCircles();
        if ((circles == null) || (circles.size() == 0)) {
          mNemoCircleListLayout.setVisibility(View.GONE);
        } else {
          nemocircleListData.clear();
          ContactDetailNemoCircleModel nemoCircle = null;
          for (NemoCircle NemoCircle : circles) {
            // A circle is flagged when any of its members has the contact's id, and the flag goes
            // into the model given to the circle adapter.
            boolean hasFriend = false;
            for (UserNemoCircle nemoCircleUser : NemoCircle.getUsers()) {
              if (nemoCircleUser.getUser().getId() == mContact.getId()) {
                hasFriend = true;
                break;
              }
            }
            nemoCircle = new ContactDetailNemoCircleModel(NemoCircle, hasFriend);
            nemocircleListData.add(nemoCircle);
          }
          nemoCircleListAdapter.setCircles(nemocircleListData);
        }
      } catch (RemoteException e1) {
      }
    }
  }

  /**
   * 同意添加为好友
   */
  private void onAgreeFriendButtonPressed() {
    popupDialog(R.string.loading);
  }


  private void onAgreeAddNemosButtonPressed() {
    try {
      // The device named in the notification must be among those loaded in onViewAndServiceReady;
      // otherwise an error alert shows and nothing is sent. When it is found, its number, the
      // notification's request type and the requester id go to uploadCommunityFile while a loading
      // dialog shows.
      UserDevice requesteeNemo = getMyNemoByDeviceID(mNotification.getRequesteeNemoDeviceId());
      if (requesteeNemo == null) {
        AlertUtil.showAlert(R.string.error_op);
        return;
      }
      popupDialog(R.string.loading);
      String nemoNumber = requesteeNemo.getNemoNumber();
      getAIDLService().uploadCommunityFile(mNotification.getNemoRequestType(),nemoNumber,
          mNotification.getRequesterId(), null);
    } catch (RemoteException e) {
      L.e("NEMO_UI", "aidl error", e);
    }
  }


  /**
   * 发起远程呼叫
   * 
   */
  private void onCallButtonPressed() {
    // A debug preference switches the call mode from audio-video to telephone.
    boolean isTel = new DebugPreferences(this).isTelEnabled();
	  CallMode mode = CallMode.CallMode_AudioVideo;
	  if(isTel){
		  mode = CallMode.CallMode_Tel;
	  }
    Intent intent = new Intent(this, CallActivity.class);
    // The remote URI is the contact id as a string with the soft device type; the unsplit cell
    // phone string and the source tag "app_contact" are passed as well.
    CallIntent.putExtra(intent,
            "com.eldeza.xiaodu.intent.action.call.out_call", mContact, null, PeerType.PeerType_Peer, mode,
        new RemoteUri(String.valueOf(mContact.getId()),DeviceType.SOFT), mContact.getCellPhone(), "app_contact");
    startActivity(intent);
  }

  /**
   * 删除好友操作
   * 
   * @param userName
   *          用户名（显示名）
   * @param userId
   *          用户ID
   */
  private void removeFriend(String userName, final long userId) {
    // Asks for confirmation first; cancelling does nothing, and confirming shows the loading
    // dialog and sends the request with the contact's id.
    CustomAlertDialog customAlertDialog = new CustomAlertDialog(ContactDetailActivity.this);
    customAlertDialog.setMessage(
        getString(R.string.prompt_sure_delete, userName))
        .setLeftText(getString(R.string.action_cancel))
        .setRightText(getString(R.string.action_delete))
        .setCallback(new AlertDialogCallback() {
          @Override
          public void customAlertDialogOnClick(CustomAlertDialog dialog,
              boolean shouldCancel) {
            if (!shouldCancel) {// 确定删除好友
              try {
                popupDialog(R.string.loading);
                getAIDLService().requestCallback(mContact.getId());
              } catch (RemoteException e) {
              }
            }
          }
        }).show();

  }

  /**
   * Runs when BS_ADD_FREND_RESPONSE carries no object: it alerts that the request was sent and
   * leaves for the main screen.
   */
  private void addFriendSent() {
    AlertUtil.showAlert(R.string.prompt_add_friend_request_sent);
    goMainActivity();
  }

  /**
   * 要求添加好友
   * 
   * @param id
   *          用户ID
   * @param verifyMessage
   *          验证信息
   * @param devices
   *          设备信息
   * @param nemogroupUsers
   *          隐私设置
   */
  private void requestAddFriend(long id, String verifyMessage, long[] devices,
      NemoPrivacy nemogroupUsers) {
    try {
      // Both callers pass the ids of devices checked in the device adapter and no privacy object.
      getAIDLService().updatePrivacy(id, verifyMessage, devices, nemogroupUsers);
      // The loading dialog is shown only if the remote call did not throw. The
      // BS_ADD_FREND_RESPONSE handler hides it.
      popupDialog(R.string.loading);
    } catch (RemoteException e) {

    }
  }

  /**
   * 显示绑定nemo的提示对话框
   */
  private void showBindNemoDialog() {
    // Shares its listener body with showInputDialog, and only the title and content strings
    // differ; cancelling sends nothing.
    CustomInputDialog customInputDialog = new CustomInputDialog(this);
    customInputDialog
        .setTitle(getString(R.string.prompt_apply_for_bind_nemo_title))
        .setContent(
            getString(R.string.prompt_apply_for_bindnemo_content))
        .setInputType(InputType.TYPE_CLASS_TEXT)
        .setListener(new CustomInputDialogListener() {
          @Override
          public void customAlertDialogOnClick(CustomInputDialog dialog,
              boolean shouldCancel, String message) {
            if (!shouldCancel) {
              requestAddFriend(mContact.getId(), message,
                  nemoListAdapter.getCheckedDeviceIds(), null);
            }
          }
        }).setDefaultButtonTexts().show();
  }

  /**
   * 显示添加好友的验证输入框
   */
  private void showInputDialog() {
    // The typed text becomes the verification message of the friend request.
    CustomInputDialog customInputDialog = new CustomInputDialog(this);
    customInputDialog
        .setTitle(getString(R.string.prompt_apply_for_verification_title))
        .setContent(
            getString(R.string.prompt_apply_for_verification_content))
        .setInputType(InputType.TYPE_CLASS_TEXT)
        .setListener(new CustomInputDialogListener() {
          @Override
          public void customAlertDialogOnClick(CustomInputDialog dialog,
              boolean shouldCancel, String message) {
            if (!shouldCancel) {
              requestAddFriend(mContact.getId(), message,
                  nemoListAdapter.getCheckedDeviceIds(), null);
            }
          }
        }).setDefaultButtonTexts().show();
  }
}
