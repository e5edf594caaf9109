package com.valvirex.android.events;

/**
 * These are action strings. Receivers match the exact, case-sensitive value, so the string is the
 * contract, not the constant name.
 */
public interface BroadcastActions {

    /**
     * Init login.
     */
    String InitLogin = "bs_init_login";
    /**
     * Private type is..
     */
    String PrivateTypeIs = "bs_private_type_is";
    /**
     * New key event.
     */
    String NewKeyEvent = "bs_new_key_event";
    /**
     * Request friend.
     */
    String FriendReq = "BS_FRIEND_REQ";
    /**
     * Nemo avatar changed response.
     */
    String NemoAvatarChangedResponse = "BS_NEMO_AVATAR_CHANGED_RESPONSE";
    /**
     * Nemo home upgrade.
     */
    String NemoHomeUpgrade = "BS_NEMO_HOME_UPGRADE";
    /**
     * User profile picture.
     */
    String UserProfilePicture = "BS_USER_PROFILE_PICTURE";
    /**
     * Add favorite vod response.
     */
    String AddFavoriteVodResponse = "BS_ADD_FAVORITE_VOD_RESPONSE";
    /**
     * Remove favorite vod failed.
     */
    String RemoveFavoriteVodFailed = "BS_REMOVE_FAVORITE_VOD_FAILED";
    /**
     * Remove favorite vod.
     */
    String RemoveFavoriteVod = "BS_REMOVE_FAVORITE_VOD";
    /**
     * Set favorite response.
     */
    String SetFavoriteResponse = "BS_SET_FAVORITY_RESPONSE";
    /**
     * Gen vod public url.
     */
    String GenVodPublicUrl = "BS_GEN_VOD_PUBLIC_URL";
    /**
     * delete upload file.
     */
    String DeleteUploadFile = "BS_DELETE_UPLOAD_FILE";
    /**
     * Voice history.
     */
    String VoiceHistory = "BS_VOICE_HISTORY";
    /**
     * delete album from nemo.
     */
    String DeleteAlbumFromNemo = "BS_DELETE_ALBUM_FROM_NEMO";
    /**
     * delete album item.
     */
    String DeleteAlbumItem = "delete_album_item";
    /**
     * delete album item failed.
     */
    String DeleteAlbumItemFailed = "delete_album_item_failed";
    /**
     * add record to album.
     */
    String AddRecordToAlbum = "BS_ADD_RECORD_TO_ALBUM";
    /**
     * nemo album loaded
     */
    String NemoAlbumLoaded = "BS_NEMO_ALBUM_LOADED";
    /**
     * guide invite friend.
     */
    String GuideInviteFriend = "guide_invite_friend";
    /**
     * Change nemo config.
     */
    String ChangeNemoConfig = "BS_CHANE_NEMO_CONFIG";
    /**
     * Change privacy.
     */
    String ChangePrivacy = "CHANGE_PRIVACY";
    /**
     * Nemo name changed.
     */
    String NemoNameChanged = "nemo_name_changed";
    /**
     * Nemo changed.
     */
    String NemoChanged = "NEMO_CHANGED";
    /**
     * Nemo request finished.
     */
    String NemoReqFinished = "NEMO_REQ_FINISHED";
    /**
     * Authority rules change.
     */
    String AuthorityRulesChange = "AUTHORITY_RULES_CHANGE";
    /**
     * Authority set.
     */
    String AuthoritySet = "AUTHORITY_SET";
    /**
     * Nemo circle loaded.
     */
    String NemoCircleLoaded = "BS_NEMO_CIRCLE_LOADED";
    /**
     * Device not online.
     */
    String DeviceNotOnline = "DEVICE_NOT_ONLINE";
    /**
     * Check new version.
     */
    String CheckNewVersion = "KEY_CHECK_NEW_VERSION";
    /**
     * Check new version no force.
     */
    String CheckNewVersionNoForce = "KEY_CHECK_NEW_VERSION_NO_FORCE";
    /**
     * Gallery space bean refresh.
     */
    String GallerySpaceBeanRefresh = "KEY_GALLERY_SPACE_BEAN_REFRESH";
    /**
     * Config notify.
     */
    String ConfigNotify = "CONFIG_NOTIFY";
    /**
     * Notification changed.
     */
    String NotificationChanged = "NOTIFICATION_CHANGED";
    /**
     * Notify face change.
     */
    String NotifyFaceChange = "NOTIFY_FACE_CHANGE";
    /**
     * Remote control message.
     */
    String RemoteControlMessage = "REMOTE_CONTROL_MESSAGE";
    /**
     * Circle updated.
     */
    String CircleUpdate = "CIRCLE_UPDATA";
    /**
     * Circle update private.
     */
    String CircleUpdatePrivate = "circle_update_private";
    /**
     * Circle change circle.
     */
    String CircleChangeCircle = "circle_change_circle";
    /**
     * Chatbox button clicked.
     */
    String ChatboxButtonOnClick = "CHATBOX_BUTTON_ONCLICK";
    /**
     * Chatbox message read.
     */
    String ChatboxMessageRead = "CHATBOX_MESSAGE_READ";
    /**
     * Chatbox main notice.
     */
    String ChatboxMainNotice = "CHATBOX_MAIN_NOTICE";
    /**
     * Chatbox notice item update.
     */
    String ChatboxNoticeItemUpdate = "CHATBOX_NOTICE_ITEM_UPDATE";
    /**
     * Chatbox call receive push miui.
     */
    String ChatboxCallReceivePushMiui = "CHATBOX_CALL_RECEIVE_PUSH_MIUI";
    /**
     * Chatbox reg ani.
     */
    String ChatboxRegAni = "CHATBOX_REG_ANI";
    /**
     * Chatbox receive message.
     */
    String ChatboxReceiveMessage = "CHATBOX_RECEIVE_MESSAGE";
    /**
     * Chatbox main notice hide.
     */
    String ChatboxMainNoticeHide = "CHATBOX_MAIN_NOTICE_HIDE";
    /**
     * Chatbox main notice time.
     */
    String ChatboxMainNoticeTime = "CHATBOX_MAIN_NOTICE_TIME";
    /**
     * User red state prefix.
     */
    String UserRedStatePrefix = "KEY_USER_RED_STATE_";
    /**
     * Update unread data.
     */
    String UpdateUnreadData = "update_unread_data";

    /**
     * Im update seq id.
     */
    String ImUpdateSeqId = "im_update_seq_id";
    /**
     * Im send message success.
     */
    String ImSendMessageSuccess = "im_send_message_success";
    /**
     * Im send message failed.
     */
    String ImSendMessageFailed = "im_send_message_failed";
    /**
     * Im receive unread message.
     */
    String ImReceiveUnreadMessage = "im_receive_unread_message";
    /**
     * Im receive unread message, second.
     */
    String ImReceiveUnreadMessageSecond = "im_receive_unread_message";
    /**
     * Im update local path.
     */
    String ImUpdateMessageLocalPath = "im_update_message_localpath";
    /**
     * Update user avatar.
     */
    String UpdateUserAvatar = "UPDATE_USER_AVATAR";
    /**
     * Change user profile
     */
    String ChangeUserProfile = "chang_user_profile";
    /**
     * Upgrade account userinfo
     */
    String UpgradeAccountUserInfo = "UPGRADE_ACCOUNT_USERINFO";
    /**
     * Update circle members.
     */
    String UpdateCircleMembers = "UPDATE_CIRCLE_MEMBERS";
    /**
     * Nemo circle update member.
     */
    String NemoCircleUpdateMember = "nemo_circle_update_member";
    /**
     * App manager download notify.
     */
    String AppManagerDownloadNotify = "APP_MANAGER_DOWNLOAD_NOTIFY";
    /**
     * App manager install notify.
     */
    String AppManagerInstallNotify = "APP_MANAGER_INSTALL_NOTIFY";
    /**
     * Go bduss login confirmation.
     */
    String GoBdussLoginConfirmation = "GO_BDUSS_LOGIN_CONFIRMATION";
    /**
     * Get bduss temp code peer.
     */
    String GetBdussTempCodePeer = "GET_BDUSS_TEMP_CODE_PEER";
    /**
     * Update login response.
     */
    String UpdateLoginResponse = "BS_UPDATE_LOGIN_RESPONSE";
    /**
     * Close bduss.
     */
    String CloseBduss = "CLOSE_BDUSS";
    /**
     * Baidu account bound.
     */
    String BaiduAccountBound = "BAIDUACCOUNT_BOUND";
    /**
     * BAIDU account token invalid.
     */
    String BaiduAccountTokenInvalid = "BAIDUACCOUNT_TOKEN_INVALID";
    /**
     * start upload album.
     */
    String StartUploadAlbum = "start_upload_album";
    /**
     * upload album success.
     */
    String UploadAlbumSuccess = "upload_album_success";
    /**
     * upload album failed.
     */
    String UploadAlbumFailed = "upload_album_failed";
    /**
     * RVC NEMO camera status change.
     */
    String RvcNemoCameraStatusChange = "RVC_NEMO_CAMERA_STATUS_CHANGE";
    /**
     * Show notification activity.
     */
    String ShowNotificationActivity = "show_notification_activity";
}
