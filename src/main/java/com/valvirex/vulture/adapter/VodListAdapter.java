/*
 * Lists recordings with a name, start time, duration, device name and thumbnail, plus a month
 * header above the first recording of each month label, a storage-usage line on the first row, a
 * shared marker and a processing overlay. removeFile, updateDisplayName and updatePublicId edit
 * the list in place and then call notifyDataSetChanged. Storage space arrives by two paths:
 * getView asks the INemoCallService set through setListener each time it binds row 0, and
 * setStorageSpace stores a value and redraws. Row 0 shows whichever value was written last.
 */
package com.valvirex.vulture.adapter;

import android.aidl.INemoCallService;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.eldeza.xiaodu.R;

import java.util.List;

public class VodListAdapter extends BaseAdapter {

    final protected Context context;
    protected List<VodFile> vodFiles;
    /**
     * Queried for storage space each time row 0 is bound; set through setListener.
     */
    protected INemoCallService listener = null;
    /**
     * Last known storage space; it keeps its previous value when the remote call fails.
     */
    VodStorageSpace storageSpace = null;

    private final LayoutInflater inflater;
    private ImageLoader imageLoader;

    final private int defaultBackgroundRes = R.drawable.bg_contact_detail_background;

    static final int VIEW_TYPE_HEADER = 0;
    static final int VIEW_TYPE_ITEM = 1;

    public VodListAdapter(Context context, List<VodFile> vodFiles) {
        this.context = context;
        this.vodFiles = vodFiles;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Scans for the first row with this label, skipping rows that have no label, and returns -1 if
     * none matches. getView calls it for every row, so each bind can scan the whole list.
     */
    public int indexOfMonthLabel(final String monthLabel) {
        for (int i = 0; i < getCount(); i++) {
            if (vodFiles.get(i).getMonthLabel() != null) {
                if (vodFiles.get(i).getMonthLabel().equals(monthLabel))
                    return i;
            }
        }

        return -1;
    }

    public String getMonthLabelAt(int position) {
        return vodFiles.get(position).getMonthLabel();
    }

    /**
     * List.remove matches by equals; the redraw happens even when the list is empty or nothing was
     * removed.
     */
    public void removeFile(VodFile file) {
        if (vodFiles != null && vodFiles.size() > 0) {
            vodFiles.remove(file);
        }
        notifyDataSetChanged();
    }

    public void setListener(INemoCallService listener) {
        this.listener = listener;
    }

    public void setVodFiles(List<VodFile> vodFiles) {
        this.vodFiles = vodFiles;
        notifyDataSetChanged();
    }

    /**
     * sessionId is compared with each file's favorite id, and every match is renamed, not just the
     * first.
     */
    public void updateDisplayName(long sessionId, String displayName) {
        if (vodFiles != null && vodFiles.size() > 0) {
            for (VodFile vod : vodFiles) {
                if (vod.getFavoriteId() == sessionId) {
                    vod.setDisplayName(displayName);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the same favorite-id match as updateDisplayName; a non-empty public id makes the row's
     * shared marker visible.
     */
    public void updatePublicId(long sessionId, String publicId) {
        if (vodFiles != null && vodFiles.size() > 0) {
            for (VodFile vod : vodFiles) {
                if (vod.getFavoriteId() == sessionId) {
                    vod.setPublicID(publicId);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vodFiles.size();
    }

    @Override
    public VodFile getItem(int position) {
        return vodFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the file's favorite id rather than its position, so a file keeps its id when
        // rows shift.
        return vodFiles.get(position).getFavoriteId();
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final VodFile vodFile = vodFiles.get(index);
        final VodItemViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new VodItemViewHolder();
            convertView = inflater.inflate(R.layout.fragment_recording_list_item, parent, false);
            viewHolder.previewImage = (ImageView) convertView.findViewById(R.id.vod_list_item_preview);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.vod_list_item_name);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.vod_list_item_date);
            viewHolder.durationText = (TextView) convertView.findViewById(R.id.vod_list_item_duration);
            viewHolder.monthText = (TextView) convertView.findViewById(R.id.vod_list_item_month);
            viewHolder.durationPercentText = (TextView) convertView.findViewById(R.id.vod_duration_percent);
            viewHolder.monthLayout = convertView.findViewById(R.id.vod_list_item_month_layout);
            viewHolder.deviceNameText = (TextView) convertView.findViewById(R.id.vod_list_item_device_name);
            viewHolder.sharedText = (TextView) convertView.findViewById(R.id.vod_list_item_shared);
            viewHolder.processingBgImage = (ImageView) convertView.findViewById(R.id.vod_list_item_processing_bg);
            viewHolder.processingText = (TextView) convertView.findViewById(R.id.vod_list_item_processing);
            viewHolder.playImage = (ImageView) convertView.findViewById(R.id.vod_list_item_play);
            

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VodItemViewHolder) convertView.getTag();
        }

        // The start time is the fallback name and a non-empty display name replaces it, while the
        // date line always shows the start time.
        String recordingName = vodFile.getStartTimeText();
        if (!TextUtils.isEmpty(vodFile.getDisplayName())) {
            recordingName = vodFile.getDisplayName();
        }
        viewHolder.dateText.setText(vodFile.getStartTimeText());
        viewHolder.nameText.setText(recordingName);
        viewHolder.durationText.setText(vodFile.getDurationString());
        viewHolder.deviceNameText.setText(vodFile.getDeviceName());
        // Without a thumbnail URL the drawable is cleared so a recycled row shows only the default
        // background, not a previous recording's picture.
        if (vodFile.getHttpThumbnail() != null) {
            imageLoader.displayImage(vodFile.getHttpThumbnail(),viewHolder.previewImage,defaultBackgroundRes);
        } else {
            viewHolder.previewImage.setImageDrawable(null);
            viewHolder.previewImage.setBackgroundResource(defaultBackgroundRes);
        }
        
        if (TextUtils.isEmpty(vodFile.getPublicID())) {
            viewHolder.sharedText.setVisibility(View.GONE);
        } else {
            viewHolder.sharedText.setVisibility(View.VISIBLE);
        }
        
        // The header appears only on the first row carrying this month label; e.g. labels [March,
        // March, April] show headers on rows 0 and 2. A null label makes indexOfMonthLabel return
        // -1, so such a row never shows a header.
        if (index == indexOfMonthLabel(getMonthLabelAt(index))) {
            viewHolder.monthLayout.setVisibility(View.VISIBLE);
            viewHolder.monthText.setText(vodFile.getMonthLabel());
        } else {
            viewHolder.monthLayout.setVisibility(View.GONE);
        }

        // Only row 0 shows the storage line; other rows hide it because a recycled view may have
        // shown it.
        if (index == 0) {
            try {
                storageSpace = listener.getStorageSpace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (storageSpace != null) {
                // Usage at or above the total shows the full-storage text, otherwise the normal
                // usage text; e.g. 60 used of 60 counts as full.
                if (storageSpace.getUsed() >= storageSpace.getTotal()) {
                    viewHolder.durationPercentText.setText(context.getResources().getString(R.string.vod_list_user_duration_full));
                } else {
                    viewHolder.durationPercentText.setText(context.getResources().getString(R.string.vod_list_user_duration));
                }
                viewHolder.durationPercentText.setVisibility(View.VISIBLE);
                viewHolder.durationPercentText.setOnClickListener(new StorageSpaceClickListener(this));
            }
        } else {
            viewHolder.durationPercentText.setVisibility(View.GONE);
        }

        // State 0 shows the processing overlay and hides the play icon; any other state shows the
        // play icon and hides the overlay.
        if (vodFile.getState() == 0) {
            viewHolder.playImage.setVisibility(View.GONE);
            viewHolder.processingBgImage.setVisibility(View.VISIBLE);
            viewHolder.processingText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.processingBgImage.setVisibility(View.GONE);
            viewHolder.processingText.setVisibility(View.GONE);
            viewHolder.playImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Redraws so row 0 reflects the new value, though binding row 0 asks listener again and
     * replaces it when that call succeeds.
     */
    public void setStorageSpace(VodStorageSpace storageSpace) {
        this.storageSpace = storageSpace;
        notifyDataSetChanged();
    }
}
