/*
 * Holds one notification as a row of an ORMLite table, where every field with @DatabaseField
 * becomes a column and id is the primary key, plus string and int constants for its type codes,
 * field names and button codes. To move it between Android components, writeToParcel writes the
 * whole object through Java serialization and CREATOR reads it back, so Parcelable and
 * Serializable have to stay in step. The button list is the one field with a real structure:
 * setButtons turns a list of ChatBoxButton into Gson JSON text kept in a column, and getButtons
 * parses that text again on every call. eventSource is kept only in memory and in the parcel, not
 * in the table.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Notification json models
 */
@DatabaseTable
public class Notification implements Parcelable, Serializable {

    /**
     * Key prefixes kept as plain strings; nothing in this class adds them to the id or strips them
     * from it.
     */
    public static final String PREFIX_NEMO_REQ = "n_";

    public static final String CAMERA_NEMO_REQ = "c_";
    /**
     * MEMBER_NEMO_REQ and PREFIX_MEMBER_REQ both hold "m_", so any check by value treats them as
     * the same prefix.
     */
    public static final String MEMBER_NEMO_REQ = "m_";
    public static final String TEXT_REQ = "t_";
    public static final String LOOK_REQ = "look_";
    public static final String LOCK_NEMO_REQ = "l_";
    public static final String UNLOCK_NEMO_REQ = "un_";
    public static final String PHOTO_NEMO_REQ = "p_";
    public static final String PREFIX_FRIEND_REQ = "f_";
    public static final String PREFIX_FRIEND_INVITE = "i_";
    public static final String ACTIVITY_NEMO_REQ = "a_";
    public static final String CALL_MISS_REQ = "cmr_";
    public static final String SHOP_NEMO_REQ = "s_";

    /**
     * TYPE has the same value as TYPE_FIELD; either one names the type column.
     */
    public static final String TYPE = "type";

    public static final String PREFIX_MEMBER_REQ = "m_";
    /**
     * These name constants match the Java field names, and ORMLite uses the field name as the
     * column name when columnName is not set, so they can be used as column names in queries.
     * REQUEST_ID names the requesterId column and CHATBOX_DEVICE_ID names deviceId, not a separate
     * field.
     */
    public static final String ID_FIELD = "id";

    /**
     * readSerializable in CREATOR checks this value against the class that reads the object; if
     * the two differ it throws InvalidClassException, so change it only when old serialized
     * objects no longer need to be read.
     */
    private static final long serialVersionUID = -687346979328674592L;
    public static final String TITLE_FIELD = "title";
    public static final String CONTENT_FIELD = "content";
    public static final String MESSAGE_FIELD = "message";
    public static final String PICTURE_FIELD = "picture";
    public static final String ACTION_TEXT_FIELD = "actionText";
    public static final String BTNS_FIELD = "buttons";
    public static final String REQUEST_ID = "requesterId";
    public static final String TYPE_FIELD = "type";
    public static final String REQUESTEE_NEMO_DEVICE_ID_FIELD = "requesteeNemoDeviceId";
    public static final String REQUESTERUSERID_FIELD = "requesterUserId";
    public static final String REQUESTER_NEMO_DEVICE_ID_FIELD = "requesterNemoDeviceId";
    public static final String DISPLAY_ACTION_BUTTON_FIELD = "displayActionButton";
    public static final String READ_STATUS_FIELD = "readStatus";
    public static final String NEED_SYS_NOTIFY_FIELD = "needSysNotify";
    public static final String TIMESTAMP_FIELD = "timestamp";
    public static final String MISSTIME_FIELD = "missTime";
    public static final String AUTHORITY_FIELD = "authority";
    public static final String CHATBOX_DEVICE_ID = "deviceId";
    public static final String DEFAULT_HEADER = "default";
    /**
     * Primary key: saving two notifications with the same id puts them in the same row, so ids
     * must be unique for each message.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    @DatabaseField
    private String message;
    @DatabaseField
    private String picture;
    @DatabaseField
    private boolean displayActionButton;
    @DatabaseField
    private String actionText;
    @DatabaseField
    private String type;
    /**
     * Objects made by the constructor start as unread (ReadStatus.NEW_MSG, 0), and so do rows
     * whose column has no stored value.
     */
    @DatabaseField
    private int readStatus = ReadStatus.NEW_MSG;
    @DatabaseField
    private boolean needSysNotify;
    /**
     * Long ids default to 0 when the source gives no value, so 0 also means "not set" here.
     */
    @DatabaseField
    private long requesterUserId;
    @DatabaseField
    private long requesterNemoDeviceId;
    @DatabaseField
    private String requesterNemoNumber;
    @DatabaseField
    private String requesterNemoDisplayName;
    @DatabaseField
    private String requesterUserPhone;
    @DatabaseField
    private String requesterNemoCircleName;

    @DatabaseField
    private long requesteeUserId;
    @DatabaseField
    private String requesteeUserDisplayName;
    @DatabaseField
    private String requesteeUserPicture;
    @DatabaseField
    private long requesteeNemoDeviceId;
    @DatabaseField
    private String requesteeNemoCircleName;

    /**
     * Stored as a free String, not as the NemoRequestType enum, so any text is accepted; the
     * enum's getType() gives "userid" or "deviceid".
     */
    @DatabaseField
    private String nemoRequestType;
    @DatabaseField
    private long requesterId;
    /**
     * The accessors are isPrivacy() and setPrivacy(), without the "is" prefix in the setter.
     */
    @DatabaseField
    private boolean isPrivacy;
    @DatabaseField
    private long timestamp;
    @DatabaseField
    private long missTime;
    @DatabaseField
    private long deviceId;
    @DatabaseField
    private String photoes;
    @DatabaseField
    private String headers;
    @DatabaseField
    private String url;

    //购物
    @DatabaseField
    private String productPicture;
    @DatabaseField
    private String productName;
    @DatabaseField
    private String sku;
    /**
     * Price is kept as text and never parsed here, so its format is whatever the source sends.
     */
    @DatabaseField
    private String price;
    @DatabaseField
    private String paymentMethod;


    @DatabaseField
    private String deviceName;
    @DatabaseField
    private String buyer;
    @DatabaseField
    private String faceId;
    @DatabaseField
    private String avatar;

    @DatabaseField
    private int authority;
    /**
     * JSON text of a ChatBoxButton list, written only through setButtons and parsed in getButtons;
     * toString prints this raw text.
     */
    @DatabaseField
    private String buttons;
    /**
     * Defaults to 5000 on new objects; this class fixes no unit and sets no range.
     */
    @DatabaseField
    private int showTime = 5000;

    /**
     * Starts as an empty string while most other String fields start as null, so callers can
     * compare it without a null check.
     */
    @DatabaseField
    private String mDeviceType = "";

    @DatabaseField
    private String deviceModel = "";
    @DatabaseField
    private int callTimes;

    private int eventSource = EVENT_SOURCE_CHATBOT;

    /**
     * The two values eventSource takes; nothing stops other ints.
     */
    public static final int EVENT_SOURCE_CHATBOT = 1;
    public static final int EVENT_SOURCE_HISTORY = 2;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Puts the whole object into the parcel as one Serializable and ignores flags. Every field
     * must therefore be serializable: primitives, Strings, and buttons as a String. CREATOR has to
     * read it back with readSerializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public int getCallTimes() {
        return callTimes;
    }

    public void setCallTimes(int callTimes) {
        this.callTimes = callTimes;
    }

    /**
     * Int codes for readStatus: 0 new, 1 read, 2 shown. The private constructor keeps the class to
     * constants only.
     */
    public static final class ReadStatus {
        public static final int NEW_MSG = 0;
        public static final int HAS_READ = 1;
        public static final int NEW_SHOW = 2;

        private ReadStatus() {
        }

    }

    /**
     * Values for the type field. Compare by value, because a few values differ from the constant
     * names.
     */
    public static final class Type {
        public static final String TEXT_MESSAGE = "TEXT_MESSAGE";
        public static final String CAMERA_STATUS_NOTIFY = "CAMERA_STATUS_NOTIFY";
        public static final String PHOTO_MESSAGE = "PHOTO_MESSAGE";
        /**
         * The stored value is "KIDS_GUARD", not "LOCK_MESSAGE".
         */
        public static final String LOCK_MESSAGE = "KIDS_GUARD";
        public static final String UNLOCK_MESSAGE = "UNLOCK_MESSAGE";
        public static final String MISS_CALL_MESSAGE = "MISS_CALL_MESSAGE";
        public static final String MISS_CALL_MIUI_OPEM_MESSAGE = "MISS_CALL_MIUI_OPEM_MESSAGE";
        /**
         * The stored value is "NEMO_SHOPPING_RESULT".
         */
        public static final String SHOP_MESSAGE = "NEMO_SHOPPING_RESULT";
        public static final String ACTIVITY_MESSAGE = "ACTIVITY_MESSAGE";
        public static final String IM_MESSAGE = "IM_MESSAGE";
        public static final String MEMBERS_MESSAGE = "MEMBERS_MESSAGE";
        public static final String NEMO_CHANGED = "NEMO_CHANGED";
        public static final String NEMO_CIRCLE_CHANGE = "NEMO_CIRCLE_CHANGE";
        public static final String NEMO_CIRCLE_REFRESH = "NEMO_CIRCLE_REFRESH";
        public static final String NEMO_AVATAR_CHANGED = "NEMO_AVATAR_CHANGED";
        public static final String DEVICE_ADDED = "DEVICE_ADDED";
        public static final String DEVICE_REMOVED = "DEVICE_REMOVED";


        public static final String YOU_ENTER_A_CIRCLE = "YOU_ENTER_A_CIRCLE";
        public static final String YOU_EXIT_A_CIRCLE = "YOU_EXIT_A_CIRCLE";
        public static final String USER_CONFIG_CHANGE = "USER_CONFIG_CHANGE";

        public static final String NEMO_REQ = "NEMO_REQ";
        public static final String NEMO_REQ_FINISHED = "NEMO_REQ_FINISHED";

        public static final String MEMBER_REQ_FINISHED = "MEMBER_REQ_FINISHED";

        public static final String FRIEND_REQ = "FRIEND_REQ";
        public static final String FRIEND_REQ_FINISHED = "FRIEND_REQ_FINISHED";
        public static final String FRIEND_NEW = "FRIEND_NEW";
        public static final String FRIEND_REMOVED = "FRIEND_REMOVED";
        public static final String FRIEND_UPDATED = "FRIEND_UPDATED";

        public static final String VOD_NEW = "VOD_NEW";
        public static final String VOD_STORAGE_SPACE = "VOD_STORAGE_SPACE";

        public static final String VOD_METADATA_REMOVED = "VOD_METADATA_REMOVED";
        public static final String ADD_RECORD_TO_ALBUM = "ADD_RECORD_TO_ALBUM";
        public static final String DELETE_RECORD_FROM_ALBUM = "DELETE_RECORD_FROM_ALBUM";
        public static final String METADATA_READY = "METADATA_READY";

        public static final String FAVORITE_VOD_CHANGED = "FAVORITE_VOD_CHANGED";
        public static final String ADD_FAVORITE_VOD = "ADD_FAVORITE_VOD";
        public static final String REMOVE_FAVORITE_VOD = "REMOVE_FAVORITE_VOD";
        public static final String CHANGE_NEMO_CONFIG = "CHANGE_NEMO_CONFIG";
        public static final String UPDATE_OBSERVER_PERMISSION = "UPDATE_OBSERVER_PERMISSION";

        public static final String UPDATE_CLOUD_CONFERENCE = "UPDATE_CLOUD_CONFERENCE";
        public static final String ADD_CLOUD_CONFERENCE = "ADD_CLOUD_CONFERENCE";

        public static final String DEVICE_PRESENCE = "DEVICE_PRESENCE";

        public static final String ADD_MEETINGROOM_VOD = "ADD_MEETINGROOM_VOD";
        public static final String REMOVE_MEETINGROOM_VOD = "REMOVE_MEETINGROOM_VOD";
        public static final String CLEAR_MEETINGROOM_VOD = "CLEAR_MEETINGROOM_VOD";

        public static final String MP4_FILE_READY = "MP4_FILE_READY";
        public static final String NEMO_NETTOOL_ADVICE = "NEMO_NETTOOL_ADVICE";
        public static final String BAIDUACCOUNT_BOUND = "BAIDUACCOUNT_BOUND";
        public static final String BAIDUACCOUNT_TOKEN_INVALID = "BAIDUACCOUNT_TOKEN_INVALID";
        public static final String AUTHORITY_RULES_CHANGE = "AUTHORITY_RULES_CHANGE";

        public static final String NOTIFY_OBSERVER_NEMOCIRCLE_CALL = "NOTIFY_OBSERVER_NEMOCIRCLE_CALL";
        public static final String NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH = "NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH";
        public static final String NOTIFY_NEMOCIRCLE_CALL = "NOTIFY_NEMOCIRCLE_CALL";
        public static final String NOTIFY_NEMOCIRCLE_CALL_FINISH = "NOTIFY_NEMOCIRCLE_CALL_FINISH";
        public static final String DELETE_ITEM_IN_ALBUM = "DELETE_ITEM_IN_ALBUM";
        /**
         * This constant and the next few drop the NOTIFY_ prefix in their values, e.g.
         * "ADMIN_CHANGED".
         */
        public static final String NOTIFY_FACE_CHANGE_NOTIFY = "FACE_CHANGE_NOTIFY";
        public static final String NOTIFY_ADMIN_CHANGED = "ADMIN_CHANGED";
        public static final String NOTIFY_NEMO_INSTALL_RESULT = "NOTIFY_NEMO_INSTALL_RESULT";
        public static final String NOTIFY_FACE_REFERENCE_CHANGE = "FACE_REFERENCE_CHANGE";

        public static final String ENTERPRISE_CONTACT_CHANGED = "ENTERPRISE_CONTACT_CHANGED";
        public static final String ENTERPRISE_CONTACT_RESET = "ENTERPRISE_CONTACT_RESET";
        public static final String CONFIG_NOTIFY = "CONFIG_NOTIFY";

        public static final String NOTIFY_CALLED_MISSED_CALL = "NOTIFY_CALLED_MISSED_CALL";


        private Type() {
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isDisplayActionButton() {
        return displayActionButton;
    }

    public void setDisplayActionButton(boolean displayActionButton) {
        this.displayActionButton = displayActionButton;
    }

    public long getMissTime() {
        return missTime;
    }

    public void setMissTime(long missTime) {
        this.missTime = missTime;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /**
     * Raw type text from the source; match it against the Type constants.
     */
    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * Any int is accepted; nothing limits the value to the ReadStatus codes.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public boolean isNeedSysNotify() {
        return needSysNotify;
    }

    public void setNeedSysNotify(boolean needSysNotify) {
        this.needSysNotify = needSysNotify;
    }

    public long getRequesterUserId() {
        return requesterUserId;
    }

    public void setRequesterUserId(long requesterUserId) {
        this.requesterUserId = requesterUserId;
    }

    public long getRequesterNemoDeviceId() {
        return requesterNemoDeviceId;
    }

    public void setRequesterNemoDeviceId(long requesterNemoDeviceId) {
        this.requesterNemoDeviceId = requesterNemoDeviceId;
    }

    public String getRequesterNemoNumber() {
        return requesterNemoNumber;
    }

    public void setRequesterNemoNumber(String requesterNemoNumber) {
        this.requesterNemoNumber = requesterNemoNumber;
    }

    public String getRequesterNemoDisplayName() {
        return requesterNemoDisplayName;
    }

    public void setRequesterNemoDisplayName(String requesterNemoDisplayName) {
        this.requesterNemoDisplayName = requesterNemoDisplayName;
    }

    public String getRequesterUserPhone() {
        return requesterUserPhone;
    }

    public void setRequesterUserPhone(String requesterUserPhone) {
        this.requesterUserPhone = requesterUserPhone;
    }

    public String getRequesterNemoCircleName() {
        return requesterNemoCircleName;
    }

    public void setRequesterNemoCircleName(String requesterNemoCircleName) {
        this.requesterNemoCircleName = requesterNemoCircleName;
    }

    public long getRequesteeUserId() {
        return requesteeUserId;
    }

    public void setRequesteeUserId(long requesteeUserId) {
        this.requesteeUserId = requesteeUserId;
    }

    public String getRequesteeUserDisplayName() {
        return requesteeUserDisplayName;
    }

    public void setRequesteeUserDisplayName(String requesteeUserDisplayName) {
        this.requesteeUserDisplayName = requesteeUserDisplayName;
    }

    public String getRequesteeUserPicture() {
        return requesteeUserPicture;
    }

    public void setRequesteeUserPicture(String requesteeUserPicture) {
        this.requesteeUserPicture = requesteeUserPicture;
    }

    public long getRequesteeNemoDeviceId() {
        return requesteeNemoDeviceId;
    }

    public void setRequesteeNemoDeviceId(long requesteeNemoDeviceId) {
        this.requesteeNemoDeviceId = requesteeNemoDeviceId;
    }

    public String getRequesteeNemoCircleName() {
        return requesteeNemoCircleName;
    }

    public void setRequesteeNemoCircleName(String requesteeNemoCircleName) {
        this.requesteeNemoCircleName = requesteeNemoCircleName;
    }

    public String getNemoRequestType() {
        return nemoRequestType;
    }

    public void setNemoRequestType(String nemoRequestType) {
        this.nemoRequestType = nemoRequestType;
    }

    public long getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(long requesterId) {
        this.requesterId = requesterId;
    }

    public boolean isPrivacy() {
        return isPrivacy;
    }

    /**
     * Writes isPrivacy; it pairs with the isPrivacy() getter.
     */
    public void setPrivacy(boolean privacy) {
        isPrivacy = privacy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoes() {
        return photoes;
    }

    public void setPhotoes(String photoes) {
        this.photoes = photoes;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Each call makes a new Gson and parses the stored text again, so it returns a new list each
     * time; changes to that list are lost unless it is passed back to setButtons. The anonymous
     * TypeToken keeps the generic element type, so Gson builds ChatBoxButton objects rather than
     * maps. If buttons is null, Gson returns null.
     */
    public ArrayList<ChatBoxButton> getButtons() {
        Gson gson = new Gson();
        java.lang.reflect.Type jsonType = new TypeToken<ArrayList<ChatBoxButton>>() {
        }.getType();
        return gson.fromJson(buttons, jsonType);
    }

    /**
     * Turns the list into JSON at once; one button ("OK", 5001, 9998) gives
     * [{"title":"OK","imageResId":5001,"event":9998,"onClickEvent":false}]. Passing null stores
     * the text "null", and getButtons reads that back as null.
     */
    public void setButtons(ArrayList<ChatBoxButton> buttons) {
        Gson gson = new Gson();
        this.buttons = gson.toJson(buttons);
    }

    public String getProductPicture() {
        return productPicture;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getBuyer() {
        return buyer;

    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    /**
     * The value is returned as stored; 5000 unless something set it.
     */
    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    /**
     * The accessor names keep the field's "m" prefix: getmDeviceType and setmDeviceType.
     */
    public String getmDeviceType() {
        return mDeviceType;
    }

    public void setmDeviceType(String mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    /**
     * Defaults to EVENT_SOURCE_CHATBOT; callers set EVENT_SOURCE_HISTORY themselves.
     */
    public int getEventSource() {
        return eventSource;
    }

    public void setEventSource(int eventSource) {
        this.eventSource = eventSource;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Prints most fields for logging; missTime, avatar, callTimes and eventSource are not printed,
     * and buttons appears as its stored JSON text.
     */
    @Override
    public String toString() {
        return "Notification{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", message='" + message + '\'' +
                ", picture='" + picture + '\'' +
                ", displayActionButton=" + displayActionButton +
                ", actionText='" + actionText + '\'' +
                ", type='" + type + '\'' +
                ", readStatus=" + readStatus +
                ", needSysNotify=" + needSysNotify +
                ", requesterUserId=" + requesterUserId +
                ", requesterNemoDeviceId=" + requesterNemoDeviceId +
                ", requesterNemoNumber='" + requesterNemoNumber + '\'' +
                ", requesterNemoDisplayName='" + requesterNemoDisplayName + '\'' +
                ", requesterUserPhone='" + requesterUserPhone + '\'' +
                ", requesterNemoCircleName='" + requesterNemoCircleName + '\'' +
                ", requesteeUserId=" + requesteeUserId +
                ", requesteeUserDisplayName='" + requesteeUserDisplayName + '\'' +
                ", requesteeUserPicture='" + requesteeUserPicture + '\'' +
                ", requesteeNemoDeviceId=" + requesteeNemoDeviceId +
                ", requesteeNemoCircleName='" + requesteeNemoCircleName + '\'' +
                ", nemoRequestType='" + nemoRequestType + '\'' +
                ", requesterId=" + requesterId +
                ", isPrivacy=" + isPrivacy +
                ", timestamp=" + timestamp +
                ", deviceId=" + deviceId +
                ", photoes='" + photoes + '\'' +
                ", headers='" + headers + '\'' +
                ", url='" + url + '\'' +
                ", productPicture='" + productPicture + '\'' +
                ", productName='" + productName + '\'' +
                ", sku='" + sku + '\'' +
                ", price='" + price + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", buyer='" + buyer + '\'' +
                ", faceId='" + faceId + '\'' +
                ", authority=" + authority +
                ", buttons='" + buttons + '\'' +
                ", showTime=" + showTime +
                ", mDeviceType=" + mDeviceType +
                ", deviceModel = " + deviceModel +
                '}';
    }

    /**
     * One action button of a notification. It is Serializable so that a notification with buttons
     * still goes through writeToParcel; its fields are what setButtons writes to JSON.
     */
    public static class ChatBoxButton implements Serializable {

        /**
         * Click event codes from 9989 to 10002, each one different, so a handler can tell a button
         * apart by its event alone.
         */
        public static final int DETAIL_BTN_EVENT = 9999;
        public static final int KNOW_BTN_EVENT = 9998;
        public static final int LOCK_BTN_EVENT = 9997;
        public static final int UNLOCK_BTN_EVENT = 9996;
        public static final int YES_BTN_EVENT = 9995;
        public static final int NO_BTN_EVENT = 9994;
        public static final int FRIEND_REQ_INVITE_BTN_EVENT = 9992;
        public static final int NEMO_REQ_INVITE_BTN_EVENT = 9991;
        public static final int FRIEND_REQ_API_BTN_EVENT = 9993;
        public static final int FRIEND_REQ_FROM_API_BTN_EVENT = 9990;
        public static final int GUIDE_INVITE_BTN_EVENT = 10000;
        public static final int MIUI_LEFT = 10001;
        public static final int MIUI_RIGHT = 10002;
        public static final int CALL_BACK = 9989;


        private String title;
        private int imageResId;
        private int event;
        /**
         * No constructor sets this, so it starts as false until setOnClickEvent is called.
         */
        private boolean onClickEvent;

        /**
         * No-arg constructor that Gson can use; title stays null and event stays 0.
         */
        public ChatBoxButton() {

        }

        /**
         * Button with only an event code: no title, and imageResId 0.
         */
        public ChatBoxButton(int event) {
            this.event = event;
        }

        public ChatBoxButton(String title, int imageResId, int event) {
            this.title = title;
            this.imageResId = imageResId;
            this.event = event;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getImageResId() {
            return imageResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public boolean isOnClickEvent() {
            return onClickEvent;
        }

        public void setOnClickEvent(boolean onClickEvent) {
            this.onClickEvent = onClickEvent;
        }
    }

    /**
     * The two kinds of Nemo request; getType() gives the lowercase text form.
     */
    public enum NemoRequestType {
        USERID("userid"),
        DEVICEID("deviceid");

        private String type;

        private NemoRequestType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Picture codes for buttons, meant for imageResId. CLOSE_BTN_PIC and CALL_BTN_PIC share the
     * value 5006, so a check by value cannot tell them apart.
     */
    public static final int INVITE_BTN_PIC = 5005;
    public static final int NO_BTN_PIC = 5004;
    public static final int YES_BTN_PIC = 5003;
    public static final int DETAIL_BTN_PIC = 5000;
    public static final int KNOW_BTN_PIC = 5001;
    public static final int LOCK_BTN_PIC = 5002;
    public static final int CLOSE_BTN_PIC = 5006;
    public static final int CALL_BTN_PIC = 5006;


    /**
     * Rebuilds a Notification from a parcel written by writeToParcel; both sides must use the
     * serializable form.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            // Deserializing builds a new object; the cast throws ClassCastException if the parcel
            // holds any other type at this spot.
            return (Notification) source.readSerializable();
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

}
