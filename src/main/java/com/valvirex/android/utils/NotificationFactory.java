package com.valvirex.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.utils.ConvertUtils;

import com.eldeza.xiaodu.R;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.NemoReqInfo;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.business.DatabaseAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Builds the chat box notifications that the business module stores and shows. The id carries the
 * kind's prefix and the server's message id, so a later event about the same request (e.g. the
 * finished request) lands on the same row.
 */
public final class NotificationFactory {

    private NotificationFactory() {
    }

    /**
     * Same as createPromotionNotification.
     */
    public static Notification create(long deviceId, String id, String text, String picture, String url,
            int readStatus, ArrayList<Notification.ChatBoxButton> buttons, int forceShow, DatabaseAccessor db) {
        return createPromotionNotification(deviceId, id, text, picture, url, readStatus, buttons, forceShow, db);
    }

    /**
     * A promotion or operation notice with a picture and a page to open. forceShow 1 keeps it on
     * screen until the user closes it.
     */
    public static Notification createPromotionNotification(long deviceId, String id, String text, String picture,
            String url, int readStatus, ArrayList<Notification.ChatBoxButton> buttons, int forceShow,
            DatabaseAccessor db) {
        Notification n = base(Notification.ACTIVITY_NEMO_REQ + id, Notification.Type.ACTIVITY_MESSAGE, deviceId,
                System.currentTimeMillis(), text);
        n.setPicture(picture);
        n.setUrl(url);
        n.setReadStatus(readStatus);
        n.setButtons(buttons);
        if (forceShow == 1) {
            n.setShowTime(0);
        }
        return n;
    }

    /**
     * A notice with photos; photoUrls is the comma-separated list the chat box shows.
     */
    public static Notification createChatBoxNotification(long deviceId, String recordId, String text,
            String photoUrls, int readStatus, ArrayList<Notification.ChatBoxButton> buttons, DatabaseAccessor db) {
        Notification n = base(Notification.PHOTO_NEMO_REQ + recordId, Notification.Type.PHOTO_MESSAGE, deviceId,
                System.currentTimeMillis(), text);
        n.setPhotoes(photoUrls);
        n.setReadStatus(readStatus);
        n.setButtons(buttons);
        return n;
    }

    /**
     * The circle's administrator changed. content may be null when the event did not parse.
     */
    public static Notification createAdminChangedNotification(Context context, long timestamp,
            NotificationContent content, DatabaseAccessor db) {
        long nemoId = content == null ? -1L : content.getNemoId();
        String name = content == null ? "" : userName(db, content.getNewAdmin(), content.getDisplayName());
        Notification n = base(Notification.TEXT_REQ + Notification.Type.NOTIFY_ADMIN_CHANGED + "_" + timestamp,
                Notification.Type.NOTIFY_ADMIN_CHANGED, nemoId, timestamp,
                context.getString(R.string.notice_admin_changed, name));
        n.setButtons(knowButton(context));
        return n;
    }

    /**
     * A call from peerId (at remoteUri) that could not be taken, with a button to call back.
     */
    public static Notification createCallErrorNotification(long deviceId, String text, long peerId, String remoteUri,
            String displayName, String avatar, DatabaseAccessor db) {
        Notification n = base(Notification.TEXT_REQ + UUID.randomUUID(), Notification.Type.TEXT_MESSAGE, deviceId,
                System.currentTimeMillis(), text);
        setCaller(n, peerId, displayName, avatar, remoteUri);
        n.setButtons(callBackButtons());
        return n;
    }

    /**
     * A plain text notice from the chat bot about the device.
     */
    public static Notification createChatBotNotification(long deviceId, String text, DatabaseAccessor db) {
        Notification n = base(Notification.TEXT_REQ + UUID.randomUUID(), Notification.Type.TEXT_MESSAGE, deviceId,
                System.currentTimeMillis(), text);
        n.setButtons(buttons(new Notification.ChatBoxButton(null, Notification.KNOW_BTN_PIC,
                Notification.ChatBoxButton.KNOW_BTN_EVENT)));
        return n;
    }

    /**
     * A call running in a circle (or being watched). avatars and deviceTypes are the
     * comma-separated lists of the people in it; type is the NOTIFY_*NEMOCIRCLE_CALL* kind.
     */
    public static Notification createCircleCall(long deviceId, String title, String avatars, String deviceTypes,
            long callTime, String type, DatabaseAccessor db) {
        Notification n = base(Notification.LOOK_REQ + deviceId + "_" + callTime, type, deviceId, callTime, title);
        n.setHeaders(avatars);
        n.setmDeviceType(deviceTypes);
        return n;
    }

    /**
     * Someone asked the login user to become a contact.
     */
    public static Notification createContactRequestNotification(Context context, FriendReqData data,
            UserProfile loginUser, DatabaseAccessor db) {
        Notification n = friendRequest(Notification.PREFIX_FRIEND_REQ + data.getMsgId(), data,
                context.getString(R.string.notice_friend_request, data.getDisplayName()));
        n.setButtons(buttons(new Notification.ChatBoxButton(context.getString(R.string.notice_view),
                Notification.DETAIL_BTN_PIC, Notification.ChatBoxButton.FRIEND_REQ_API_BTN_EVENT)));
        return n;
    }

    /**
     * Someone invited the login user to join a device's circle.
     */
    public static Notification createInviteRequestNotification(Context context, FriendReqData data,
            UserProfile loginUser, DatabaseAccessor db) {
        String id = TextUtils.isEmpty(data.getMsgId()) ? data.getId() + "_" + data.getRequestTimestamp() : data.getMsgId();
        Notification n = friendRequest(Notification.PREFIX_FRIEND_INVITE + id, data,
                context.getString(R.string.notice_invite_request, data.getDisplayName()));
        n.setButtons(buttons(new Notification.ChatBoxButton(context.getString(R.string.notice_view),
                Notification.DETAIL_BTN_PIC, Notification.ChatBoxButton.FRIEND_REQ_INVITE_BTN_EVENT)));
        return n;
    }

    /**
     * The profile of a user who asked to join a device's circle, as it is stored among contacts.
     */
    public static UserProfile userProfileFromNemoRequest(NemoReqInfo info) {
        UserProfile profile = new UserProfile();
        profile.setId(info.getRequester());
        profile.setDisplayName(info.getRequesterName());
        profile.setProfilePicture(info.getRequesterPicture());
        profile.setCellPhone(info.getRequesterPhone());
        return profile;
    }

    /**
     * A request (from a user or another device) to join one of the login user's circles.
     */
    public static Notification createNemoRequestNotification(Context context, NemoReqInfo info, DatabaseAccessor db) {
        Notification n = base(Notification.PREFIX_NEMO_REQ + info.getMsgId(), Notification.Type.NEMO_REQ,
                info.getTargetNemo(), info.getRequestTimeStamp(),
                context.getString(R.string.notice_nemo_request, info.getRequesterName(), nonNull(info.getTargetCircleName())));
        n.setMessage(info.getMessage());
        n.setPicture(info.getRequesterPicture());
        n.setRequesterUserId(info.getRequester());
        n.setRequesterId(info.getRequesterId());
        n.setRequesterUserPhone(info.getRequesterPhone());
        n.setRequesterNemoNumber(info.getSourceNemoNumber());
        n.setRequesterNemoCircleName(info.getSourceCircleName());
        n.setRequesteeNemoDeviceId(info.getTargetNemo());
        n.setRequesteeNemoCircleName(info.getTargetCircleName());
        n.setNemoRequestType(info.getRequestType());
        n.setDisplayActionButton(true);
        n.setButtons(buttons(new Notification.ChatBoxButton(context.getString(R.string.notice_view),
                Notification.DETAIL_BTN_PIC, Notification.ChatBoxButton.NEMO_REQ_INVITE_BTN_EVENT)));
        return n;
    }

    /**
     * A FRIEND_REQ event: someone asked the login user to become a contact. It shows in the chat
     * box at once, and its View opens the requester's contact detail.
     */
    public static Notification createFriendRequest(Context context, long timestamp, NotificationContent content,
            DatabaseAccessor db) {
        Notification n = request(Notification.PREFIX_FRIEND_REQ, Notification.Type.FRIEND_REQ, timestamp, content,
                context.getString(R.string.notice_friend_request, content.getRequestername()));
        n.setNemoRequestType(Notification.NemoRequestType.USERID.getType());
        n.setReadStatus(Notification.ReadStatus.NEW_SHOW);
        n.setDisplayActionButton(true);
        n.setButtons(requestButtons(context, content, Notification.ChatBoxButton.FRIEND_REQ_API_BTN_EVENT));
        return n;
    }

    /**
     * Someone else's contact request was answered: it replaces the request's row.
     */
    public static Notification createFriendRequestFinished(Context context, long timestamp,
            NotificationContent content, DatabaseAccessor db) {
        Notification n = request(Notification.PREFIX_FRIEND_REQ, Notification.Type.FRIEND_REQ_FINISHED, timestamp,
                content, context.getString(R.string.notice_friend_request_finished, content.getRequestername()));
        n.setNemoRequestType(Notification.NemoRequestType.DEVICEID.getType());
        n.setButtons(knowButton(context));
        return n;
    }

    /**
     * The login user's own contact request was answered. amI tells that the login user manages the
     * circle of the device the request came from. The display name of who agreed goes first.
     */
    public static Notification createOwnFriendRequestFinished(Context context, long timestamp,
            NotificationContent content, boolean amI, DatabaseAccessor db) {
        Notification n = request(Notification.PREFIX_FRIEND_REQ, Notification.Type.FRIEND_REQ_FINISHED, timestamp,
                content, context.getString(amI ? R.string.notice_own_friend_request_finished_admin
                        : R.string.notice_own_friend_request_finished));
        n.setRequesteeUserDisplayName(nonNull(agreer(content)));
        n.setTitle(n.getRequesteeUserDisplayName() + n.getContent());
        n.setNemoRequestType(Notification.NemoRequestType.USERID.getType());
        n.setButtons(knowButton(context));
        return n;
    }

    /**
     * A request to join a circle that the login user manages was answered.
     */
    public static Notification createMemberRequestFinished(Context context, long timestamp,
            NotificationContent content, DatabaseAccessor db) {
        Notification n = request(Notification.PREFIX_MEMBER_REQ, Notification.Type.MEMBER_REQ_FINISHED, timestamp,
                content, context.getString(R.string.notice_member_request_finished, content.getRequestername(),
                        nonNull(content.getTargetCircleName())));
        n.setNemoRequestType(Notification.NemoRequestType.USERID.getType());
        n.setButtons(requestButtons(context, content, Notification.ChatBoxButton.FRIEND_REQ_API_BTN_EVENT));
        return n;
    }

    /**
     * A NEMO_REQ event: someone asks to join the circle of a device. userId is the login user. It
     * shows in that device's chat box at once, and its View opens the request's detail.
     */
    public static Notification createNemoRequest(Context context, long timestamp, NotificationContent content,
            long userId, DatabaseAccessor db) {
        Notification n = request(Notification.PREFIX_NEMO_REQ, Notification.Type.NEMO_REQ, timestamp, content,
                context.getString(R.string.notice_nemo_request, content.getRequestername(),
                        nonNull(content.getTargetCircleName())));
        n.setNemoRequestType(content.getRequesttype());
        n.setReadStatus(Notification.ReadStatus.NEW_SHOW);
        n.setDisplayActionButton(true);
        n.setButtons(requestButtons(context, content, Notification.ChatBoxButton.NEMO_REQ_INVITE_BTN_EVENT));
        return n;
    }

    /**
     * Someone else's request to join a circle was answered.
     */
    public static Notification createNemoRequestFinished(Context context, long timestamp,
            NotificationContent content, DatabaseAccessor db) {
        Notification n = request(Notification.PREFIX_NEMO_REQ, Notification.Type.NEMO_REQ_FINISHED, timestamp,
                content, context.getString(R.string.notice_nemo_request_finished, content.getRequestername(),
                        nonNull(content.getTargetCircleName())));
        n.setNemoRequestType(content.getRequesttype());
        n.setButtons(knowButton(context));
        return n;
    }

    /**
     * The login user's own request to join a circle was answered.
     */
    public static Notification createOwnNemoRequestFinished(Context context, long timestamp,
            NotificationContent content, DatabaseAccessor db) {
        Notification n = request(Notification.PREFIX_NEMO_REQ, Notification.Type.NEMO_REQ_FINISHED, timestamp,
                content, context.getString(R.string.notice_own_nemo_request_finished, nonNull(agreer(content)),
                        nonNull(content.getTargetCircleName())));
        n.setRequesteeUserDisplayName(agreer(content));
        n.setNemoRequestType(content.getRequesttype());
        n.setButtons(knowButton(context));
        return n;
    }

    /**
     * A purchase made on the device.
     */
    public static Notification createShoppingResult(Context context, long timestamp, NotificationContent content,
            DatabaseAccessor db) {
        Notification n = event(Notification.SHOP_NEMO_REQ, Notification.Type.SHOP_MESSAGE, timestamp, content,
                context.getString(R.string.notice_shopping_result, nonNull(content.getBuyer()),
                        nonNull(content.getProductName())));
        n.setProductPicture(content.getProductPicture());
        n.setProductName(content.getProductName());
        n.setSku(content.getSku());
        n.setPrice(content.getPrice());
        n.setPaymentMethod(content.getPaymentMethod());
        n.setBuyer(content.getBuyer());
        n.setPicture(content.getProductPicture());
        return n;
    }

    /**
     * Photos taken by the device.
     */
    public static Notification createPhotoMessage(Context context, long timestamp, NotificationContent content,
            DatabaseAccessor db) {
        Notification n = event(Notification.PHOTO_NEMO_REQ, Notification.Type.PHOTO_MESSAGE, timestamp, content,
                message(content, context.getString(R.string.notice_photo_message)));
        n.setPhotoes(join(content.getPhotoes()));
        n.setFaceId(content.getFaceId());
        return n;
    }

    /**
     * Who is in front of the device: members is the list of their avatars.
     */
    public static Notification createMembersMessage(Context context, long timestamp, NotificationContent content,
            DatabaseAccessor db) {
        Notification n = event(Notification.MEMBER_NEMO_REQ, Notification.Type.MEMBERS_MESSAGE, timestamp, content,
                message(content, context.getString(R.string.notice_members_message)));
        n.setHeaders(join(content.getMembers()));
        n.setFaceId(content.getFaceId());
        return n;
    }

    /**
     * The child lock of the device was turned on (screenStatus 1) or off (0). One row per device,
     * so unlocking updates the lock message.
     */
    public static Notification createKidsGuard(Context context, long timestamp, NotificationContent content,
            DatabaseAccessor db) {
        long deviceId = deviceId(content);
        Notification n = base(Notification.LOCK_NEMO_REQ + deviceId, Notification.Type.LOCK_MESSAGE, deviceId,
                timestamp, message(content, context.getString(content.getScreenStatus() == 0
                        ? R.string.notice_kids_guard_unlocked : R.string.notice_kids_guard_locked)));
        n.setDeviceName(content.getDeviceName());
        n.setMessage(String.valueOf(content.getScreenStatus())); // "0", as an unlock rewrites it: the list shows no button
        if (content.getScreenStatus() == 0) {
            n.setButtons(knowButton(context));
        } else {
            n.setReadStatus(Notification.ReadStatus.NEW_SHOW); // shown in the chat box at once, as a request is
            n.setButtons(buttons(new Notification.ChatBoxButton(context.getString(R.string.notice_unlock),
                    Notification.LOCK_BTN_PIC, Notification.ChatBoxButton.UNLOCK_BTN_EVENT)));
        }
        return n;
    }

    /**
     * A server notice (activity, install result) with an optional picture and page.
     */
    public static Notification createActivityMessage(Context context, long timestamp, NotificationContent content,
            DatabaseAccessor db) {
        Notification n = event(Notification.ACTIVITY_NEMO_REQ, Notification.Type.ACTIVITY_MESSAGE, timestamp,
                content, message(content, ""));
        n.setPicture(TextUtils.isEmpty(content.getPic()) ? content.getThumbnail() : content.getPic());
        n.setUrl(content.getUrl());
        return n;
    }

    /**
     * Missed calls of one day from one peer, merged into one row; callTimes counts them.
     */
    public static Notification createMissedCall(long deviceId, String title, long peerId, String displayName,
            String avatar, String callUri, int callTimes, String missTime, DatabaseAccessor db) {
        long time = ConvertUtils.toLong(missTime, 0L);
        Notification n = base(Notification.CALL_MISS_REQ + deviceId + "_" + peerId + "_" + missTime,
                Notification.Type.MISS_CALL_MESSAGE, deviceId, time, title);
        setCaller(n, peerId, displayName, avatar, callUri);
        n.setRequesteeUserDisplayName(displayName); // the caller's name and the miss time's text, as the chat box list shows them
        n.setMessage(missTime);
        n.setMissTime(time);
        n.setCallTimes(callTimes);
        n.setButtons(callBackButtons());
        return n;
    }

    /**
     * A tip of the given type (e.g. how to let the app start by itself).
     */
    public static Notification createTipMessage(long deviceId, String text, String type, long timestamp,
            DatabaseAccessor db) {
        Notification n = base(Notification.TEXT_REQ + type + "_" + timestamp, type, deviceId, timestamp, text);
        n.setButtons(buttons(new Notification.ChatBoxButton(null, Notification.DETAIL_BTN_PIC,
                Notification.ChatBoxButton.MIUI_RIGHT), new Notification.ChatBoxButton(null, Notification.KNOW_BTN_PIC,
                Notification.ChatBoxButton.MIUI_LEFT)));
        return n;
    }

    /**
     * The profile of the user who sent a request, as it is stored among contacts.
     */
    public static UserProfile toRequesterProfile(NotificationContent content) {
        UserProfile profile = new UserProfile();
        profile.setId(ConvertUtils.toLong(content.getRequester(), 0L));
        profile.setDisplayName(content.getRequestername());
        profile.setProfilePicture(content.getRequesterpicture());
        profile.setCellPhone(content.getRequesterphone());
        return profile;
    }

    private static Notification base(String id, String type, long deviceId, long timestamp, String text) {
        Notification n = new Notification();
        n.setId(id);
        n.setType(type);
        n.setDeviceId(deviceId);
        n.setTimestamp(timestamp > 0 ? timestamp : System.currentTimeMillis());
        n.setTitle(text);
        n.setContent(text);
        return n;
    }

    private static Notification friendRequest(String id, FriendReqData data, String text) {
        Notification n = base(id, Notification.Type.FRIEND_REQ, -1L, data.getRequestTimestamp(), text);
        n.setRequesterUserId(data.getId());
        n.setRequesterId(data.getId());
        n.setRequesterUserPhone(data.getCellPhone());
        n.setPicture(data.getProfilePicture());
        n.setNemoRequestType(Notification.NemoRequestType.DEVICEID.getType());
        n.setDisplayActionButton(true);
        if (data.getSourceNemos() != null && !data.getSourceNemos().isEmpty()) {
            n.setRequesterNemoDeviceId(data.getSourceNemos().get(0).getId());
        }
        return n;
    }

    private static Notification request(String prefix, String type, long timestamp, NotificationContent content,
            String text) {
        Notification n = base(prefix + content.getMsgId(), type, deviceId(content), timestamp, text);
        n.setMessage(content.getMessage());
        n.setPicture(content.getRequesterpicture());
        n.setRequesterUserId(ConvertUtils.toLong(content.getRequester(), 0L));
        n.setRequesterId(content.getRequesterid());
        n.setRequesterUserPhone(content.getRequesterphone());
        n.setRequesterNemoNumber(content.getSourceNemoNumber());
        n.setRequesterNemoCircleName(content.getSourceCircleName());
        n.setRequesteeNemoDeviceId(content.getTargetnemo());
        n.setRequesteeNemoCircleName(content.getTargetCircleName());
        if (content.getRequestee() != null) {
            n.setRequesteeUserId(content.getRequestee().getId());
            n.setRequesteeUserDisplayName(content.getRequestee().getDisplayName());
        }
        if (content.getSourcenemos() != null && !content.getSourcenemos().isEmpty()) {
            n.setRequesterNemoDeviceId(content.getSourcenemos().get(0).getId());
        }
        n.setAuthority(content.getAuthority());
        return n;
    }

    private static Notification event(String prefix, String type, long timestamp, NotificationContent content,
            String text) {
        long deviceId = deviceId(content);
        String key = TextUtils.isEmpty(content.getMsgId()) ? deviceId + "_" + timestamp : content.getMsgId();
        Notification n = base(prefix + key, type, deviceId, timestamp, text);
        n.setDeviceName(content.getDeviceName());
        n.setDeviceModel(content.getDeviceModel());
        n.setButtons(actionsOrKnow(content));
        return n;
    }

    private static long deviceId(NotificationContent content) {
        if (content.getNemoId() != 0) {
            return content.getNemoId();
        }
        if (content.getNemoid() != 0) {
            return content.getNemoid();
        }
        if (content.getTargetnemo() != 0) {
            return content.getTargetnemo();
        }
        return content.getDeviceId() != 0 ? content.getDeviceId() : -1L;
    }

    private static void setCaller(Notification n, long peerId, String displayName, String avatar, String uri) {
        n.setRequesterId(peerId);
        n.setDeviceName(displayName);
        n.setRequesteeUserPicture(avatar);
        n.setPicture(avatar);
        n.setUrl(uri);
    }

    private static ArrayList<Notification.ChatBoxButton> requestButtons(Context context, NotificationContent content,
            int event) {
        if (content.getActions() != null && !content.getActions().isEmpty()) {
            return new ArrayList<>(content.getActions());
        }
        return buttons(new Notification.ChatBoxButton(context.getString(R.string.notice_view),
                Notification.DETAIL_BTN_PIC, event));
    }

    private static ArrayList<Notification.ChatBoxButton> actionsOrKnow(NotificationContent content) {
        if (content.getActions() != null && !content.getActions().isEmpty()) {
            return new ArrayList<>(content.getActions());
        }
        return buttons(new Notification.ChatBoxButton(null, Notification.KNOW_BTN_PIC,
                Notification.ChatBoxButton.KNOW_BTN_EVENT));
    }

    private static ArrayList<Notification.ChatBoxButton> knowButton(Context context) {
        return buttons(new Notification.ChatBoxButton(context.getString(R.string.message_know),
                Notification.KNOW_BTN_PIC, Notification.ChatBoxButton.KNOW_BTN_EVENT));
    }

    private static ArrayList<Notification.ChatBoxButton> callBackButtons() {
        return buttons(new Notification.ChatBoxButton(null, R.drawable.chatbot_call_back_selector,
                Notification.ChatBoxButton.CALL_BACK), new Notification.ChatBoxButton(null, Notification.KNOW_BTN_PIC,
                Notification.ChatBoxButton.KNOW_BTN_EVENT));
    }

    private static ArrayList<Notification.ChatBoxButton> buttons(Notification.ChatBoxButton... buttons) {
        ArrayList<Notification.ChatBoxButton> list = new ArrayList<>();
        for (Notification.ChatBoxButton button : buttons) {
            list.add(button);
        }
        return list;
    }

    private static String agreer(NotificationContent content) {
        return TextUtils.isEmpty(content.getAgreername()) && content.getRequestee() != null
                ? content.getRequestee().getDisplayName() : content.getAgreername();
    }

    private static String userName(DatabaseAccessor db, long userId, String fallback) {
        UserProfile user = db == null ? null : db.getContactById(userId);
        if (user != null && !TextUtils.isEmpty(user.getDisplayName())) {
            return user.getDisplayName();
        }
        return nonNull(fallback);
    }

    private static String message(NotificationContent content, String fallback) {
        if (!TextUtils.isEmpty(content.getMsg())) {
            return content.getMsg();
        }
        return TextUtils.isEmpty(content.getMessage()) ? fallback : content.getMessage();
    }

    private static String join(List<String> items) {
        return items == null ? null : TextUtils.join(",", items);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
