/*
 * Feeds a list of KeyNemoEvent records to an Android list view, one row per event, and builds a
 * text description for an event. getView inflates keynemoevent_list_item once per recycled row and
 * caches its child views in a KeyNemoEventViewHolder stored as the row's tag. It then rebinds
 * every field on each call, so nothing from a previous event stays in a reused row. The event list
 * is the caller's own list object: it is kept by reference and changed in place by replaceEvents
 * and removeEvent. setSelectedId and setCurrentUserId only store values read during binding, so
 * the list must be redrawn before they take effect.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import android.utils.image.ImageLoader;

import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.android.utils.EventTimeUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.config.ServerUris;
import com.eldeza.xiaodu.R;

import net.http.HttpClient;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * key nemo event adapter
 */
public class KeyNemoEventListAdapter extends BaseAdapter {

    private Logger logger = Logger.getLogger(KeyNemoEventListAdapter.class.getSimpleName());

    protected final Context context;

    protected List<KeyNemoEvent> events;

    private final LayoutInflater inflater;

    private ImageLoader imageLoader;

    /**
     * Placeholder drawable, used both while a thumbnail loads and when an event has no thumbnail.
     */
    private final int defaultBackground = R.drawable.bg_cell_state_small;

    /**
     * Compared against each event's file id, not its event id, to pick the highlighted row; -1
     * highlights nothing unless an event's file id is -1.
     */
    private long selectedId = -1;

    /**
     * Compared with an event's author to choose the "me" wording in getEventDescription.
     */
    private long currentUserId = -1;

    /**
     * Key passed to getConfig when working out the past-due text.
     */
    private long nemoId = 0;

    public KeyNemoEventListAdapter(Context context, List<KeyNemoEvent> events, long nemoId) {
        this.context = context;
        this.nemoId = nemoId;
        this.events = events;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Empties and refills the list the adapter already holds, so the caller's original list
     * changes too. Passing that same list clears it before addAll and leaves it empty. No redraw
     * is requested here.
     */
    public void replaceEvents(List<KeyNemoEvent> events) {
        this.events.clear();
        this.events.addAll(events);
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Linear scan by event id that returns the first match, or -1 when the list is null or holds
     * no such id.
     */
    public int indexOfEvent(long videoId) {
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getId()  == videoId) {
                    return i;
                }
            }
        }

        return -1;
    }

    public void removeEvent(long videoId) {
        int index = indexOfEvent(videoId);
        if (index != -1) {
            events.remove(index);
        }
        // Runs even when nothing was removed.
        this.notifyDataSetChanged();
    }

    /**
     * Type 0 events start with the author, written as the "me" string when the author equals
     * currentUserId. Only the item at index 0 that started less than five minutes (300000 ms) ago
     * gets the moment-ago wording. For example, with now at 1,000,000,000 ms, a start at
     * 999,800,000 is 200,000 ms old and qualifies, but the same event at index 1 gets a date.
     * Otherwise a yesterday or today label, when one applies, is followed by the date formatted
     * with the resource pattern in Locale.US. The recording suffix is always appended.
     */
    public String getEventDescription(KeyNemoEvent event, int index) {
        String description = "";
        long current = System.currentTimeMillis();
        if (event.getType() == 0) {
            if(event.getAuthor() == currentUserId){
                description  = context.getString(R.string.keyevent_me) + " ";
            }else {
                description = event.getAuthor_display_name() + " ";
            }
        }
        if (event.getStartTime() > (current - 5 * 60 * 1000) &&
                index == 0) {
            description += context.getResources().
                    getString(R.string.vod_list_item_moment_ago);
        } else {
            // Compares full calendar dates, so month and year boundaries are handled.
            if (DateTextFormatter.isYesterday(event.getStartTime())) {
                description += context.getResources().
                        getString(R.string.keyevent_yesterday);
            } else if (DateTextFormatter.isToday(event.getStartTime())) {
                description += context.getResources().
                        getString(R.string.vod_list_item_today);
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(event.getStartTime());
            description += new SimpleDateFormat(context.getResources().
                    getString(R.string.vod_file_date_format),
                    Locale.US).format(new Date(event.getStartTime()));
        }
        description += context.getResources().getString(R.string.keyevent_recording);
        return description;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public KeyNemoEvent getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return events.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyNemoEvent event = events.get(position);
        KeyNemoEventViewHolder holder;
        if (convertView == null) {
            holder = new KeyNemoEventViewHolder();
            convertView = inflater.inflate(R.layout.keynemoevent_list_item, parent, false);

            holder.thumbnail = (ImageView) convertView.findViewById(R.id.vod_list_item_preview);
            holder.timeText = (TextView) convertView.findViewById(R.id.vod_auto_time);
            holder.newBadge = (ImageView) convertView.findViewById(R.id.vod_auto_new);

            holder.saveText = (TextView) convertView
                    .findViewById(R.id.text_autovod_save);

            holder.pastDueText = (TextView) convertView
                    .findViewById(R.id.vod_auto_pastdue);
            holder.retentionText = (TextView) convertView
                    .findViewById(R.id.vod_auto_rtention);
            holder.processingBg = (ImageView) convertView
                    .findViewById(R.id.vod_list_item_processing_bg);
            holder.processingText = (TextView) convertView
                    .findViewById(R.id.vod_list_item_processing);
            convertView.setTag(holder);
        } else {
            holder = (KeyNemoEventViewHolder) convertView.getTag();
        }

        // State 0 shows the processing background and text over the row; any other state hides
        // them.
        if (events.get(position).getState() == 0) {
            holder.processingBg.setVisibility(View.VISIBLE);
            holder.processingText.setVisibility(View.VISIBLE);
        } else {
            holder.processingBg.setVisibility(View.GONE);
            holder.processingText.setVisibility(View.GONE);
        }
        // Both branches set a colour, so a recycled row drops the previous row's highlight.
        if (events.get(position).getFileId() == selectedId) {
            convertView.setBackgroundColor(context.getResources().
                    getColor(R.color.base_background_color));
        } else {
            convertView.setBackgroundColor(context.getResources().
                    getColor(R.color.valvirex_white));
        }
        // The thumbnail URI is built from the thumbnail value and the event id, then handed to the
        // image loader with the placeholder. Without a thumbnail, the image is cleared so a
        // recycled row does not show another event's picture.
        if (event.getThumbnail() != null) {
            URI uri = HttpClient.toUri(ServerUris.thumbnailUri(event.getThumbnail(),event.getId()), null);
            imageLoader.display(uri.toString(), holder.thumbnail, defaultBackground);
        } else {
            holder.thumbnail.setImageDrawable(null);
            holder.thumbnail.setBackgroundResource(defaultBackground);
        }

        // Retention text and save text are mutually exclusive on isFavority. A new listener bound
        // to this event replaces the old one on every bind.
        holder.newBadge.setVisibility(event.isPlayed() ? View.GONE : View.VISIBLE);
        holder.retentionText.setVisibility(event.isFavority() ? View.VISIBLE
                : View.GONE);
        holder.saveText
                .setVisibility(event.isFavority() ? View.GONE : View.VISIBLE);
        holder.saveText.setOnClickListener(
                new SaveAlbumClickListener(KeyNemoEventListAdapter.this, event));
        // The end time drives both the past-due text and the time text; a value of 0 or below
        // leaves both hidden or empty.
        long expired = event.getEndTime();
        // Past-due text needs a non-favourite event, a positive end time and a holder value. A
        // RemoteException from getConfig leaves cfg null, which hides the text, and so does an
        // empty result from getPastDueText.
        if (!event.isFavority() && expired > 0
                && StaticValueHolder.getValue() != null) {
            Config cfg = null;
            try {
                cfg = StaticValueHolder.getValue().getConfig(
                        nemoId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (cfg == null) {
                holder.pastDueText.setVisibility(View.GONE);
            } else {
                String text = EventTimeUtil.getPastDueText(
                        context, expired, cfg);
                holder.pastDueText.setText(text);
                holder.pastDueText
                        .setVisibility(TextUtils.isEmpty(text) ? View.GONE
                                : View.VISIBLE);
            }
        } else {
            holder.pastDueText.setVisibility(View.GONE);
        }

        if (expired > 0) {

            String dateString = null;

            dateString = EventTimeUtil.getTimeText(context,expired );

            holder.timeText.setText(dateString);

        } else {
            // Cleared explicitly so a recycled row does not keep the previous event's time.
            holder.timeText.setText("");
        }

        return convertView;
    }
}
