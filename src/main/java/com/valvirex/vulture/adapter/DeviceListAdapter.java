/*
 * Lists the user's devices, each row showing the same icon and a label of the form "[id]name".
 * setDevices swaps the list and redraws, and getView reuses rows through a DeviceViewHolder kept
 * in the view tag.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.UserDevice;
import com.eldeza.xiaodu.R;

import java.util.List;
import java.util.Locale;

public class DeviceListAdapter extends BaseAdapter {
	/**
	 * Puts the id before the display name; e.g. id 42 and name "Kitchen" give "[42]Kitchen".
	 */
	private static final String deviceNameFormat = "[%d]%s";

	private Context context;
	private List<UserDevice> devices = null;

	final int iconResId = R.drawable.ic_list_nemo;

	public DeviceListAdapter(Context context, List<UserDevice> devices) {
		this.context = context;
		this.devices = devices;
	}

	public void setDevices(List<UserDevice> device) {
		this.devices = device;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// devices must not be null here, since its size is read without a check.
		return devices.size();
	}

	@Override
	public Object getItem(int i) {
		return devices.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int index, View deviceView, ViewGroup parent) {
		DeviceViewHolder viewHolder;
		if (deviceView == null) {
			viewHolder = new DeviceViewHolder();
			deviceView = LayoutInflater.from(context).inflate(R.layout.device_list_adapter, null);
			viewHolder.iconView = (ImageView) deviceView.findViewById(R.id.img_icon);
			viewHolder.nameView = (TextView) deviceView.findViewById(R.id.tv_device_name);
			deviceView.setTag(viewHolder);
		} else {
			viewHolder = (DeviceViewHolder) deviceView.getTag();
		}

		// Read after the holder is resolved, so new and recycled rows are filled the same way.
		UserDevice device = devices.get(index);
		viewHolder.iconView.setImageResource(iconResId);
		// Locale.US keeps the %d digits in ASCII whatever the device locale.
		viewHolder.nameView.setText(String.format(Locale.US, deviceNameFormat, device.getId(), device.getDisplayName()));

		return deviceView;
	}

}
