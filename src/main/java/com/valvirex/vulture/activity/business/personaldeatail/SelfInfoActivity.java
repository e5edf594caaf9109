/*
 * Shows a member's name, phone, circular avatar, blurred background and birthday, and lets the
 * birthday be changed through a date picker. onCreate fills the views from the serialized
 * UserProfile in the intent, and onViewAndServiceReady then loads the circle and the current
 * profile and redraws the birthday. A picked date is sent to the service as seconds since the
 * epoch, and the reply message updates the label.
 */
package com.valvirex.vulture.activity.business.personaldeatail;

import android.aidl.INemoCallService;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Shows a member profile. Picking a birthday sends it to the service and waits for message
 * BS_UPDATE_BIRTHDAY_RESPONSE.
 */
public class SelfInfoActivity extends BaseActivity {
    public static final String M_USER = "m_user";
    public static final String M_CIRCLE_ID = "m_circleId";

    private Logger LOGGER = Logger.getLogger("SelfInfoActivity");
    private UserProfile mUser;
    private UserProfile mLoginUser;
    private ImageView mHeadView;
    private TextView mNameView;
    private TextView mPhoneView;

    private ImageView mBlurView;

    private long mCircleId;
    private TextView mBirthdayView;

    private NemoCircle nemoCircle;

    /**
     * Parses a yyyy-MM-dd string in the default time zone and returns whole seconds since the
     * epoch; a failed parse prints the error and returns 0.
     */
    public static long getTime(String user_time) {
        long time = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            d = sdf.parse(user_time);
            time = d.getTime();
            return time / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_self_info);
        mHeadView = (ImageView) findViewById(R.id.head_view);
        mNameView = (TextView) findViewById(R.id.name_view);
        mPhoneView = (TextView) findViewById(R.id.phone_view);
        mBlurView = (ImageView) findViewById(R.id.blur_background);
        mBirthdayView = (TextView) findViewById(R.id.birthday_view);
        ((ImageView) findViewById(R.id.back_view)).setImageResource(R.drawable.navigation_back_white_new);
        mNameView.setTextColor(getResources().getColor(R.color.white_100));
        mPhoneView.setTextColor(getResources().getColor(R.color.white_40));

        mUser = (UserProfile) getIntent().getSerializableExtra(M_USER);
        // Without M_CIRCLE_ID the id is -1, and that value is passed to getCircleDetail as it is.
        mCircleId = getIntent().getLongExtra(M_CIRCLE_ID, -1);
        updateUI();
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.birthday_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance(); //获得日期实例
                int cyear = calendar.get(Calendar.YEAR);
                int cmonth = calendar.get(Calendar.MONTH);  //获得月份
                int cday = calendar.get(Calendar.DAY_OF_MONTH); //获得天


                DatePickerDialog dialog = new DatePickerDialog(SelfInfoActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    // Stops a later onDateSet call on the same dialog from sending another
                    // request; it is set only after a request has been sent, so with no circle
                    // loaded the call does nothing each time.
                    Boolean mFired = false;

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        if (mFired)
                            return;
                        if (nemoCircle != null) {
                            String text;
                            // DatePicker months start at 0, so month + 1 is written; a picked
                            // month of 0 becomes 1 in the text that getTime parses into seconds
                            // for setRange.
                            text = String.format("%d-%d-%d", year, month + 1, dayOfMonth);
                            try {
                                getAIDLService().setRange(nemoCircle.getId(), getTime(text));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // The loading dialog opened here is closed by onMessage when the
                            // birthday response arrives.
                            popupDialog(R.string.loading);
                            mFired = true;
                        }
                    }
                }, cyear, cmonth, cday);
                dialog.show();
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void updateUI() {
        // Before the views exist, or when the intent carried no user, nothing is drawn.
        if (mNameView == null || mUser == null)
            return;
        updateBirthDay();
        mNameView.setText(mUser.getDisplayName());
        mPhoneView.setText(mUser.getCellPhone());
        GlideHelper.setCircleImageResource(mHeadView, mUser.getProfilePicture(), R.drawable.defalut_head, false, true, null);
        GlideHelper.setBlurImageResource(mBlurView, mUser.getProfilePicture(), R.drawable.bg_nemo_member, false, 50, 0, null);
    }


    @Override
    protected void onMessage(Message msg) {
        if (Msg.Business.BS_UPDATE_BIRTHDAY_RESPONSE == msg.what) {
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                Bundle data = msg.getData();
                // The reply carries the birthday in seconds under the birthday key, and
                // multiplying by 1000 gives the milliseconds Date expects before formatting as
                // yyyy-MM-dd.
                long r = data.getLong("birthday");
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
                String date = time.format(new Date(r * 1000));
                mBirthdayView.setText(date);
            } else if (msg.obj instanceof Exception) {
                Exception enty = (Exception) msg.obj;
                LOGGER.info("failure with exception, unknown." + enty);
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService nemoCallService) {
        // The circle and the current profile are fetched in separate try blocks so a failing first
        // call doesn't stop the second, and either may stay null.
        try {
            nemoCircle = getAIDLService().getCircleDetail(mCircleId);
            if (nemoCircle != null) {
                LOGGER.severe("nemoCircle.getPrivacy=" + nemoCircle.getPrivacy());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            mLoginUser = getAIDLService().getCurrentProfile();
        } catch (RemoteException e) {
            //ignore
        }
        // Redraws the birthday now that mLoginUser may be set, because the pass from onCreate
        // could only use the intent's profile.
        updateBirthDay();
    }

    private void updateBirthDay() {
        if (mBirthdayView == null) {
            return;
        }
        long birthday = 0;
        // The logged-in profile's birthday wins; the intent's user is used only when that is
        // missing or 0, and 0 from both clears the label.
        if (mLoginUser != null) {
            birthday = mLoginUser.getBirthday();
        }

        if (birthday == 0 && mUser != null) {
            birthday = mUser.getBirthday();
        }
        if (birthday == 0) {
            mBirthdayView.setText("");
        } else {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(birthday * 1000);
            mBirthdayView.setText(time.format(date));
        }
    }
}
