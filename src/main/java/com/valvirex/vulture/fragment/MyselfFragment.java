/*
 * Fragment for the user's own page. onCreateView inflates the layout and wires four rows to click
 * listeners. When the call service connects, the current profile fills in the name and avatar, and
 * the upgrade red dot is set. Messages sent to the Messenger from getMessenger go to
 * MyselfHandler, which refreshes the profile or the red dot. The attached flag lets that handler
 * ignore messages while the fragment is detached.
 */
package com.valvirex.vulture.fragment;

import android.app.Activity;
import android.log.L;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.aidl.INemoCallService;
import android.utils.image.ImageLoader;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.utils.NewFeatureUtils;
import com.eldeza.xiaodu.R;

public class MyselfFragment extends BaseServiceFragment implements KeyEventHandler {

    /**
     * ImageLoader singleton set in onCreateView. updateProfileView uses it, so the view must be
     * created before a profile is shown.
     */
    public ImageLoader fragmentManager;
    View rootView;
    UserProfile userProfile;
    private ImageView upgradeRedTip;
    private ActivityMessenger deviceService;
    private NewFeatureUtils newFeatureUtils;
    /**
     * Set true in onAttach and false in onDetach. MyselfHandler checks it before touching views.
     */
    boolean attached = false;

    @Override
    protected Messenger getMessenger() {
        // Each call builds a new handler bound to this fragment.
        return new Messenger(new MyselfHandler(this));
    }

    /**
     * A RemoteException is swallowed and null is returned. updateProfileView then leaves the name
     * and avatar as they are.
     */
    public UserProfile fetchUserProfile() {
        UserProfile result = null;
        try {
            INemoCallService service = this.getAIDLService();
            result = service.getCurrentProfile();
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean onKey(int keyEvent, KeyEvent event) {
        // Never consumes a key, so every event passes on to other handlers.
        return false;
    }

    /**
     * The red dot shows when there is either a new version or a new feature. Its fields are set in
     * initViews, which must have run first.
     */
    final void updateRedTipVisibility() {
        if (this.deviceService.hasNewVersion() || this.newFeatureUtils.hasNewFeature()) {
            this.upgradeRedTip.setVisibility(View.VISIBLE);
        } else {
            this.upgradeRedTip.setVisibility(View.GONE);
        }
    }

    /**
     * Needs rootView already inflated. The helpers at the end also need an attached activity.
     */
    private void initViews() {
        rootView.findViewById(R.id.action_item_name).setOnClickListener(new OpenUserProfileClickListener(this));
        rootView.findViewById(R.id.action_item_setting).setOnClickListener(new OpenWarppedSettingClickListener(this));
        upgradeRedTip = (ImageView) rootView.findViewById(R.id.upgrade_redtip);
        rootView.findViewById(R.id.action_item_ipeiban).setOnClickListener(new ShowIpeibanClickListener(this));
        rootView.findViewById(R.id.action_aboutnemo).setOnClickListener(new OpenSettingClickListener(this));

        this.deviceService = new ActivityMessenger(this.getActivity());
        this.newFeatureUtils = new NewFeatureUtils(this.getActivity());
    }

    @Override
    public void onIndexChanged(int idx) {
    }

    final void updateProfileView() {
        // A null profile leaves the view untouched. The avatar is requested only when a picture id
        // is present.
        if (userProfile != null) {
            final String displayName = userProfile.getDisplayName();
            TextView nameTextView = (TextView) rootView.findViewById(R.id.action_item_name_tv);
            nameTextView.setText(displayName);

            final String picId = userProfile.getProfilePicture();
            if (picId != null) {
                ImageView profileImgView = (ImageView) rootView.findViewById(R.id.action_item_profile_pic);
                fragmentManager.displayImage(DeviceUtils.getAvatarUrl(picId), profileImgView, 0);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.i("RemoteScreen myselfFragment onCreateView.");
        fragmentManager = ImageLoader.getInstance();
        // With a null parent, the layout params on the layout's root element are not applied.
        rootView = inflater.inflate(R.layout.myself_fragment, null);
        initViews();
        return rootView;
    }

    @Override
    public void onServiceConnected(INemoCallService aidlService) {
        super.onServiceConnected(aidlService);
        userProfile = fetchUserProfile();
        updateProfileView();
        updateRedTipVisibility();
    }

}
