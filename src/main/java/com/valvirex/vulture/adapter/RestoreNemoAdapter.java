/*
 * Lists devices that can be restored in a RecyclerView, one card per UserDevice. Each card shows
 * the device's number and name, a coloured summary of its contact, photo and video counts, how
 * long it stays valid, and a restore button. setDevices swaps in the list and redraws.
 * onCreateViewHolder inflates item_restore_nemo_view into a RestoreNemoViewHolder, and
 * onBindViewHolder fills it from the device at that position. One click listener, set through
 * setItemClickListener, is shared by every restore button, and each button carries its device as
 * the view tag.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.android.rest.model.UserDevice;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 恢复智能硬件的Adapter
 */
public class RestoreNemoAdapter extends RecyclerView.Adapter<RestoreNemoViewHolder> {

    private Logger logger = Logger.getLogger("RestoreNemoRecyclerViewAdapter");

    private Context context;

    private List<UserDevice> devices = new ArrayList<>(0);

    private View.OnClickListener itemClickListener;

    public RestoreNemoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Remaining time is the bind time plus keepDays whole days, minus the server's current time,
     * all in milliseconds. A negative result means expired, less than one day gives the today
     * text, and otherwise whole days are rounded down. For example, keepDays 30 with the bind 10.5
     * days before server time leaves 19.5 days, shown as 19.
     */
    private String getValidityText(UserDevice device) {

        long createTime = device.getBindTimestamp();
        long currServerTime = device.getCurrServerTime();
        // 86400000L = 一天的毫秒数
        long validTime = device.getKeepDays() * 86400000L;
        long endTime = createTime + validTime;
        long millis = endTime - currServerTime;

        if (millis < 0) {
            return context.getString(R.string.text_invalid);
        } else if (millis < 86400000L) {
            return context.getString(R.string.text_invalid_today);
        } else {
            return context.getString(R.string.text_invalid_time,
                    String.valueOf(millis / 86400000L));
        }

    }

    /**
     * A null list becomes empty and is still followed by notifyDataSetChanged. A non-null list is kept
     * by reference, not copied.
     */
    public void setDevices(List<UserDevice> devices) {
        if (devices == null) {
            this.devices = new ArrayList<>(0);
            notifyDataSetChanged();
            return;
        }

        this.devices = devices;
        logger.info("data:" + devices.size());
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RestoreNemoViewHolder holder, int position) {
        UserDevice device = devices.get(position);

        holder.nameText.setText(device.getNemoNumber() + "-" + device.getDisplayName());

        Map<String, String> statistic = device.getStatistic();
        String contactCount;
        String photoCount;
        String videoCount;

        // A missing map or a missing key gives "0" for that count, because the span math below
        // calls length() on each value.
        if (statistic == null || statistic.get("contactCount") == null) {
            contactCount = "0";
        } else {
            contactCount = statistic.get("contactCount");
        }

        if (statistic == null || statistic.get("photoCount") == null) {
            photoCount = "0";
        } else {
            photoCount = statistic.get("photoCount");
        }

        if (statistic == null || statistic.get("videoCount") == null) {
            videoCount = "0";
        } else {
            videoCount = statistic.get("videoCount");
        }

        String detail = context.getString(R.string.restore_nemo_detail, contactCount, photoCount,
                videoCount);

        SpannableStringBuilder detailUi = new SpannableStringBuilder(detail);

        int color = context.getResources().getColor(R.color.color_fa8224);

        // The span offsets assume the formatted detail string starts with the contact count, has 5
        // characters before the photo count and 4 more before the video count. With counts "12",
        // "3" and "45", the coloured ranges are 0 to 2, 7 to 8 and 12 to 14. Changing the
        // restore_nemo_detail wording or a translation moves the colours, and offsets past the end
        // of the text make setSpan throw.
        detailUi.setSpan(new ForegroundColorSpan(color),
                0, contactCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        detailUi.setSpan(new ForegroundColorSpan(color),
                5 + contactCount.length(), 5 + contactCount.length() + photoCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        detailUi.setSpan(new ForegroundColorSpan(color),
                5 + 4 + contactCount.length() + photoCount.length(),
                5 + 4 + contactCount.length() + photoCount.length() + videoCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.descText.setText(detailUi);
        holder.avatar.setAvatar(device.getAvatar(), device.getDeviceType());

        holder.bindTimeText.setText(getValidityText(device));
        // The row's device travels on the button's tag, and the same listener object is set on
        // every row.
        holder.restoreText.setTag(device);

        holder.restoreText.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public RestoreNemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is only logged; all rows use the same layout.
        Log.i("iotiot",
                "onCreateViewHolder: " + viewType);

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_restore_nemo_view, parent, false);
        return new RestoreNemoViewHolder(itemView);
    }
}
