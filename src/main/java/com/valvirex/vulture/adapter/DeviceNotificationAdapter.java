/*
 * Binds a list of Notification objects to chat-style rows and shows the newest at the top by
 * reading the backing list in reverse. Callers fill the list through setNotifications or
 * addNotification, and both call notifyDataSetChanged so getView runs again. getView picks a row
 * layout from the notification's type string, then shows or hides the avatar strip, photo strip,
 * shopping card and button bar, sets the message text, and decides whether to show a timestamp.
 * Rows share state through lastTimestamp, which ties timestamp visibility to the last row that
 * showed a time, and through userProfile and updateEnabled, which affect the chatbot icon and
 * whether the bottom row is posted on RxBus. Avatar cells go through addAvatar, which turns a
 * device-type code into a DeviceAvatarView style.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.utils.SharePreferencesUtils;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.valvirex.vulture.view.SquareView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DeviceNotificationAdapter extends BaseAdapter {

    /**
     * Backing list in arrival order: index 0 is the oldest item and is drawn at the last position.
     * It is created in the constructor and only changed in place, so the reference is never
     * replaced.
     */
    private List<Notification> notifications = null;
    UserDevice device;
    Context context;
    /**
     * Obtained once from ImageLoader.getInstance in the constructor and used for the product
     * picture, photo strip and activity picture loads.
     */
    public ImageLoader imageLoader;

    /**
     * Pixel width of each fixed-width avatar cell, computed once in the constructor and reused for
     * every row that draws avatars at a fixed width.
     */
    private int avatarWidth;

    /**
     * When true, getView posts the bottom row's view on RxBus after binding it; it is false until
     * setUpdateEnabled changes it.
     */
    private boolean updateEnabled = false;
    /**
     * Formats a single missed call's time as 24-hour hours and minutes, for example 14:05; this
     * one static instance serves every adapter.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Optional; while it is null, getView leaves the chatbot icon as the inflated layout or an
     * earlier bind left it.
     */
    private UserProfile userProfile;


    /**
     * Time of the last row that showed its time label; each row is compared against it, so the
     * result depends on the order rows are bound, not on their list neighbours.
     */
    private long lastTimestamp = 0;
    /**
     * Reassigned each time a row is inflated and again for each shopping row bound, so it refers
     * to whichever row last set it, not to a particular item.
     */
    private RelativeLayout messageShowLayout ;

    public DeviceNotificationAdapter(Context context, UserDevice device) {
        this.device = device;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int dimenWidth = 182 + 30;
        // Example: on a 1080-pixel-wide screen where dipToPx returns 192 for 64 dip, (1080 - 212 -
        // 192) / 4 gives 169 pixels per avatar; integer division drops any remainder.
        avatarWidth = (screenWidth - dimenWidth - DeviceUtils.dipToPx(context, 64.0f)) / 4;
        this.context = context;
        this.notifications = new ArrayList<Notification>();
        imageLoader = ImageLoader.getInstance();
    }


    /**
     * Creates a DeviceAvatarView inside the square cell and styles it by device-type code. Only
     * the exact strings 1, 2 and 3 pass their own number to setAvatar; null, empty, 0 or anything
     * else, such as 4 or 01, falls back to style 0. The view is attached to the cell before
     * setAvatar runs.
     */
    private void addAvatar(String imageStr, SquareView avatarView, String color){
        DeviceAvatarView newAvatarView = new DeviceAvatarView(context);
        avatarView.addView(newAvatarView);
        if(!TextUtils.isEmpty(color) && !color.equals("0")) {

            if(color.equals("1")){
                newAvatarView.setAvatar(imageStr, 1);
            }else if(color.equals("2")){
                newAvatarView.setAvatar(imageStr, 2);
            }else if(color.equals("3")){
                newAvatarView.setAvatar(imageStr, 3);
            }else{
                newAvatarView.setAvatar(imageStr, 0);
            }
        }else {
            newAvatarView.setAvatar(imageStr, 0);
        }
    }

    /**
     * Appends to the end of the list, which getView draws at position 0, so the new item appears
     * at the top once notifyDataSetChanged triggers a redraw.
     */
    public void addNotification(Notification notification) {
        notifications.add(notification);
        notifyDataSetChanged();
    }

    /**
     * Returns the oldest stored item, the one drawn at the last position, or null when the list is
     * empty.
     */
    public Notification getFirstNotification() {
        if (notifications.size() > 0) {
            return notifications.get(0);
        } else {
            return null;
        }
    }

    public boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public void setUpdateEnabled(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen here. Before the refresh, it reports the new count to RxBus listeners as an
     * app_helper_msg_count StatIncrease.
     */
    public void setNotifications(List<Notification> notifications) {
        this.notifications.clear();
        this.notifications.addAll(notifications);
        RxBus.get().post( new StatIncrease("app_helper_msg_count", notifications.size()));
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    /**
     * Reads the list at the raw position, without the reversal getView applies, so position 0 here
     * is the oldest item while row 0 on screen shows the newest.
     */
    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    /**
     * Ids are plain positions, so an item's id changes when items are added or replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Binds one row in three stages: a layout branch keyed on the type, a text branch keyed on the
     * same type, then a shared button-bar and timestamp pass, with extra handling for the bottom
     * row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // items are shown newest first
        int index = notifications.size() - 1 - position;
        // With five items, position 0 reads index 4, the last one added, and position 4 reads
        // index 0.
        Notification model = notifications.get(index);
        AdapterLog.LOGGER.info("getview--" + index);

        // A null item gets an empty placeholder view with no holder. A null type is replaced with
        // an empty string on the model itself, so every later equals call works and the row falls
        // through to the default branches.
        if (model == null || model.getType() == null) {
            AdapterLog.LOGGER.info("getview--null:" + model);
            if (model == null) {
                return new View(context);
            }
            model.setType("");
        }


        DetailViewHolder viewHolder;
        // Inflates a fresh row when there is nothing to recycle or the recycled view's tag is not
        // a DetailViewHolder, for example the untagged placeholder returned for a null item.
        if (convertView == null || !(convertView.getTag() instanceof DetailViewHolder)) {
            viewHolder = new DetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_notification_item, parent, false);
            convertView.setTag(viewHolder);
            viewHolder.row4 = (LinearLayout) convertView.findViewById(R.id.notification_ll);
            viewHolder.text3 = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.image2 = (ImageView) convertView.findViewById(R.id.main_chatbox_icon);
            viewHolder.text1 = (TextView) convertView.findViewById(R.id.main_chatbox_message_text);
            viewHolder.row5 = (LinearLayout) convertView.findViewById(R.id.main_chatbox_message_btn_container);
            viewHolder.divider3 = convertView.findViewById(R.id.message_btn_part);
            viewHolder.row2 = (LinearLayout) convertView.findViewById(R.id.chatbot_header_ll);
            viewHolder.row6 = (LinearLayout) convertView.findViewById(R.id.chatbot_photo_ll);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.activity_photo);
            viewHolder.row3 = (LinearLayout) convertView.findViewById(R.id.jd_ll);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.message_book_img_iv);
            viewHolder.label2 = (TextView) convertView.findViewById(R.id.message_book_name_tv);
            viewHolder.label3 = (TextView) convertView.findViewById(R.id.message_book_num_tv);
            viewHolder.label1 = (TextView) convertView.findViewById(R.id.message_book_money_tv);
            viewHolder.label4 = (TextView) convertView.findViewById(R.id.message_book_send_type_tv);
            viewHolder.divider2 = convertView.findViewById(R.id.message_line);
            viewHolder.row1  = (LinearLayout) convertView.findViewById(R.id.message_book_detail);
            viewHolder.divider = convertView.findViewById(R.id.message_arrow);
            messageShowLayout = (RelativeLayout) convertView.findViewById(R.id.message_show);
            viewHolder.text2 = (TextView) convertView.findViewById(R.id.message_more);
        } else {
            viewHolder = (DetailViewHolder) convertView.getTag();
        }

        // Switches the icon to the grey ball only when the profile says the avatar is not a face;
        // the bottom-row pass near the end sets the same icon again for every row while a profile
        // is present.
        if(userProfile != null)
        if (!userProfile.isAvatarIsFace()) {
            viewHolder.image2.setImageResource(R.drawable.icon_chatbot_ball_grey);
        }

        // A recycled row may still carry a click listener from an ACTIVITY_MESSAGE bind and a
        // MATCH_PARENT width from a PHOTO_MESSAGE bind, so both are reset before any branch runs;
        // only those two branches change them again.
        viewHolder. row4.setOnClickListener(null);


            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder. row4.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            viewHolder. row4.setLayoutParams(params);

        // Shopping result: fills the product card from the model's picture, name, sku, price and
        // payment method, and shows only that card among the optional sections.
        if (model.getType().equals("NEMO_SHOPPING_RESULT")) {
            AdapterLog.LOGGER.info("1");
            imageLoader.displayImage(model.getProductPicture(), viewHolder.icon, R.drawable.test_mask, new GroupImageCallback(this));
            viewHolder.label2.setText(model.getProductName());
            viewHolder.label3.setText(model.getSku());
            viewHolder.label1.setText(model.getPrice());
            viewHolder.label4.setText(model.getPaymentMethod());
            messageShowLayout = (RelativeLayout) convertView.findViewById(R.id.message_show);
            // The layout is looked up in this row's convertView so the expand listener lands on
            // the right row, and it is given this row's holder.
            messageShowLayout.setOnClickListener(new ExpandClickListener(this,viewHolder));

            viewHolder.row5.setVisibility(View.GONE);
            viewHolder.divider3.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row6.setVisibility(View.GONE);
            viewHolder.row2.setVisibility(View.GONE);

            viewHolder.row3.setVisibility(View.VISIBLE);
        } else if (model.getType().equals(
                "FRIEND_REQ")
                || model.getType().equals(
                "NEMO_REQ")
                || model.getType().equals(
                "FRIEND_REQ_FINISHED")
                ||  model.getType().equals(
                "MEMBER_REQ_FINISHED")
                ||  model.getType().equals(
                "NEMO_REQ_FINISHED")) {
            // Friend, device and member requests, pending or finished. The finished variants also
            // hide the button bar and divider here, but the button pass below shows the bar again
            // if the item has buttons.
            viewHolder.row6.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row3.setVisibility(View.GONE);

            if("FRIEND_REQ_FINISHED".equals(model.getType()) || "MEMBER_REQ_FINISHED".equals(model.getType())
                    || "NEMO_REQ_FINISHED".equals(model.getType())){
                viewHolder.row5.setVisibility(View.GONE);
                viewHolder.divider3.setVisibility(View.GONE);
            }
            AdapterLog.LOGGER.info("2");
            // Clears avatar cells left from an earlier bind before new ones are added.
            viewHolder.row2.removeAllViews();
            //添加头像
            if(model.getPicture() != null){
                // Existing headers are kept as they are; without them the picture is used, and an
                // empty picture becomes default followed by a comma. A null picture, handled in
                // the else below, overwrites any headers with that same default. Example: picture
                // a.png with no headers gives headers a.png; a null picture gives "default,",
                // which splits to the single entry default.
                if(model.getHeaders() != null){
                    model.setHeaders(model.getHeaders());
                }else{
                    if(model.getPicture().equals("")){
                        model.setHeaders("default" + "," + "");
                    }else{
                        model.setHeaders(model.getPicture());
                    }
                }
            }else{
                model.setHeaders( "default" + "," + "");
            }

            // After the step above the headers are never null, so the strip is hidden only when
            // they were already an empty string.
            if(model.getHeaders() != null && model.getHeaders().length()>0){
                viewHolder.row2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.row2.setVisibility(View.GONE);
            }

            // Both arrays start with one empty string so the length checks below work. Once
            // headers exist, the device-type string is split alongside them so both lists share
            // positions, and it must be non-null at that point.
            String[] sImages = {""};
            String[] dTypes = {""};
            if(model.getHeaders() != null){
                sImages = model.getHeaders().split(",");
                dTypes = model.getmDeviceType().split(",");
                AdapterLog.LOGGER.info("======dTypes=====>" + dTypes.length);

            }

            // Reached only when the headers hold nothing but commas, because split then drops
            // every empty part and returns length zero, and the device-type string has no comma.
            // It adds four equal-weight empty cells and puts a blank avatar, styled by the whole
            // device-type string, in the first cell.
            if(sImages.length == 0 && dTypes.length == 1){
                for (int j = 0; j < 4; j++) {
                    SquareView avatarView = new SquareView(context);
                    LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                    viewHolder.row2.addView(avatarView, avatarParams);
                    AdapterLog.LOGGER.info("set default view");
                    if(j == 0){
                        addAvatar("", avatarView, model.getmDeviceType());
                    }

                }
            }

            // Draws at most four avatars at the fixed avatarWidth, with a 10-pixel left margin on
            // every cell after the first; images after the fourth are ignored. Example: headers
            // a,b with device types 0,2 give avatar a in style 0 and avatar b in style 2.
            for (int j = 0; j < (sImages.length > 4? 4 : sImages.length); j++){
                SquareView avatarView = new SquareView(context);
                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                if(j != 0 ) {
                    avatarParams.setMargins(10, 0, 0, 0);
                }
                viewHolder.row2.addView(avatarView, avatarParams);
                if (j < sImages.length) {
                    // A missing or empty device-type entry defaults to 0; an entry that is present
                    // must be numeric, since Integer.valueOf parses it. Both branches below make
                    // the same addAvatar call and differ only in their log line.
                    String color = "0";
                    if(dTypes!=null &&  dTypes.length>j && !TextUtils.isEmpty(dTypes[j])){
                        color = dTypes[j];
                    }
                    if(Integer.valueOf(color) == 0) {

                        AdapterLog.LOGGER.info("setuserimg -1");
                        addAvatar(sImages[j], avatarView, color);
                    }else{
                        AdapterLog.LOGGER.info("setnemoimg -1");
                        addAvatar(sImages[j], avatarView, color);
                    }
                }

            }


        } else if(model.getType().equals("PHOTO_MESSAGE")) {
            AdapterLog.LOGGER.info("3");
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row3.setVisibility(View.GONE);
            viewHolder.row6.setVisibility(View.VISIBLE);
            viewHolder.row2.setVisibility(View.GONE);
            viewHolder.row5.setVisibility(View.GONE);
            viewHolder.divider3.setVisibility(View.GONE);
            // The photo list must be non-null; each comma-separated entry is passed as-is to
            // imageLoader.loadImage.
            String[] photos = model.getPhotoes().split(",");
            viewHolder.row6.removeAllViews();
            // Widens the bubble to the full row width; the reset near the top narrows it again
            // when the view is reused for another type.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)viewHolder. row4.getLayoutParams();
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            viewHolder. row4.setLayoutParams(params1);
            // Always lays out exactly three equal-weight square cells. Photos after the third are
            // not shown, and cells beyond the photo count stay empty, so the photos keep the same
            // size. Example: p1,p2 fills two cells and leaves the third blank.
            for (int j = 0; j < 3; j++) {
                SquareView photoView = new SquareView(context);
                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                viewHolder.row6.addView(photoView, avatarParams);
                if (j < photos.length) {
                    ImageView view = new ImageView(context);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    photoView.addView(view);
                    imageLoader.loadImage(photos[j], view, 0);
                }
            }
            // A click anywhere on the strip goes to PhotoListClickListener with the whole model,
            // not with a single photo index.
            viewHolder.row6.setOnClickListener(new PhotoListClickListener(this,model));

        }else if(model.getType().equals("MEMBERS_MESSAGE")) {
            AdapterLog.LOGGER.info("4");
            viewHolder.row6.removeAllViews();
            viewHolder.row6.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row3.setVisibility(View.GONE);
            viewHolder.row2.removeAllViews();
            viewHolder.row2.setVisibility(View.VISIBLE);
            viewHolder.row5.setVisibility(View.GONE);
            viewHolder.divider3.setVisibility(View.GONE);
            // Uses the same four-avatar cap, widths and margins as the request branch, but headers
            // and device types are read directly, so both must be non-null; there is no default
            // entry and no set of blank cells.
            String[] photos = model.getHeaders().split(",");
            String[] dType = model.getmDeviceType().split(",");

            viewHolder.row2.removeAllViews();
            for (int j = 0; j < (photos.length > 4? 4 : photos.length); j++) {
                SquareView photoView = new SquareView(context);
                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                if(j != 0 ){
                    avatarParams.setMargins(10,0,0,0);
                }
                viewHolder.row2.addView(photoView,avatarParams);
                if (j < photos.length) {
                    String color = "0";
                    if(dType!=null &&  dType.length>j && !TextUtils.isEmpty(dType[j]) ){
                        color = dType[j];
                    }
                    if(Integer.valueOf(color) == 0){
                        AdapterLog.LOGGER.info("setuserimg -2");
                        addAvatar(photos[j], photoView, color);
                    }else{
                        AdapterLog.LOGGER.info("setnemoimg -2");
                        addAvatar(photos[j], photoView, color);
                    }
                }
            }
        }else if(model.getType().equals("KIDS_GUARD")){
            AdapterLog.LOGGER.info("5");
            viewHolder.row6.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row3.setVisibility(View.GONE);
            viewHolder.row5.setVisibility(View.VISIBLE);
            viewHolder.divider3.setVisibility(View.VISIBLE);
            viewHolder.row2.setVisibility(View.GONE);
            // The button bar starts visible and is hidden only when the message is the string 0,
            // which requires a non-null message. The button pass later empties the bar and refills
            // it only if the item has buttons.
            if(model.getMessage().equals("0")){
                viewHolder.row5.setVisibility(View.GONE);
                viewHolder.divider3.setVisibility(View.GONE);
            }
        }else if(model.getType().equals("UNLOCK_MESSAGE")) {
            AdapterLog.LOGGER.info("6");
            // Text-only row: every optional section is hidden.
            viewHolder.row6.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row3.setVisibility(View.GONE);
            viewHolder.row2.setVisibility(View.GONE);
            viewHolder.row5.setVisibility(View.GONE);
            viewHolder.divider3.setVisibility(View.GONE);
        }else if(model.getType().equals("ACTIVITY_MESSAGE")) {
            AdapterLog.LOGGER.info("7");
            viewHolder.row6.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row3.setVisibility(View.GONE);
            viewHolder.row2.setVisibility(View.GONE);

            viewHolder.divider3.setVisibility(View.GONE);
            viewHolder.row5.setVisibility(View.GONE);
            // The avatar shows only for a non-empty picture. In that case tapping the picture and
            // tapping the bubble both get listeners built from the model, which is the only path
            // that leaves a listener on row4 after the reset near the top.
            if (model.getPicture() == null) {
                viewHolder.avatar.setVisibility(View.GONE);
            } else if (model.getPicture().equals("")) {
                viewHolder.avatar.setVisibility(View.GONE);
            } else {
                viewHolder.avatar.setVisibility(View.VISIBLE);
                imageLoader.loadImage(model.getPicture(), viewHolder.avatar,0);

                viewHolder.avatar.setOnClickListener(new WebPageClickListener(this,model));
                viewHolder.row4.setOnClickListener(new WebPageOpenClickListener(this,model));
            }
        }else if("ADMIN_CHANGED".equals(model.getType())){
            Log.i("quill", "getView: " + model);
            viewHolder.row6.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row3.setVisibility(View.GONE);
            viewHolder.row5.setVisibility(View.GONE);
            viewHolder.divider3.setVisibility(View.GONE);
            viewHolder.row4.setVisibility(View.VISIBLE);
            // The title must be non-null here, because startsWith is called on it below.
            viewHolder.text1.setText(model.getTitle());
            //添加管理员变更按钮
            if(model.getButtons() != null && model.getButtons().size()>0) {
                viewHolder.row5.removeAllViews();
                viewHolder.row5.setVisibility(View.VISIBLE);
                for (Notification.ChatBoxButton b : model.getButtons()) {
                    View btnView = LayoutInflater.from(context).inflate(R.layout.main_chatbox_black_btn, null, false);
                    btnView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    ImageView iv = (ImageView) btnView.findViewById(R.id.chatbot_iv);
                    TextView tv = (TextView) btnView.findViewById(R.id.chatbot_tv);

                    iv.setImageResource(b.getImageResId());
                    tv.setText(b.getTitle());

                    if (viewHolder.row5.getChildCount() > 0) {
                        View line = new View(context);
                        line.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
                        line.setBackgroundColor(context.getResources().getColor(R.color._CCCCCC));
                        viewHolder.row5.addView(line);
                    }
                    viewHolder.row5.addView(btnView);
                }

                if (viewHolder.row5.getVisibility()  == View.VISIBLE && viewHolder.row5.getChildCount() > 0) {
                    viewHolder.divider3.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.divider3.setVisibility(View.GONE);
                }
            }

            //添加头像
            if(model.getTitle().startsWith("您已成为")){
                // When the title begins with the fixed prefix checked above, no avatar strip is
                // shown. Otherwise non-empty headers give up to four avatars, all drawn in style 0
                // with no device-type lookup.
                viewHolder.row2.setVisibility(View.GONE);
            }
            else if(model.getHeaders() != null &&! "".equals(model.getHeaders())) {
                viewHolder.row2.setVisibility(View.VISIBLE);
                viewHolder.row2.removeAllViews();
                //添加头像
                String[] sImages = model.getHeaders().split(",");

                for (int j = 0; j < (sImages.length > 4? 4 : sImages.length); j++){
                    SquareView avatarView = new SquareView(context);
                    LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                    if(j != 0 ) {
                        avatarParams.setMargins(10, 0, 0, 0);
                    }
                    viewHolder.row2.addView(avatarView, avatarParams);
                    DeviceAvatarView newAvatarView = new DeviceAvatarView(context);
                    avatarView.addView(newAvatarView);
                    newAvatarView.setAvatar(sImages[j], 0);
                }
            }
        } else {
            // Default layout for every other type, including call notifications and items whose
            // type was null: optional sections are hidden and the avatar strip is rebuilt only
            // from non-empty headers.
            AdapterLog.LOGGER.info("8");
            AdapterLog.LOGGER.info("=====8===>" + model);

            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.row6.setVisibility(View.GONE);
            viewHolder.row3.setVisibility(View.GONE);
            viewHolder.row5.setVisibility(View.GONE);
            viewHolder.divider3.setVisibility(View.GONE);
            viewHolder.row2.setVisibility(View.GONE);
            viewHolder.row2.removeAllViews();
            //添加头像

            if( model.getHeaders() != null && !model.getHeaders().equals("")) {

                viewHolder.row2.setVisibility(View.VISIBLE);
                //添加头像
                String[] sImages = model.getHeaders().split(",");
                // The device-type string must be non-null whenever headers are present.
                String[] dTypes = model.getmDeviceType().split(",");
                for (int j = 0; j < (sImages.length > 4? 4 : sImages.length); j++) {
                    SquareView avatarView = new SquareView(context);
                    LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                    if(j != 0 ) {
                        avatarParams.setMargins(10, 0, 0, 0);
                    }
                    viewHolder.row2.addView(avatarView, avatarParams);

                    // For the two observer call types, a cell whose device type is not 0 gets no
                    // avatar view; it stays as an empty square that still takes its width and
                    // margin.
                    if ("NOTIFY_OBSERVER_NEMOCIRCLE_CALL".equals(model.getType()) ||"NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH".equals(model.getType())) {
                        // observer calls only show user avatars
                        if (j < sImages.length) {
                            String color = "0";
                            if(dTypes!=null &&  dTypes.length>j && !TextUtils.isEmpty(dTypes[j])){
                                color = dTypes[j];
                            }
                            if (Integer.valueOf(color) == 0)  {
                                AdapterLog.LOGGER.info("setuserimg -3");
                                addAvatar(sImages[j], avatarView, color);
                            }
                        }
                    }else {
                        if (j < sImages.length) {
                            String color = "0";
                            if(dTypes!=null &&  dTypes.length>j && !TextUtils.isEmpty(dTypes[j])){
                                color = dTypes[j];
                            }
                            if (Integer.valueOf(color) == 0) {
                                AdapterLog.LOGGER.info("setuserimg -3");
                                addAvatar(sImages[j], avatarView, color);
                            } else {
                                AdapterLog.LOGGER.info("setnemoimg -3");
                                addAvatar(sImages[j], avatarView, color);
                            }
                        }
                    }
                }
            }
        }

        // Missed-call text is a day label followed by a string resource filled with the clock
        // time, the requestee's display name and the call count. The day label comes from the
        // missed-call time when it is non-zero, otherwise from the item timestamp.
        if (model.getType().equals("MISS_CALL_MESSAGE")) {
            AdapterLog.LOGGER.info("9");
            DateTextFormatter formatter = new DateTextFormatter(context);
            long getMissTime = model.getTimestamp();

            if(model.getMissTime() != 0){
                AdapterLog.LOGGER.info("getTimeDescription(getMissTime)=="+getMissTime);
                getMissTime = model.getMissTime();
            }
            AdapterLog.LOGGER.info("getTimeDescription(nowTime)=="+getMissTime);
            String missCallDayLabel = formatter.formatDayLabel(getMissTime);
            String missCallTimeStr = missCallDayLabel;

            String timeStr = "";
            int callTimes = model.getCallTimes();
            // For repeated calls the clock time is left blank. For a single call, the message
            // field must hold a millisecond value; Long.valueOf parses it and timeFormat formats
            // it as HH:mm.
            if (callTimes > 1) {
                timeStr = "";
            } else {
                timeStr = timeFormat.format(Long.valueOf(model.getMessage()));
            }
            // A url ending in SOFT selects the app wording and any other url the device wording;
            // the url must be non-null.
            if (model.getUrl().endsWith("SOFT")) {
                missCallTimeStr += context
                        .getResources()
                        .getString(
                                R.string.call_miss_from_app,
                                timeStr,
                                model.getRequesteeUserDisplayName(),
                              String.valueOf(model.getCallTimes()));
            } else {
                missCallTimeStr += context
                        .getResources()
                        .getString(
                                R.string.call_miss_from_nemo,
                                timeStr,
                                model.getRequesteeUserDisplayName(),
                                String.valueOf(model.getCallTimes()));
            }
            viewHolder.text1.setText(missCallTimeStr);
            AdapterLog.LOGGER.info("getTimeDescription(MISS_CALL_MESSAGE)=="+missCallDayLabel);

        }else if(model.getType().equals("MISS_CALL_MIUI_OPEM_MESSAGE")){
            viewHolder.text1.setText(model.getTitle());
        }else if(model.getType().equals("NOTIFY_NEMOCIRCLE_CALL")
                || model.getType().equals("NOTIFY_NEMOCIRCLE_CALL_FINISH")
                || model.getType().equals("NOTIFY_OBSERVER_NEMOCIRCLE_CALL")
                || model.getType().equals("NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH") ){
            AdapterLog.LOGGER.info("10");

            DateTextFormatter formatter = new DateTextFormatter(context);
            // The title is split on commas, the first part is dropped and the rest are joined
            // without separators. Example: title x,a,b gives callStr ab; a title with no comma is
            // shown unchanged by the else branch below.
            String titles[] = model.getTitle().split(",");
            String dayLabel =  formatter.formatDayLabel(model.getTimestamp());
            String callStr = "";
            if(titles!=null && titles.length>=2){
                for(int i=1;i<titles.length;i++){
                    callStr += titles[i];
                }

                int callTimes = model.getCallTimes();
                // Only a single call adds the formatted time of day to the day label.
                if (callTimes == 1){
                    String timeStr = formatter.formatTime(model.getTimestamp());
                    dayLabel += timeStr;
                }

                // The extra in-call wording is added only for the observer finish type, when the
                // joined text lacks the fixed phrase checked here and the day label is non-empty
                // and does not start with the today string.
                if(callStr.indexOf("记得抽时间多陪陪家人哦") == -1 && !TextUtils.isEmpty(dayLabel) && !dayLabel.startsWith(context.getResources().getString(R.string.vod_list_item_today))
                        && (model.getType().equals("NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH"))){

                    callStr += context.getResources().getString(R.string.in_call_always);
                }
                // The day label and the call text are joined with a full-width comma.
                viewHolder.text1.setText(dayLabel +"，"+callStr);
            }else{
                viewHolder.text1.setText(model.getTitle());
            }
            AdapterLog.LOGGER.info("getTimeDescription(nTime)=="+dayLabel);
        } else {
            viewHolder.text1.setText(model.getTitle());
        }
        if(viewHolder.text1 != null){
            AdapterLog.LOGGER.info("=====model.getType()==========>" + model.getType());
            AdapterLog.LOGGER.info("=====viewHolder.tvMessage==========>" + viewHolder.text1.getText().toString());

        }

        // The button bar is emptied for every row, so buttons from a recycled row never remain.
        // When the item has no buttons, the bar keeps whatever visibility the type branch gave it.
        viewHolder.row5.removeAllViews();
        if(model.getButtons() != null && model.getButtons().size()>0) {
            viewHolder.row5.setVisibility(View.VISIBLE);
            int bIndex = 0;
            for (Notification.ChatBoxButton b : model.getButtons()) {
                View btnView = LayoutInflater.from(context).inflate(R.layout.main_chatbox_black_btn, null, false);
                // The tag carries the button's event value, so code that handles clicks on this
                // view can read it.
                btnView.setTag(b.getEvent());
                btnView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                ImageView iv = (ImageView) btnView.findViewById(R.id.chatbot_iv);
                TextView tv = (TextView) btnView.findViewById(R.id.chatbot_tv);
                // Only these four image resources (or the detail and lock picture codes that the
                // bubble turns into the detail and lock images) produce a button. The black icon variant and the local
                // label replace the ones sent with the button.
                if (b.getImageResId() == R.drawable.chatbot_detail_selector || b.getImageResId() == Notification.DETAIL_BTN_PIC) {
                    iv.setImageResource(R.drawable.chatbot_detail_black_selector);
                    tv.setText(context.getResources().getString(R.string.message_btn_detail));
                } else if (b.getImageResId() == R.drawable.chatbot_lock_white_selector || b.getImageResId() == Notification.LOCK_BTN_PIC) {
                    iv.setImageResource(R.drawable.chatbot_lock_black_selector);
                    tv.setText(context.getResources().getString(R.string.message_btn_lock));
                } else if (b.getImageResId() == R.drawable.chatbot_agree_selector) {
                    iv.setImageResource(R.drawable.chatbot_know_black_selector);
                    tv.setText(context.getResources().getString(R.string.agree_join));
                } else if (b.getImageResId() == R.drawable.chatbot_call_back_selector) {
                    // A call-back button titled with the go-open string keeps the layout's default
                    // icon and its own title. With the no-longer-remind title, its text also turns
                    // grey while the missed_calls_xbot_miuiset preference flag is true. Any other
                    // title gets the black call-back icon and the local label.
                    if (context.getString(R.string.go_open).equals(b.getTitle())) {
                        tv.setText(b.getTitle());
                    } else if (context.getString(R.string.no_longer_remind).equals(b.getTitle())) {
                        boolean state = (Boolean) SharePreferencesUtils.getSharePreferences("missed_calls_xbot_miuiset",
                                "missed_calls_xbot_miuiset_key", false);
                        if(state){
                            tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }
                        tv.setText(b.getTitle());
                    } else {
                        iv.setImageResource(R.drawable.chatbot_callback_black_selector);
                        tv.setText(context.getResources().getString(R.string.call_back));
                    }

                } else {
                    // Buttons with any other image are skipped with no listener or separator and
                    // without advancing bIndex, so the index passed to the listener counts only
                    // drawn buttons. Example: with buttons [unrecognised, detail], the detail
                    // button gets index 0, not 1.
                    continue;
                }
                btnView.setOnClickListener(new ChatBoxButtonClickListener(this, model, bIndex));

                // A 2-pixel grey separator goes before every drawn button except the first, so
                // three buttons give the bar five children.
                if (viewHolder.row5.getChildCount() > 0) {
                    View line = new View(context);
                    line.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
                    line.setBackgroundColor(context.getResources().getColor(R.color._CCCCCC));
                    viewHolder.row5.addView(line);
                }
                viewHolder.row5.addView(btnView);

                bIndex++;
            }

            // The divider above the bar shows only if at least one button passed the filter; if
            // all were skipped, the bar stays visible but empty.
            if (viewHolder.row5.getVisibility()  == View.VISIBLE && viewHolder.row5.getChildCount() > 0) {
                viewHolder.divider3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider3.setVisibility(View.GONE);
            }
        }
        AdapterLog.LOGGER.info("getTimeDescription(model.getTimestamp())=="+ DateTextFormatter.formatRelativeTime(model.getTimestamp()));
        // show the time only for the first item or after a gap of five minutes
        if(position == 0){
            viewHolder.text3.setText(DateTextFormatter.formatRelativeTime(model.getTimestamp()));
            viewHolder.text3.setVisibility(View.VISIBLE);
            lastTimestamp = model.getTimestamp();
        }else if((Math.abs(lastTimestamp - model.getTimestamp()) >= 300000) && position != 0){
            viewHolder.text3.setText(DateTextFormatter.formatRelativeTime(model.getTimestamp()));
            viewHolder.text3.setVisibility(View.VISIBLE);
            lastTimestamp = model.getTimestamp();
        }else{
            viewHolder.text3.setVisibility(View.INVISIBLE);
        }

        // The last position holds the oldest item, list index 0. Both branches set the same grey
        // icon whenever a profile is present, but only this bottom row is posted on RxBus under
        // CHATBOX_NOTICE_ITEM_UPDATE, and only while updateEnabled is true.
        if(notifications.size() - 1 == position) {
            ImageView iv = (ImageView)convertView.findViewById(R.id.main_chatbox_icon);
            if(userProfile != null) {
                if (!userProfile.isAvatarIsFace()) {
                    iv.setImageResource(R.drawable.icon_chatbot_ball_grey);
                } else {
                    iv.setImageResource(R.drawable.icon_chatbot_ball_grey);
                }
            }
            if (updateEnabled) {
                RxBus.get().post("CHATBOX_NOTICE_ITEM_UPDATE", convertView);
            }

        }else{
            ImageView iv = (ImageView)convertView.findViewById(R.id.main_chatbox_icon);
            if(userProfile != null) {
                if (!userProfile.isAvatarIsFace()) {
                    iv.setImageResource(R.drawable.icon_chatbot_ball_grey);
                } else {
                    iv.setImageResource(R.drawable.icon_chatbot_ball_grey);
                }
            }
        }
        return convertView;
    }




}
