/*
 * Lets the user choose between a private option and a contact option for a circle member, and
 * sends the choice as a PRIVACY community rule. initIntent reads the current flag, a show type,
 * and the user and device extras. initViews then highlights the matching icon. Each option's click
 * handler posts a stat event, calls setToggleEvent, and swaps the icons only when that call
 * returns true. setToggleEvent uses the show type to pick between a device rule update, a user
 * rule update, or only posting the flag on the bus, and requestOptPrivacy makes the AIDL call. The
 * activity stays registered with RxBus for its whole life.
 */
package com.valvirex.vulture.activity.business;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvirex.android.model.NemoCircleMemberUpatePrivateModel;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;

/**
 * 权限管理
 */
public class FamilyAuthActivity extends NavigationBarActivity {

    /**
     * Intent extra keys. The user and device extras are read with the literal keys m_user, m_nemo
     * and m_requestNemo instead.
     */
    public static final String M_PRIVACY = "m_privacy";
    public static final String TYPE_SHOW = "type_show";


    private ImageView mPrivateAuth, mContactAuth;

    /**
     * Values the caller may pass under TYPE_SHOW. setToggleEvent groups them into the device,
     * bus-only and user branches.
     */
    public static final int IS_ADMIN_WATCH_CONNECT_FISH = 1;

    public static final int SEARCH_IS_ADMIN_WATCH_CIRCLE_FISH = 12;

    public static final int SEARCH_CIRCLE_NOT_EXIST_USER = 15;

    public static final int SHOW_PRIVACY_TYPE = 100;

    public static final int SEARCH_CIRCLE_CONNECT_FISH = 18;
    public static final int SEARCH_IS_ADMIN_WATCH_CONNECT_FISH = 19;
    public static final int SEARCH_NO_ADMIN_WATCH_CONNECT_FISH = 20;

    private UserProfile mUser;
    private UserDevice mDevice;
    private UserDevice mMyDevice;
    /**
     * Defaults to -1, which matches no show type, so setToggleEvent takes the user-rule branch.
     */
    public int mShowType = -1;
    /**
     * Boxed, but initViews unboxes it safely because getBooleanExtra returns false when the extra
     * is missing.
     */
    private Boolean mPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the content view is set and unregistered after super.onDestroy, so the
        // AUTHORITY_SET subscriber is live for the whole life of the activity.
        RxBus.get().register(this);
        setBaseContentView(R.layout.family_private_auth_view);

        setNavigationTitle("权限管理");
        initIntent();
        initViews();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initIntent() {
        mPrivacy = getIntent().getBooleanExtra(M_PRIVACY, false);
        mShowType = getIntent().getIntExtra(TYPE_SHOW, -1);
        mUser = (UserProfile) getIntent().getSerializableExtra("m_user");
        mDevice = (UserDevice) getIntent().getSerializableExtra("m_nemo");
        mMyDevice = (UserDevice) getIntent().getSerializableExtra("m_requestNemo");
    }

    private void initViews() {
        mPrivateAuth = (ImageView) findViewById(R.id.iv_private);
        mContactAuth = (ImageView) findViewById(R.id.iv_contact);
        // True highlights the private icon and false the contact icon. The two icons are always
        // set opposite to each other.
        if (mPrivacy) {
            mPrivateAuth.setImageResource(R.drawable.authority_set_pressed);
            mContactAuth.setImageResource(R.drawable.authority_set_normal);
        } else {
            mPrivateAuth.setImageResource(R.drawable.authority_set_normal);
            mContactAuth.setImageResource(R.drawable.authority_set_pressed);
        }
    }

    private void setListener() {
        findViewById(R.id.ll_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stat event is posted before the change is attempted, so it is sent even when
                // setToggleEvent fails and the icons stay as they were.
                RxBus.get().post(new StatEvent("11327", new String[]{"private"}));
                // Example: with show type 1 and a RemoteException from the service, a toast
                // appears and neither icon changes.
                if (!setToggleEvent(true)) {
                    return;
                }
                mPrivateAuth.setImageResource(R.drawable.authority_set_pressed);
                mContactAuth.setImageResource(R.drawable.authority_set_normal);
            }
        });
        findViewById(R.id.ll_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatEvent("11327", new String[]{"contact"}));
                if (!setToggleEvent(false)) {
                    return;
                }
                mPrivateAuth.setImageResource(R.drawable.authority_set_normal);
                mContactAuth.setImageResource(R.drawable.authority_set_pressed);
            }
        });

        findViewById(R.id.tv_qa_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * True means the private option was chosen, and false means the contact option. Either way, a
     * single PRIVACY rule carries the flag. False when the rule could not be sent.
     */
    private boolean setToggleEvent(boolean flag) {
        CommunityRules[] communityRules = new CommunityRules[1];
        CommunityRules item = new CommunityRules();
        item.setAuthName("PRIVACY");
        item.setAuthValue(flag);
        communityRules[0] = item;
        // Show types 1, 12, 18, 19 and 20 send the rule as a "nemo" change for mDevice. The circle
        // update is posted for mDevice as NEMO, so both extras must be present.
        if (mShowType == IS_ADMIN_WATCH_CONNECT_FISH ||
            mShowType == SEARCH_CIRCLE_CONNECT_FISH ||
            mShowType == SEARCH_IS_ADMIN_WATCH_CONNECT_FISH ||
            mShowType == SEARCH_NO_ADMIN_WATCH_CONNECT_FISH ||
            mShowType == SEARCH_IS_ADMIN_WATCH_CIRCLE_FISH) {

            if (!this.requestOptPrivacy(mMyDevice.getId(), "nemo", mDevice.getId(), communityRules)) {
                return false;
            }
            NemoCircleMemberUpatePrivateModel nemoCircleMemberUpatePrivateModel = new NemoCircleMemberUpatePrivateModel();
            nemoCircleMemberUpatePrivateModel.setId(mDevice.getId());
            nemoCircleMemberUpatePrivateModel.setType(NemoCircleCollModel.Type.NEMO);
            nemoCircleMemberUpatePrivateModel.setOpen(flag);
            RxBus.get().post("circle_update_private", nemoCircleMemberUpatePrivateModel);

        } else if (mShowType == SHOW_PRIVACY_TYPE || mShowType == SEARCH_CIRCLE_NOT_EXIST_USER || mShowType == 17) {
            mPrivacy = flag;
            RxBus.get().post("CHANGE_PRIVACY", mPrivacy);
        }else {
            // Every other show type, including the default -1, sends the rule as a user change for
            // mUser from mMyDevice and then posts a USER circle update. This branch needs both
            // mUser and mMyDevice.
            if (!this.requestOptPrivacy(mMyDevice.getId(), "user", mUser.getId(), communityRules)) {
                return false;
            }
            NemoCircleMemberUpatePrivateModel nemoCircleMemberUpatePrivateModel = new NemoCircleMemberUpatePrivateModel();
            nemoCircleMemberUpatePrivateModel.setId(mUser.getId());
            nemoCircleMemberUpatePrivateModel.setType(NemoCircleCollModel.Type.USER);
            nemoCircleMemberUpatePrivateModel.setOpen(flag);
            RxBus.get().post("circle_update_private", nemoCircleMemberUpatePrivateModel);
        }
        return true;
    }

    /**
     * On a RemoteException the user is told and false is returned, so the caller leaves the icons
     * and the circle update as they were.
     */
    private boolean requestOptPrivacy(long nemoId, String familyType, long memberId, CommunityRules[] communityRules) {
        try {
            // getAIDLService comes from the base activity. Only RemoteException is caught here, so
            // any other exception from this call reaches the click handler.
            this.getAIDLService().updateCommunityRules(nemoId, familyType, memberId, communityRules);
            return true;
        } catch (RemoteException e) {
            Toast.makeText(this, R.string.device_detail_config_prompt_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Subscribe(tags = {@Tag("AUTHORITY_SET")})
    public void authoritySet(NemoCircleOptRestData optRestData) {
    }
}
