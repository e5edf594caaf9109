/*
 * Lists ContactDetailDeviceModel entries as rows of a prompt text plus a slip-button toggle, and
 * reports which devices are checked. Each bind installs an InviteCheckListener for that row's
 * model, then sets the button from the model's flag. getCheckedDeviceIds reads the models' flags,
 * not the buttons. setDevices replaces the list reference and rebinds.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.model.ContactDetailDeviceModel;
import com.valvirex.android.utils.SettingSlipButton;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailDeviceAdapter extends BaseAdapter {

    private Context context;
    private List<ContactDetailDeviceModel> devices = null;
    public ImageLoader helper;
    /**
     * Resolved once in the constructor and prefixed directly, with no separator, to each device
     * name.
     */
    private String promptSeen = null;

    public ContactDetailDeviceAdapter(Context context, List<ContactDetailDeviceModel> devices) {
        this.context = context;
        this.devices = devices;
        this.helper = ImageLoader.getInstance();
        this.promptSeen = context.getString(R.string.prompt_nemo_seen);
    }

    public void setDevices(List<ContactDetailDeviceModel> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    /**
     * Keeps list order and returns an empty array for a null list. With three devices where the
     * first and third are checked, the result holds those two ids in that order.
     */
    public long[] getCheckedDeviceIds() {
        List<Long> ids = new ArrayList<Long>();
        if (devices != null) {
            for (ContactDetailDeviceModel model : devices) {
                if (model.isChecked()) {
                    ids.add(model.getDevice().getId());
                }
            }
        }
        long[] idArray = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            idArray[i] = ids.get(i);
        }
        return idArray;
    }

    /**
     * devices must be non-null while the adapter is attached; unlike getCheckedDeviceIds, this
     * does not check.
     */
    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactDetailViewHolder holder;
        if (convertView == null) {
            holder = new ContactDetailViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_detail_nemo_list_adapter,
                    null);
            holder.checkText = (TextView) convertView.findViewById(R.id.nemo_check_text);
            holder.checkButton = (SettingSlipButton) convertView.findViewById(R.id.nemo_check_button);
            convertView.setTag(holder);
        } else {
            holder = (ContactDetailViewHolder) convertView.getTag();
        }
        ContactDetailDeviceModel deviceItem = devices.get(position);

        // The listener is replaced on every bind, so a recycled button reports changes to the
        // model it currently shows.
        holder.checkButton.setOnChangeListener(new InviteCheckListener(this, deviceItem));
        holder.checkButton.setChecked(deviceItem.isChecked());

        holder.checkText.setText(promptSeen + deviceItem.getDevice().getDisplayName());
        return convertView;
    }

}
