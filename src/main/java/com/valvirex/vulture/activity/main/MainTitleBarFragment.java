package com.valvirex.vulture.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.view.HomeViewGroup;
import com.eldeza.xiaodu.R;

/**
 * Title bar of the main screen: the current device's name with the arrow that opens the device
 * manager of {@link HomeViewGroup}, and the menu that opens the sidebar screen. The badges come
 * from {@link MainTitleFragment}.
 */
public class MainTitleBarFragment extends MainTitleFragment {

    HomeViewGroup homeView;
    final Handler handler = new Handler();

    private View rootView;
    private TextView deviceNameView;
    private ImageView arrowView;
    private int rootBackgroundColor;
    private boolean hasRootBackgroundColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_title_bar, container, false);
        deviceNameView = (TextView) rootView.findViewById(R.id.main_titlebar_device_name);
        arrowView = (ImageView) rootView.findViewById(R.id.main_titlebar_arrow);
        rootView.findViewById(R.id.main_titlebar_menu).setOnClickListener(new SidebarMenuClickListener(this));
        if (hasRootBackgroundColor) {
            rootView.setBackgroundColor(rootBackgroundColor);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserDevice device = CurrentDeviceHolder.getCurrentDevice();
        if (device != null && deviceNameView != null) {
            deviceNameView.setText(device.getDisplayName());
        }
    }

    public void setHomeView(HomeViewGroup homeView) {
        this.homeView = homeView;
    }

    /**
     * May come before the view exists; it is then applied in onCreateView.
     */
    public void setRootBackgroundColor(int color) {
        this.rootBackgroundColor = color;
        this.hasRootBackgroundColor = true;
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    /**
     * The device name: a tap opens or closes the device manager.
     */
    public View getTitleView() {
        return deviceNameView;
    }

    /**
     * The arrow beside the device name, turned as the device manager opens and closes.
     */
    public View getArrowView() {
        return arrowView;
    }
}
