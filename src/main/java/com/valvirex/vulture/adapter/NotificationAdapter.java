/*
 * Renders notifications as rows with an avatar, a title, optional content, an optional action
 * button or text, and an optional message. Notifications matching one of the four cases marked NR,
 * RJ, FR and FRF show a square avatar taken from the deviceNames map through AvatarLoader. All
 * others show an oval user picture through ImageLoader, or a default drawable when there is no
 * picture. updateData replaces the notifications, the id-to-name map and the current user id
 * together, because the row logic compares requester and requestee ids against currentUserId.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.view.RoundedImageView;
import com.eldeza.xiaodu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationAdapter extends BaseAdapter {

    private Context context;
    private List<Notification> notifications = null;
    /**
     * Keyed by device id; it starts empty, so every device lookup returns null until updateData
     * supplies names.
     */
    private Map<Long, String> deviceNames = new HashMap<Long,String>();
    public ImageLoader imageLoader;
    private AvatarLoader imageHelper;
    final int defaultAvatarRes = R.drawable.ic_contact_detail_user_capture;
    final int defaultCircleRes = R.drawable.ic_nemo_circle_nemo;
    /**
     * Compared with the requester and requestee user ids in the RJ and FRF cases of getView.
     */
    private long currentUserId;

    public NotificationAdapter(Context context, List<Notification> notifications, long userId) {
        this.context = context;
        this.notifications = notifications;
        imageLoader = ImageLoader.getInstance();
        imageHelper = AvatarLoader.getInstance();
        this.currentUserId = userId;
    }

    public void updateData(List<Notification> notifications, long userId, Map<Long, String> deviceNames) {
        this.notifications = notifications;
        this.deviceNames = deviceNames;
        notifyDataSetChanged();
        this.currentUserId = userId;
    }

    @Override
    public int getCount() {
        // notifications must not be null, since its size is read without a check.
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View notificationView, ViewGroup parent) {
        NotificationViewHolder notificationViewHolder = null;
        if (notificationView == null) {
            notificationViewHolder = new NotificationViewHolder();
            // Passing parent with false applies layout params from the parent without attaching
            // the row; the list attaches it itself.
            notificationView = LayoutInflater.from(context).inflate(R.layout.new_msgs_adapter, parent, false);
            notificationViewHolder.headImage = (ImageView) notificationView.findViewById(R.id.head_img);
            notificationViewHolder.titleText = (TextView) notificationView.findViewById(R.id.title);
            notificationViewHolder.contentText = (TextView) notificationView.findViewById(R.id.content);
            notificationViewHolder.messageText = (TextView) notificationView.findViewById(R.id.Msg);
            notificationViewHolder.actionButton = (ImageView) notificationView.findViewById(R.id.action_button);
            notificationViewHolder.actionText = (TextView) notificationView.findViewById(R.id.action_text);
            notificationView.setTag(notificationViewHolder);
        } else {
            notificationViewHolder = (NotificationViewHolder) notificationView.getTag();
        }

        Notification notification = notifications.get(index);
        
        // The four cases are tried in order; e.g. a "FRIEND_REQ" whose requesterNemoDeviceId is 7
        // takes this branch through FR even when the nemo request type is empty.
        if ((!TextUtils.isEmpty(notification.getNemoRequestType()) && notification.getNemoRequestType().equals(Notification.NemoRequestType.DEVICEID.getType())) //NR
                || (!TextUtils.isEmpty(notification.getNemoRequestType()) && notification.getRequesterUserId() == currentUserId ) // RJ
                || (notification.getRequesterNemoDeviceId() > 0 && notification.getType().equals("FRIEND_REQ")) // FR
                || (notification.getRequesterNemoDeviceId() > 0 &&
                        notification.getType().equals("FRIEND_REQ_FINISHED") && notification.getRequesteeUserId() == currentUserId)) { // FRF
            // By default the name is looked up by the requester id; in the RJ case, where the
            // requester user is the current user, the requestee device id is used instead.
            String deviceName = deviceNames.get(notification.getRequesterId());
            if (!TextUtils.isEmpty(notification.getNemoRequestType()) && notification.getRequesterUserId() == currentUserId ) {
                deviceName = deviceNames.get(notification.getRequesteeNemoDeviceId());
            }
            // This is the same view as headImage, cast to RoundedImageView so its shape can be
            // set; the else branch sets it back to oval, which matters because rows are recycled.
            RoundedImageView headView = (RoundedImageView) notificationView.findViewById(R.id.head_img);
            headView.setOval(false);
            imageHelper.displayAvatar(context,deviceName,notificationViewHolder.headImage,defaultCircleRes,defaultCircleRes);
        } else {
            ((RoundedImageView) notificationView.findViewById(R.id.head_img)).setOval(true);
            // Without a picture, a default avatar drawable is set directly instead of loading an
            // image.
            if (!TextUtils.isEmpty(notification.getPicture())) {
                imageLoader.displayImage(DeviceUtils.getAvatarUrl(notification.getPicture()), notificationViewHolder.headImage, 0);
            } else {
                notificationViewHolder.headImage.setImageResource(R.drawable.ic_contact_detail_user_capture);
            }
        }
        notificationViewHolder.titleText.setText(notification.getTitle());

        // Visibility is set in both branches because a recycled row may carry the previous
        // notification's state.
        if (TextUtils.isEmpty(notification.getContent())) {
            notificationViewHolder.contentText.setVisibility(View.GONE);
        } else {
            notificationViewHolder.contentText.setText(notification.getContent());
            notificationViewHolder.contentText.setVisibility(View.VISIBLE);
        }
        
        // An empty action text hides both the action button and the action text.
        if (TextUtils.isEmpty(notification.getActionText())) {
            notificationViewHolder.actionButton.setVisibility(View.GONE);
            notificationViewHolder.actionText.setVisibility(View.GONE);
        } else {
            // When isDisplayActionButton is true only the image button is shown and the action
            // text is not applied; otherwise the text view shows the action text.
            if (notification.isDisplayActionButton()) {
                notificationViewHolder.actionText.setVisibility(View.GONE);
                notificationViewHolder.actionButton.setVisibility(View.VISIBLE);
            } else {
                notificationViewHolder.actionButton.setVisibility(View.GONE);
                notificationViewHolder.actionText.setText(notification.getActionText());
                notificationViewHolder.actionText.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(notification.getMessage())) {
            notificationViewHolder.messageText.setText(notification.getMessage());
            notificationViewHolder.messageText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the message view's space in the layout.
            notificationViewHolder.messageText.setVisibility(View.INVISIBLE);
        }
        return notificationView;
    }
    
}
