/*
 * Renders a chat conversation in a ListView, picking one of eight row layouts from each message's
 * type and whether the local user wrote it. Callers fill the internal list through addMessage,
 * addMessages and removeMessage, and later patch it through updateLocalPath and updateSendState.
 * None of these methods call notifyDataSetChanged, so the caller has to redraw. getView builds or
 * reuses a MessageViewHolder, then fills text, images, voice bubbles, send state, avatar and
 * timestamp. Images are looked up first in a small in-memory bitmap cache keyed by an MD5 of the
 * image path, then in the local or network loader.
 */
package com.valvirex.vulture.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.utils.LocalBitmapLoader;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.activity.business.message.model.AudioMessage;
import com.valvirex.vulture.activity.business.message.model.BaseMessage;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;
import com.valvirex.vulture.activity.business.message.model.TextMessage;
import com.valvirex.vulture.utils.Md5Utils;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

public class MessageListAdapter extends BaseAdapter {

    static Logger LOGGER = Logger.getLogger(MessageListAdapter.class.getSimpleName());

    /**
     * These are the row view types. Each odd value is a row the local user sent, and the even
     * value after it is the received counterpart, matching the mapping in getItemViewType.
     */
    public static final int TYPE_SEND_TEXT = 1;
    public static final int TYPE_RECEIVE_TEXT = 2;
    public static final int TYPE_SEND_IMAGE = 3;
    public static final int TYPE_RECEIVE_IMAGE = 4;
    public static final int TYPE_SEND_VOICE = 5;
    public static final int TYPE_RECEIVE_VOICE = 6;
    public static final int TYPE_SEND_VIDEO = 7;
    public static final int TYPE_RECEIVE_VIDEO = 8;

    /**
     * Avatar URLs are assigned from outside before rows bind. The self avatar is always drawn with
     * avatar type 0, and the peer avatar with peerAvatarType.
     */
    public String selfAvatarUrl = "";
    public String peerAvatarUrl = "";
    public int peerAvatarType = 0;
    Activity activity;
    /**
     * chat messages
     */
    private List<BaseMessage> messages;
    private float density;
    ImageLoader imageLoader;
    private LocalBitmapLoader localImageLoader;

    /**
     * Holds at most 20 bitmaps, since LruCache's default sizeOf counts one per entry. It is keyed
     * by imageCacheKey; showImage reads it, and the load callbacks receive this adapter and the
     * key.
     */
    final LruCache<String, Bitmap> bitmapCache;
    private int maxBubbleWidth;

    MessageAdapterDelegate listener;

    public MessageListAdapter(Activity activity, MessageAdapterDelegate listener) {
        super();
        this.activity = activity;
        this.messages = new ArrayList<BaseMessage>();

        this.listener = listener;

        // The display density converts dp to pixels for bubble widths and row padding below.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        imageLoader = ImageLoader.getInstance();
        localImageLoader = LocalBitmapLoader.getInstance();
        bitmapCache = new LruCache<String, Bitmap>(20);

        // Upper bound for voice bubble widths: the screen width minus 120 dp. For example, a 1080
        // px screen at density 2 gives 1080 - 240 = 840 px.
        maxBubbleWidth = (int) (dm.widthPixels - (dm.density * 120));
    }

    /**
     * Hashing the path gives a fixed-length key, and the same path always maps to the same cache
     * entry.
     */
    private String imageCacheKey(ImageMessage msg) {
        return Md5Utils.MD5(msg.getPath());
    }

    private void showImage(ImageView imageView, SmallBallLoadingView loadingView, ImageMessage imgMsg) {
        LOGGER.info("show Image path = " + imgMsg.getPath());

        String imageKey = imageCacheKey(imgMsg);
        Bitmap cachedBitmap = bitmapCache.get(imageKey);
        // Tags the view with the message id before loading, so a reused row can be matched against
        // the message it now shows.
        imageView.setTag(imgMsg.msgId);
        loadingView.startLoading();

        // On a cache hit, the bitmap is applied and the spinner stopped only while the view's tag
        // still matches this message; a miss goes to loadImage.
        if (cachedBitmap != null) {
            // load image from cache
            if ((Integer) imageView.getTag() == imgMsg.msgId) {
                imageView.setImageBitmap(cachedBitmap);
                loadingView.stopLoading();
            }
        } else {
            loadImage(imageView, loadingView, imgMsg);
        }
    }

    private void loadImage(ImageView imageView, SmallBallLoadingView loadingView, ImageMessage imgMsg) {
        String imageKey = imageCacheKey(imgMsg);
        imageView.setTag(imgMsg.msgId);

        long currentTime = System.currentTimeMillis();

        // Shows the default image at once, so a recycled row doesn't keep another message's
        // picture while loading.
        imageView.setImageResource(R.drawable.default_im_image);
        // Local files are decoded into a throwaway ImageView, and the result goes to
        // ImageLoadCallback along with the real target, loading view, cache key and start time.
        // Remote paths are drawn straight into imageView with ImageDownloadCallback.
        if (imgMsg.isLocalImage()) {
            localImageLoader.display(imgMsg.getPath(), new ImageView(activity), R.drawable.default_im_image, new ImageLoadCallback(this, imgMsg, imageKey, imageView, loadingView, currentTime));
        } else {
            imageLoader.displayImage(imgMsg.getPath(), imageView, R.drawable.default_im_image, new ImageDownloadCallback(this, imgMsg, imageKey, imageView, loadingView));
        }
    }


    /**
     * Null is ignored. The message is appended at the end without refreshing the list.
     */
    public void addMessage(BaseMessage message) {
        if (message != null) {
            messages.add(message);
        }
    }

    /**
     * List.remove(Object) uses equals and drops only the first match.
     */
    public void removeMessage(BaseMessage message) {
        if (message != null) {
            messages.remove(message);
        }
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    public BaseMessage getFirstMessage() {
        if (messages.size() > 0) {
            return messages.get(0);
        }
        return null;
    }

    public BaseMessage getLastMessage() {
        if (messages.size() > 0) {
            return messages.get(messages.size() - 1);
        }
        return null;
    }

    /**
     * Inserts the batch starting at index; for example, 0 puts it before all current messages. An
     * index outside 0..size makes the list throw.
     */
    public void addMessages(List<BaseMessage> messageList, int index) {
        messages.addAll(index, messageList);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public BaseMessage getItem(int position) {
        // Out-of-range positions give null, unlike getItemViewType and getView, which index the
        // list directly.
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView needs every view type to be below this count. Types run from 1 to 8, so 9 covers
     * them, and 0 is never returned.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_RECEIVE_VIDEO + 1;
    }

    /**
     * Rows are never enabled, so ListView item clicks and selection don't apply. Taps are handled
     * by listeners attached to child views in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps message type t to 2t - 1 when the local user wrote it and to 2t otherwise. For
        // example, an authored message of type 2 gives 3 (TYPE_SEND_IMAGE), and a received one
        // gives 4 (TYPE_RECEIVE_IMAGE).
        return messages.get(position).isAuthor ? messages.get(position).type * 2 - 1 : messages.get(position).type * 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        MessageViewHolder holder;
        BaseMessage message = messages.get(position);

        // ListView only hands back a convertView of the same view type, so a reused holder already
        // has the fields this type needs. Only new rows inflate and look up views.
        if (convertView == null) {
            holder = new MessageViewHolder(this);
            switch (type) {
                case TYPE_SEND_TEXT:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_send_text, parent, false);
                    holder.loadingView = (SmallBallLoadingView) convertView.findViewById(R.id.loading);
                    holder.resendView = convertView.findViewById(R.id.resend);
                    break;
                case TYPE_RECEIVE_TEXT:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_receive_text, parent, false);
                    break;
                case TYPE_SEND_IMAGE:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_send_image, parent, false);
                    holder.loadingView = (SmallBallLoadingView) convertView.findViewById(R.id.loading);
                    holder.loadingImageView = (SmallBallLoadingView) convertView.findViewById(R.id.loading_image);
                    holder.resendView = convertView.findViewById(R.id.resend);
                    holder.loadingMask = convertView.findViewById(R.id.loading_mask);
                    break;
                case TYPE_RECEIVE_IMAGE:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_receive_image, parent, false);
                    holder.redView = convertView.findViewById(R.id.red_view);
                    holder.loadingView = (SmallBallLoadingView) convertView.findViewById(R.id.loading);
                    break;
                case TYPE_SEND_VOICE:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_send_voice, parent, false);
                    holder.loadingView = (SmallBallLoadingView) convertView.findViewById(R.id.loading);
                    holder.resendView = convertView.findViewById(R.id.resend);
                    break;
                case TYPE_RECEIVE_VOICE:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_receive_voice, parent, false);
                    holder.redView = convertView.findViewById(R.id.red_view);
                    break;
                case TYPE_SEND_VIDEO:
                // Both video types inflate the same received-video layout.
                case TYPE_RECEIVE_VIDEO:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_receive_video, parent, false);
                    holder.redView = convertView.findViewById(R.id.red_view);
                    holder.durationText = (TextView) convertView.findViewById(R.id.duration_textview);
                    holder.sizeText = (TextView) convertView.findViewById(R.id.size_textview);
                    holder.clickView = convertView.findViewById(R.id.video_lyt);
                    holder.loadingView = (SmallBallLoadingView) convertView.findViewById(R.id.loading);
                    break;
            }

            // Through the shared default branch, every type looks up the timestamp view.
            switch (type) {
                case TYPE_SEND_TEXT:
                case TYPE_RECEIVE_TEXT:
                case TYPE_RECEIVE_IMAGE:
                case TYPE_SEND_IMAGE:
                case TYPE_SEND_VIDEO:
                case TYPE_RECEIVE_VIDEO:
                default:
                    holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
                    break;
            }

            // Content views by kind: text rows get the message text view, image and video rows the
            // image view, and voice rows the bubble, icon and duration views.
            switch (type) {
                case TYPE_SEND_TEXT:
                case TYPE_RECEIVE_TEXT:
                    holder.messageText = (TextView) convertView.findViewById(R.id.message_tv);
                    break;
                case TYPE_SEND_IMAGE:
                case TYPE_RECEIVE_IMAGE:
                case TYPE_SEND_VIDEO:
                case TYPE_RECEIVE_VIDEO:
                    holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
                    break;
                case TYPE_SEND_VOICE:
                case TYPE_RECEIVE_VOICE:
                    holder.voiceLayout = convertView.findViewById(R.id.voice_lyt);
                    holder.voiceImageView = (ImageView) convertView.findViewById(R.id.voice_imageview);
                    holder.voiceTimeText = (TextView) convertView.findViewById(R.id.voice_time);
                    break;
            }

            // Every layout is searched for a device avatar view, which the avatar step below uses
            // for each row.
            switch (type) {
                default:
                    holder.deviceAvatarView = (DeviceAvatarView) convertView.findViewById(R.id.device_avatar);
                    break;

            }
            switch (type) {
                case TYPE_SEND_TEXT:
                case TYPE_RECEIVE_TEXT:
                    holder.messageText.setOnLongClickListener(new NoOpLongClickListener(this));
                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // Caps the text width at the screen width minus 114 dp and the view's left
                    // padding. At 1080 px, density 2 and 20 px padding, that is 1080 - 228 - 20 =
                    // 832 px.
                    holder.messageText.setMaxWidth((int) (dm.widthPixels - dm.density * 114 - holder.messageText.getPaddingLeft()));
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Spinners are stopped first, so a recycled row doesn't keep spinning for a message that
        // isn't loading. The image and send-state steps below restart them when needed.
        if (holder.loadingView != null) {
            holder.loadingView.stopLoading();
        }
        if (holder.loadingImageView != null) {
            holder.loadingImageView.stopLoading();
        }

        switch (type) {
            case TYPE_SEND_TEXT:
                holder.messageText.setText(((TextMessage) message).text);
                break;
            case TYPE_RECEIVE_TEXT:
                    holder.messageText.setText(((TextMessage) message).text);
                break;
            case TYPE_SEND_IMAGE:
            case TYPE_RECEIVE_IMAGE:
                // Received images drive the row's loadingView. Sent images use the separate
                // loadingImageView, leaving loadingView for the send state.
                if (type == TYPE_RECEIVE_IMAGE) {
                    showImage(holder.imageView, holder.loadingView, (ImageMessage) message);
                } else {
                    showImage(holder.imageView, holder.loadingImageView, (ImageMessage) message);
                }
                // Listeners are created on each bind with the current message and position,
                // because the row may have shown another message before.
                holder.imageView.setOnClickListener(new MessageImageClickListener(this, message, position));
                break;
            case TYPE_RECEIVE_VIDEO:
            case TYPE_SEND_VIDEO:
                holder.imageView.setOnClickListener(new ImageIndexClickListener(this, position));
                holder.clickView.setOnClickListener(new EmptyClickListener(this));
                holder.durationText.setText("02:33");
                holder.sizeText.setText("200M");
                break;
            case TYPE_RECEIVE_VOICE:
            case TYPE_SEND_VOICE:
                final AudioMessage audioMessage = (AudioMessage) message;
                holder.voiceLayout.setOnClickListener(new AudioClickListener(this, audioMessage));
                // Bubble width grows linearly from 65 dp at zero duration to maxBubbleWidth at
                // 60000 ms. At density 2 with maxBubbleWidth 840, a 30000 ms clip gives 130 + 0.5
                // * 710 = 485 px.
                int bubblewidth = (int) (density * 65 + (audioMessage.duration / 60000.0f) * (maxBubbleWidth - density * 65));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.voiceLayout.getLayoutParams();
                params.width = bubblewidth;
                holder.voiceLayout.setLayoutParams(params);
                if (audioMessage.isAuthor) {
                    holder.voiceTimeText.setText(audioMessage.getIntervalString());
                    holder.voiceImageView.setImageResource(R.drawable.message_send_voice_3);
                    // While the clip is playing, the static icon is swapped for an animation
                    // drawable. That drawable is handed to a runnable posted on the view's queue,
                    // so it runs after this bind, and the message is flagged as read.
                    if (audioMessage.isListening) {
                        holder.voiceImageView.setImageResource(R.drawable.message_send_voice_animation);
                        final AnimationDrawable animation = (AnimationDrawable) holder.voiceImageView.getDrawable();
                        holder.voiceImageView.post(new VoiceAnimationStarter(this, animation));
                        audioMessage.isRead = true;
                    }
                } else {
                    holder.voiceTimeText.setText(audioMessage.getIntervalString());
                    if (audioMessage.isAudioRead) {
                        holder.voiceImageView.setImageResource(R.drawable.message_voice_3_read);
                    } else {
                        holder.voiceImageView.setImageResource(R.drawable.message_voice_3_read);
                    }
                    // Received clips handle playback the same way, using the read-animation
                    // drawable.
                    if (audioMessage.isListening) {
                        holder.voiceImageView.setImageResource(R.drawable.message_voice_read_animation);
                        final AnimationDrawable animation = (AnimationDrawable) holder.voiceImageView.getDrawable();
                        holder.voiceImageView.post(new RecordAnimationStarter(this, animation));
                        audioMessage.isRead = true;
                    }
                }
                break;
            default:
                break;
        }

        // 显示消息发送状态
        if (message.isAuthor) { // 只有自己发的消息才显示发送状态
            // Only authored rows reach this switch, and every sending layout has a loadingView, so
            // it is used without a null check. resendView and loadingMask are checked because not
            // every layout has them. Other state values leave the views as they are.
            switch (message.sendState) {
                case 0: // 发送成功
                    holder.loadingView.stopLoading();
                    if (holder.resendView != null) {
                        holder.resendView.setVisibility(View.INVISIBLE);
                    }
                    if (holder.loadingMask != null) {
                        holder.loadingMask.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1: // 正在发送
                    if (holder.loadingMask != null) {
                        holder.loadingMask.setVisibility(View.VISIBLE);
                    }
                    if (holder.loadingImageView != null) {
                        holder.loadingImageView.stopLoading();
                    }
                    if (holder.resendView != null) {
                        holder.resendView.setVisibility(View.INVISIBLE);
                    }
                    holder.loadingView.startLoading();
                    break;
                case 2: // 发送失败
                    holder.loadingView.stopLoading();
                    if (holder.resendView != null) {
                        holder.resendView.setVisibility(View.VISIBLE);
                    }
                    if (holder.loadingMask != null) {
                        holder.loadingMask.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // The resend listener is rebound with the current position on every bind.
            if (holder.resendView != null) {
                holder.resendView.setOnClickListener(new ResendClickListener(this, position));
            }
        } else {
            // On received voice rows, the red marker stays visible until the audio is marked read.
            switch (type) {
                case TYPE_RECEIVE_VOICE:
                    holder.redView.setVisibility(message.isAudioRead ? View.INVISIBLE : View.VISIBLE);
                    break;
            }
        }

        // 显示头像
        if (message.isAuthor) {
            holder.deviceAvatarView.setAvatar(selfAvatarUrl, 0);
        } else {
            holder.deviceAvatarView.setAvatar(peerAvatarUrl, peerAvatarType);
        }

        // Spacing: the first row with a timestamp gets 8 dp above and below, later timestamped
        // rows get 8 dp only below, and rows without a timestamp get 8 dp on both sides. At
        // density 2 that is 16 px.
        if (message.isShowTime) {
            holder.timeText.setVisibility(View.VISIBLE);
            // The message time is described relative to a fresh Calendar for the current moment.
            holder.timeText.setText(message.getTimeDescription(Calendar.getInstance()));
            if (position == 0) {
                convertView.setPadding(0, (int) (density * 8), 0, (int) (density * 8));
            } else {
                convertView.setPadding(0, 0, 0, (int) (density * 8));
            }
        } else {
            holder.timeText.setVisibility(View.GONE);
            convertView.setPadding(0, (int) (density * 8), 0, (int) (density * 8));
        }
        return convertView;
    }

    public void updateLocalPath(MessageItem msgItem) {
        // Scans backward from the newest message and updates only the first one with a matching
        // msgId. The list isn't redrawn here.
        for (int i = getCount() - 1; i >= 0; i--) {
            BaseMessage msg = getItem(i);
            if (msg.msgId == msgItem.msgId) {
                msg.localPath = msgItem.localPath;
                break;
            }
        }
    }

    /**
     * Matches by seq rather than msgId, searching from the end. A time of zero or less keeps the
     * message's existing time, and callers must refresh the list to show the new state.
     */
    public void updateSendState(int seq, long time, int state) {
        for (int i = getCount() - 1; i >= 0; i--) {
            BaseMessage msg = getItem(i);
            if (msg.seq == seq) {
                msg.sendState = state;
                if (time > 0) {
                    msg.time = time;
                }
                break;
            }
        }
    }
}
