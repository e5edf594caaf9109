/*
 * Lists voice command history. Each row shows the recognized text, the duration, a relative time,
 * a device avatar, a play toggle with an animation, and an "incorrect" feedback control that
 * switches to a clicked state once feedbackFlag is nonzero. addHistory prepends later batches.
 * pendingFeedbackPositions is a stack of entry positions awaiting feedback: markFeedbackGiven pops
 * the latest one and sets its flag, and dropPendingFeedback pops it without marking. Positions are
 * shifted when entries are prepended, so they keep pointing at the same entries.
 */
package com.valvirex.vulture.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.vulture.rest.model.entity.VoiceHistoryEntity;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.logging.Logger;

public class VoiceHistoryAdapter extends BaseAdapter {

    private Logger LOGGER = Logger.getLogger("VoiceHistoryAdapter");

    public static final int TYPE_VOICE = 1;

    public static final int TYPE_TEXT = 2;
    private Activity activity;
    private List<VoiceHistoryEntity> entries;

    VoiceHistoryListener listener;

    /**
     * A stack, so the position pushed last is resolved first. It is package-visible, so other
     * classes in the package can reach it.
     */
    Stack<Integer> pendingFeedbackPositions;
    private String avatarUrl;

    public VoiceHistoryAdapter(Activity activity, VoiceHistoryListener listener) {
        this.activity = activity;
        this.entries = new ArrayList<>();
        this.listener = listener;

        this.pendingFeedbackPositions = new Stack<>();

        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
    }

    /**
     * A null or empty URL is ignored, so an avatar that is already known is never cleared.
     */
    public void setAvatarUrl(String avatarUrl) {
        if(!TextUtils.isEmpty(avatarUrl)){
            this.avatarUrl = avatarUrl;
            notifyDataSetChanged();
        }
    }

    /**
     * The first batch is appended as given, and later batches are inserted at the front. For
     * example, with entries [A,B,C] and pending [1] (B), adding [X,Y] gives [X,Y,A,B,C] and shifts
     * pending to [3], which is still B.
     */
    public void addHistory(List<VoiceHistoryEntity> entries) {
        if (this.entries.isEmpty()) {
            this.entries.addAll(entries);
        } else {
            this.entries.addAll(0, entries);
            for (int i = 0; i < pendingFeedbackPositions.size(); i++) {
                pendingFeedbackPositions.set(i, pendingFeedbackPositions.get(i) + entries.size());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 when empty; otherwise returns the creation time of entry 0, which belongs to the
     * batch added most recently.
     */
    public long getLatestTime() {
        if (entries.isEmpty())
            return 0;
        return entries.get(0).userCreateTime;
    }

    /**
     * The popped position is consumed even when it falls outside the list. The bounds check only
     * keeps it from throwing.
     */
    public void markFeedbackGiven() {
        if (!pendingFeedbackPositions.isEmpty()) {
            int pos = pendingFeedbackPositions.pop();
            if (entries != null && pos >= 0 && pos < entries.size()) {
                entries.get(pos).feedbackFlag = 1;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Discards the latest pending position and leaves the entries unchanged.
     */
    public void dropPendingFeedback() {
        if (!pendingFeedbackPositions.isEmpty()) {
            pendingFeedbackPositions.pop();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    @Override
    public VoiceHistoryEntity getItem(int position) {
        if (position >= 0 && position < entries.size())
            return entries.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VoiceHistoryHolder holder = null;
        // New rows look up their child views once into the holder, which is stored as the row's
        // tag.
        if (convertView == null) {
            holder = new VoiceHistoryHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.voice_history_layout, parent, false);

            holder.voiceLayout = convertView.findViewById(R.id.voice_lyt);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.time_tv);
            holder.voiceTime = (TextView) convertView.findViewById(R.id.voice_time);
            holder.avatar = (DeviceAvatarView) convertView.findViewById(R.id.head_imageview);
            holder.voiceImage = (ImageView) convertView.findViewById(R.id.voice_imageview);
            holder.understandText = (TextView) convertView.findViewById(R.id.tv_understand);
            holder.incorrectClicked = (TextView) convertView.findViewById(R.id.tv_incorrect_clicked);
            holder.headIncorrectClicked = (TextView) convertView.findViewById(R.id.tv_head_incorrect_clicked);
            holder.headIncorrectText = (TextView) convertView.findViewById(R.id.tv_head_incorrect);
            holder.incorrectText = (TextView) convertView.findViewById(R.id.tv_incorrect);
            convertView.setTag(holder);
        } else {
            holder = (VoiceHistoryHolder) convertView.getTag();
        }

        final VoiceHistoryEntity entity = entries.get(position);
        // A flag of 0 means no feedback has been given yet. In that case the two "incorrect"
        // buttons are shown with new listeners carrying this position and entity; otherwise the
        // clicked-state labels are shown in their place.
        if(entity.feedbackFlag == 0){
            holder.incorrectClicked.setVisibility(View.GONE);
            holder.headIncorrectClicked.setVisibility(View.GONE);
            holder.headIncorrectText.setVisibility(View.VISIBLE);
            holder.incorrectText.setVisibility(View.VISIBLE);
            holder.headIncorrectText.setOnClickListener(new VoiceTextClickListener(this,position,entity));
            holder.incorrectText.setOnClickListener(new VoiceAudioClickListener(this, position, entity));
        }else{
            holder.incorrectClicked.setVisibility(View.VISIBLE);
            holder.headIncorrectClicked.setVisibility(View.VISIBLE);
            holder.headIncorrectText.setVisibility(View.GONE);
            holder.incorrectText.setVisibility(View.GONE);
        }
        // A new toggle listener bound to this entity is created on every bind, so recycled rows
        // play the right entry.
        holder.voiceLayout.setOnClickListener(new VoiceListeningToggleListener(this,entity));
        holder.voiceTime.setText(entity.getIntervalString());
        // A listening entry gets the animated drawable, started from a runnable posted to the
        // image view rather than immediately. Otherwise the static voice icon is shown.
        if (entity.isListening) {
            holder.voiceImage.setImageResource(R.drawable.message_voice_read_animation_black);
            AnimationDrawable drawable = (AnimationDrawable) holder.voiceImage.getDrawable();
            holder.voiceImage.post(new AnimationStartRunnable(this,drawable));
        } else {
            holder.voiceImage.setImageResource(R.drawable.voice_read_voice_3);
        }
        holder.understandText.setText(entity.textInfo);
        if(!TextUtils.isEmpty(avatarUrl)){
            holder.avatar.setAvatar(avatarUrl, 2);
        }else{
            holder.avatar.setAvatar("", 2);
        }

        // The time is always shown, formatted relative to the entry's creation time.
        holder.timeText.setVisibility(View.VISIBLE);
        holder.timeText.setText(DateTextFormatter.formatRelativeTime(entity.userCreateTime));

        return convertView;
    }

}
