/*
 * Builds the request addresses the app uses, mostly by filling a path template and a query
 * template with String.format under Locale.US and passing both to buildUri, which joins them to
 * the current server host using the scheme and port from CommonConfig. Every result depends on
 * shared static state: serverHost, securityKey and currentUserId are read at call time, so
 * setServerHost, setSecurityKey and setCurrentUserId must run first, or the addresses carry the
 * initial host, the text "null" as key and user id 0. Pages whose base address the server
 * publishes are read from the ServerConfigResponse that ConfigManager holds, and each has a fixed
 * fallback used when no config is loaded or its value fails to parse. Most builders report an
 * unparsable final address as IllegalArgumentException, while appendQuery, urlWithKeyUri and
 * encryptedAppDownloadUri return null instead.
 */
package com.valvirex.vulture.config;

import android.text.TextUtils;
import android.util.Base64;
import android.utils.AesCipher;
import android.utils.ConvertUtils;

import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.shared.call.UriPrivilege;
import com.valvirex.vulture.utils.ConfigManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

/**
 * factory class to generate uris
 */
public class ServerUris {

    /**
     * Shared logger named "Uris"; setServerHost, pushUri and the two skill-shop builders write to
     * it.
     */
    protected static final Logger logger = Logger.getLogger("Uris");

    /**
     * Public and mutable, so other code can flip it after class load; only getServerHost,
     * encryptBdussUri, debugLogUri and pushUri branch on it, and buildUri does not, so most REST
     * addresses stay on serverHost whatever its value.
     */
    public static boolean devMode = false;

    /** When set, the LBS lookup is not repeated on a timer. */
    public static boolean lbsTimerDisabled = false;

    static {
        // the build type is compared against the sandbox and dev build types
        devMode = "sandbox".equalsIgnoreCase("release")
                || "xiaodu_dev".equalsIgnoreCase("release");
    }

    //server address for nemo
    private static AtomicReference<String> serverHost = new AtomicReference<String>(CommonConfig.getHost());

    /**
     * Session key that almost every query carries. The format calls pass this AtomicReference
     * itself to a %s slot, which prints its toString, the current value, so before setSecurityKey
     * runs the query reads "securityKey=null".
     */
    private static AtomicReference<String> securityKey = new AtomicReference<String>(null);


    public static final String apiVersionPath = "v3/";

    /**
     * Root of every REST path; apiRestV3Prefix extends it, and the templates below are joined by
     * plain concatenation once at class load, so guideVersionPath is "/api/rest/v3/guideVersion".
     */
    private static final String apiRestPrefix = "/api/rest/";

    private static final String apiRestV3Prefix = apiRestPrefix + "v3/";

    /**
     * Prefix of vodPlayLinkPath, which vodPlayLinkUri resolves against the vod broker base from
     * config rather than against serverHost.
     */
    private static final String vodPathPrefix = "/vod/v3/";

    public static final String kidsGuardPage = "kidsguard";

    private static final String guideVersionPath = apiRestV3Prefix + "guideVersion";

    private static final String vnemoListPath = apiRestV3Prefix + "vnemolist/%s";

    private static final String recordListPath = apiRestV3Prefix + "record_list";

    /**
     * Templates with %d expect an int or long; userNemosUri fills this one with currentUserId, so
     * user 42 gives "/api/rest/v3/user/42/nemos".
     */
    private static final String userNemosPath = apiRestV3Prefix + "user/%d/nemos";

    private static final String userCloudMeetingRoomsPath = apiRestV3Prefix + "user/%d/cloudMeetingRooms";

    /**
     * The first slot takes the nemo id and the second the nemo number; nemoNumberLookupUri fills
     * them in that order although its own parameters are declared number first.
     */
    private static final String nemoNumberLookupPath = apiRestV3Prefix + "nemo/%s/nemo_number/%s";

    private static final String nemoConfigQueryPath = apiRestV3Prefix + "nemo/%d/nemoconfig";

    private static final String nemoDisplayNamePath = apiRestV3Prefix + "nemo/%d/displayName";

    private static final String systemToUserPath = apiRestV3Prefix + "systemtouser";

    private static final String circleMemberPath = apiRestV3Prefix + "circleofnemo/%d/member/%d";

    private static final String circleDeleteMembersPath = apiRestV3Prefix + "circleofnemo/%s/deletemembers";

    private static final String buddyListPath = apiRestV3Prefix + "users/%d/buddyList";

    private static final String userFriendReqPath = apiRestV3Prefix + "users/%d/friendreq";

    private static final String friendReqContactsPath = apiRestV3Prefix + "friendreq/%d/contacts/%d";

    private static final String favoritesPath = apiRestV3Prefix + "favorites/%d";

    private static final String pushedActivityPath = apiRestV3Prefix + "pushedactivity/%s";

    private static final String albumPath = apiRestV3Prefix + "album/%d/%s";

    private static final String albumItemPath = apiRestV3Prefix + "albumitem/%s";

    private static final String albumRecordsPath = apiRestV3Prefix + "album/records/%d";

    private static final String contactNemoPath = apiRestV3Prefix + "contactofnemo/%d";

    private static final String contactMemberPath = contactNemoPath + "/member/%d";

    private static final String contactAddMemberPath = contactNemoPath + "/addmember";

    private static final String userProfilePath = apiRestV3Prefix + "userprofile/";

    private static final String  unicomeLoginPath = apiRestV3Prefix + "unicomeLogin";

    private static final String  statusInfoUserPath = apiRestV3Prefix + "statusinfo/user/%s";

    private static final String  statusInfoRedUserPath = apiRestV3Prefix + "statusinfo/red/user";

    private static final String  unicomeAuthPath = apiRestV3Prefix + "unicomeAuth";

    private static final String loginPath = apiRestV3Prefix + "login";

    private static final String registerPath = apiRestV3Prefix + "register";

    private static final String myselfPath = apiRestV3Prefix + "myself";

    /**
     * The user id comes straight after the v3 prefix here, so logoutUri for user 42 gives
     * "/api/rest/v3/42/logout".
     */
    private static final String logoutPath = apiRestV3Prefix + "%d/logout";

    private static final String vipInfoPath = apiRestV3Prefix + "vipsrv/queryVipInfo";

    private static final String verificationCodePath = apiRestV3Prefix + "verificationCode";

    private static final String nemoBasePath = apiRestV3Prefix  + "nemo/";

    private static final String p2pForwardPath = apiRestV3Prefix + "p2pforward";

    private static final String circlePath = apiRestV3Prefix + "circleofnemo/%d";

    private static final String nemoReqPath = apiRestV3Prefix + "nemoreq/%d";

    private static final String nemoReqNumberPath = apiRestV3Prefix + "nemoreq/%s/nemo_number/%s";

    private static final String authorityMemberPath = apiRestV3Prefix + "authority/%d/memberType/%s/memberId/%d";

    private static final String passwordPath = apiRestV3Prefix + "password/";

    private static final String vodFileServerPath = apiRestV3Prefix + "vodfileserver";

    private static final String crashLogUploadPath = apiRestV3Prefix + "crashLogUpload";

    private static final String debugLogUploadPath = apiRestV3Prefix + "debugLogUpload";

    private static final String eventReportPath = apiRestV3Prefix + "eventReport";

    /**
     * Appended by pushUri either to the access server from config or to the fixed websocket host.
     */
    private static final String websocketMessagePath = "/websocket/message";

    private static final String vodPlayLinkPath = vodPathPrefix + "play.link";

    /**
     * Appended by vodPubUri to the vodPub base from config, or used as the whole path on the
     * CommonConfig host.
     */
    private static final String vodPubPath = "/vodpub";

    private static final String bindDevicePath = apiRestV3Prefix + "users/%d/bindDevice";

    private static final String addOrBindNemoPath = apiRestV3Prefix + "users/%d/addOrBindNemoByCode";

    private static final String bindDeviceByCodePath = apiRestV3Prefix + "users/%d/bindDeviceByCode";

    private static final String unbindDevicePath = apiRestV3Prefix + "users/%d/unbindDevice";

    private static final String notifyMissedCallPath = apiRestV3Prefix + "notifymissedcall";

    private static final String nemoAdminPath = apiRestV3Prefix + "nemo/%d/admin/%d";

    private static final String nemoCloudSpacePath = apiRestV3Prefix + "nemo/%d/cloudSpace";

    private static final String cloudMeetingValidationPath = apiRestV3Prefix + "cloudmeeting/validation";

    private static final String checkNemoNumberPath = apiRestV3Prefix + "check/nemo_number";

    private static final String introCoursePath = apiRestV3Prefix + "configsvr/getSysConfig/intro_course";

    private static final String cmccHjghTokenPath = apiRestV3Prefix + "cmcc/hjgh/token";

    private static final String finishGuidePath = apiRestV3Prefix + "finishguide";

    private static final String nemoConfigFilePath = apiRestV3Prefix + "nemo/%d/config";

    private static final String nemoConfigPath = apiRestV3Prefix + "nemo/%d/nemoconfig";

    private static final String faceUnreferencePath = apiRestV3Prefix + "faceService/faceUnreference";

    private static final String faceUploadPath = apiRestV3Prefix + "faceService/faceUpload";

    private static final String faceMetaPath = apiRestV3Prefix + "faceService/getFaceMeta";

    private static final String faceServiceGetFacePath = apiRestV3Prefix + "faceService/getFace";

    private static final String faceReferencePath = apiRestV3Prefix + "faceService/faceReference";

    private static final String nemoCircleMemberPath = apiRestV3Prefix + "circleofnemo/%d/member/%d";

    /**
     * The %S conversion upper-cases its argument; voiceHistoryUri passes a long device id whose
     * digits are unchanged, so id 77 gives "/api/rest/v3/feedback/device/77/voiceHistory".
     */
    private static final String feedbackVoiceHistoryFormat = "/api/rest/v3/feedback/device/%S/voiceHistory";

    private static final String feedbackVoiceFilePath = apiRestPrefix + "v3/feedback/voiceFile/%s";

    private static final String voiceFeedbackPath = "/api/rest/v3/feedback/device/%s/voiceFeedback";

    private static final String  feedbackProblemPath = apiRestPrefix + "v3/feedback/appProblemFeedback";

    private static final String  feedbackTagsPath  = apiRestPrefix + "v3/feedback/tags/2";

    private static final String  feedbackMultiUploadPath = apiRestPrefix + "v3/feedback/multiUpload";

    /**
     * htmlIndexUrl appends a mainServerUrl query naming the current server host to this page
     * address.
     */
    private static final String nemoWebIndexUrl = "https://cdn.home.example/nemo/html/index.html";

    private static final String duerAppUploadBdussPath = apiRestV3Prefix + "upgradeDuer/appUploadBduss";

    private static final String duerCheckLoginValidPath = apiRestV3Prefix + "upgradeDuer/info/checkLoginValid";

    /**
     * This path and the two saiya paths below have no leading slash because encryptBdussUri and
     * the duer user-info and music-login builders append them to base addresses that already end
     * in "/".
     */
    private static final String xiaoyuEncryptBdussPath = "xiaoduapp/v1/xiaoyu/getEncryptBduss";

    private static final String saiyaUserInfoPath = "saiya/user/getInfo";

    private static final String saiyaMusicLoginPath = "saiya/user/musicLogin";

    private static final String duerIsPufferPath = apiRestV3Prefix + "upgradeDuer/isPuffer";

    private static final String duerAccountLoginPath = apiRestV3Prefix + "upgradeDuer/account/login";

    private static final String duerAccountRegisterPath = apiRestV3Prefix + "upgradeDuer/account/register";

    private static final String duerAccountTransferPath = apiRestV3Prefix + "upgradeDuer/account/transfer";

    private static final String albumItemsPath = apiRestV3Prefix + "album/%d/items";

    private static final String youzanAuthPath = apiRestV3Prefix + "youzan/getAuth";

    private static final String nemoPhoneCallUrlPath = apiRestV3Prefix + "nemoPhoneCallUrl";

    private static final String audioDownloadPath = apiRestV3Prefix + "imedia/audio/download";

    private static final String imageDownloadPath = apiRestV3Prefix + "imedia/image/download";

    private static final String imageUploadPath = apiRestV3Prefix + "imedia/image/upload";

    private static final String audioUploadPath = apiRestV3Prefix + "imedia/audio/upload";

    private static final String accountTransferSwitchPath = apiRestV3Prefix + "getAccountTransferSwitch";

    /**
     * Used by accountTransferSwitchUri, which fills the key, the profile id and the device id in
     * that order.
     */
    private static final String userProfileQueryFormat = "securityKey=%s&userProfileId=%s&device-id=%s";

    private static final String platformAndroidQuery = "platform=android";

    private static final String urlWithKeyFormat = "%s%s?securityKey=%s";

    private static final String pageHandupPath = "/api/rest/v1/page/handup";

    private static final String pageMutePath = "/api/rest/v1/page/mute";

    private static final String pageHanddownPath = "/api/rest/v1/page/handdown";

    private static final String imPullUserPath = apiRestV3Prefix + "impulluser";

    private static final String imPullAllPath = apiRestV3Prefix + "impullall";

    private static final String imAckPath = apiRestV3Prefix + "imack";

    private static final String imSendPath = apiRestV3Prefix + "imsend";

    private static final String versionInfoPath = apiRestV3Prefix + "getVersionInfo";

    private static final String  thumbnailPath = apiRestV3Prefix +"thumbnail";

    private static final String userVodDurationPath = apiRestV3Prefix + "user_vod_duration";

    private static final String operationActivityPath = apiRestV3Prefix + "operation_activity";

    public static final String provisionQueryFormat = "mfgId=%s&phone=%s&sn=%s&key=%s&appkey=%s&token=%s";

    /**
     * The num slot receives the hex text that checkNemoNumberUri makes from the number's bytes,
     * not the number as typed.
     */
    private static final String numFormat = "num=%s&securityKey=%s";

    private static final String nemoAvatarPath = apiRestV3Prefix + "nemo/%d/avatar";

    private static final String appVersionFormat = "platform=android&appVersion=%s&securityKey=%s";

    private static final String cloudMeetingShareUrlPath = apiRestV3Prefix+"cloudMeetingRooms/%s/shareUrl";

    private static final String cloudConfFormat = "cloudConfNo=%s&securityKey=%s";

    /**
     * faceGetUri fills the nemoid slot with its uid argument and the id slot with its id argument.
     */
    private static final String nemoIdFormat = "nemoid=%d&id=%d&securityKey=%s";

    private static final String friendInvitePath = apiRestV3Prefix + "friendInvite/%d";

    private static final String friendContactsPath = apiRestV3Prefix + "friend/%d/contacts/%d";

    private static final String friendContactsStrPath = apiRestV3Prefix + "friend/%d/contacts/%s";

    private static final String friendContactsStrPath2 = apiRestV3Prefix + "friend/%d/contacts/%s";

    private static final String publicLinkPath = apiRestV3Prefix + "vod_generate_public_link/%d/%d";

    /**
     * Six slots filled by faeDownLoadUri; enabled takes 1 or 0 from a boolean and uid takes
     * currentUserId.
     */
    private static final String nemoDisplayFormat = "nemoid=%d&displayname=%s&origin=%s&enabled=%d&uid=%d&securityKey=%s";

    private static final String nemoIdDisplayFormat = "nemoId=%d&securityKey=%s";

    private static final String nemoSecurityFormat = "securityKey=%s&nemoId=%d";

    /**
     * index=0 and from=settings are fixed; the dolphin slot carries the autoRecordPosition that
     * autoRecordUri is given.
     */
    private static final String autoRecordFormat = "securityKey=%s&nemoId=%d&index=0&dolphin=%d&from=settings";

    private static final String securityRefreshFormat = "securityKey=%s&refresh=0";

    private static final String loginTokenFormat = "mod=logging&action=login&loginsubmit=yes&device=mobile&v=%s&phone_v=%s&system_v=%s&tkey=%s";

    private static final String loginFormat = "mod=logging&action=login&loginsubmit=yes&device=mobile&v=%s&phone_v=%s&system_v=%s";

    private static final String locationFormat = "platform=android&longitude=%s&latitude=%s&appVersion=%s&securityKey=%s";

    private static final String loginUsernameFormat = "v=%s&phone_v=%s&system_v=%s&username=%s";

    private static final String bindCodeFormat = "securityKey=%s&bindCode=%s";

    private static final String snFormat = "securityKey=%s&sn=%s";

    private static final String bindCodeOrNumberFormat = "securityKey=%s&bindCodeOrNumber=%s";

    private static final String deviceSnFormat = "deviceId=%s&deviceSn=%s&securityKey=%s";

    /**
     * bindDeviceUri concatenates this after deviceSnFormat, forming one four-slot template used
     * only when a device type is supplied.
     */
    private static final String deviceTypeSuffix = "&deviceType=%s";

    private static final String deviceSnFormat2 = "securityKey=%s&deviceSn=%s";

    private static final String unbindDeviceSnSecurityFormat = "deviceSn=%s&securityKey=%s";

    private static final String ownerNemoFormat = "owner=%s&nemoNumber=%s";

    private static final String objFormat = "obj=%s";

    private static final String versionFormat = "securityKey=%s&version=%d";

    private static final String privilegeFormat = "privilege=%d&securityKey=%s";

    private static final String referrerFormat = "nemoid=%d&referer=%s&securityKey=%s";

    private static final String epFormat = "ep_type=%d&ep_id=%d&securityKey=%s";

    private static final String friendStateFormat = "state=friend&securityKey=%s";

    private static final String requestedStateFormat = "state=requested&securityKey=%s";

    private static final String acceptFormat = "accept=yes&securityKey=%s";

    private static final String invitationFormat = "methodBy=invitation&securityKey=%s";

    private static final String cloudConfDiFormat = "cloudConfNo=%s&di=%s&securityKey=%s";

    /**
     * The query most builders use when the key is the only parameter.
     */
    private static final String securityOnlyFormat = "securityKey=%s";

    /**
     * The second slot is either "&noConfig=1" or empty, so nemoOrProfileUri can switch the flag
     * without a second template.
     */
    private static final String nemoSecurityConfigFormat = "securityKey=%s%s";

    private static final String audioCryptFormat = "securityKey=%s&audioId=%s&crypKey=%s";

    private static final String imageThumbFormat = "securityKey=%s&imageId=%s&thumbnail=%d&crypKey=%s";

    private static final String typeFormat = "type=%s&securityKey=%s";

    private static final String typeSecurityFormat = "securityKey=%s&type=%s";

    private static final String deviceIdFormat = "securityKey=%s&deviceid=%d";

    private static final String fileIdFormat = "fileId=%d&operatorId=%d&securityKey=%s";

    private static final String operatorFormat = "operatorId=%d&securityKey=%s";

    private static final String userProfileSecurityFormat = "securityKey=%s&userProfileId=%s";

    private static final String operatorIdOnlyFormat = "operatorId=%d&securityKey=%s";

    private static final String enterPassFormat = "enter_pass=%s";

    private static final String platformAppVersionFormat = "platform=android&appVersion=%s&securityKey=%s";

    private static final String platformLocationFormat = "platform=android&longitude=%s&latitude=%s&appVersion=%s&securityKey=%s";

    private static final String nemoRefIdFormat = "nemoid=%d&referer=%s&id=%d&securityKey=%s";

    private static final String fileNameFormat = "fileName=%s&fileId=%d&securityKey=%s";

    private static final String cryptoKeyFormat = "fid=%d&cryptoKey=%s&securityKey=%s";

    private static final String mainServerFormat = "mainServerUrl=%s";

    /**
     * Starts with a path segment and then its own '?', so ipeibanViewUri appends it to a base
     * address with no separator between them.
     */
    private static final String ipeibanFormat = "viewNemoIdPeiban?platform=android&appVersion=%s&deviceId=%s&securityKey=%s";

    private static final String adviceFormat = "platform=android&nemoId=%d&appVersion=%s&adviceId=%s&adviceType=%s&securityKey=%s";

    private static final String memberFormat = "platform=android&nemoId=%d&appVersion=%s&isMember=%d&securityKey=%s";

    private static final String deviceTokenFormat = "deviceToken=%s&securityKey=%s";

    private static final String registerChannelFormat = "action=register&channel=%s&securityKey=%s";
    private static final String resetPwdChannelFormat = "action=resetpwd&channel=%s&securityKey=%s";

    private static final String verificationFormat = "phone=%s&verificationCode=%s&securityKey=%s";
    private static final String userVersionFormat = "userProfileId=%d&version=%s";

    private static final String checkLoginValidFormat = "securityKey=%s&userProfileId=%d&deviceId=%d&version=%s";

    private static final String targetUidFormat = "securityKey=%s&targetUid=%d";

    private static final String lastTimeFormat = "securityKey=%s&&lastTime=%s&&pageSize=%s";

    /**
     * Fallback host for the config-driven pages, the host getServerHost and debugLogUri report in
     * devMode, and the fixed host of the push connect and disconnect addresses.
     */
    private static final String defaultHost = "main.example";

    /**
     * Fallback host for the official site, ipeiban pages, app download and shop addresses when
     * config is absent or unparsable.
     */
    private static final String officialHost = "www.home.example";

    /**
     * Filled with the share id by sharingWsUri and served on port 9000 of a host the caller
     * supplies.
     */
    private static final String sharingWsPath = "/sharing/%s/ws";

    private static final String publicIdFormat = "public_id=%s&apptype=%s";

    private static final String appTypeFormat = "securityKey=%s&apptype=%s";

    private static final String nemoNumberPath = apiRestV3Prefix + "nemo_number/%s";

    /**
     * Fallback path for appDownloadFallbackUri and encryptedAppDownloadUri when no config is
     * loaded or its address fails.
     */
    private static final String appPath = "/app";

    /**
     * Lies outside the REST prefix but buildUri still resolves it against serverHost.
     */
    private static final String nemoAutoRecordPath = "/page/nemoconfig/autorecord";

    /**
     * Same value as apiRestV3Prefix and used by apiBaseUrl; inside pushUri a local variable of the
     * same name hides it.
     */
    private static final String accessServer = "/api/rest/v3/";

    /**
     * version=v4 is fixed; nemoPhoneCallUrlUri fills number, areaCode and key.
     */
    private static final String numberAreaFormat = "number=%s&areaCode=%s&version=v4&securityKey=%s";

    private static final String deviceTmpKeyPath = apiRestV3Prefix + "device/%s/tmpkey";

    private static final String phoneSecurityFormat = "phone=%s&securityKey=%s";

    private static final String queryPhonePath = apiRestV3Prefix + "users/queryPhone";

    private static final String usersQueryPath = apiRestV3Prefix + "users/query";

    private static final String profilePicturePath = apiRestV3Prefix + "profilePicture/%d";

    private static final String profilePictureFacadePath = apiRestV3Prefix + "profilePictureFacade/%d";

    /**
     * Holds the remove_metadata template; removeMetadataUri fills it with the current user id and
     * a file id.
     */
    private static final String nemoCirclePath = apiRestV3Prefix + "remove_metadata/%d/%d";

    private static final String latestNotificationTimestampPath = apiRestV3Prefix + "latest_notification_timestamp/%d";

    private static final String deviceTokenUploadPath = apiRestV3Prefix + "device/%d/token_upload";

    private static final String feedbackHelpPageUrl = "http://devcdn.home-cn.example/feedback/index.html";

    //begin baidu token
    private static final String baiduAccountPath = apiRestV3Prefix + "baiduinfo/account";
    /**
     * The %s slot receives the long uid from baiduTokenRefreshUri, so uid 9 gives
     * "/api/rest/v3/baidu/tokens/9".
     */
    private static final String baiduTokenPath = "/api/rest/v3/baidu/tokens/%s";
    private static final String baiduTokensBasePath = apiRestV3Prefix + "baidu/tokens";
    private static final String bdussCallbackPath = apiRestV3Prefix + "baidu/bdussCallback";

    private static final String bdussTempCodePath = apiRestV3Prefix + "baidu/bdussTempCode";

    // end baidu token

    //skillstore header begin
    private static final String sysConfigSkillstorePath = apiRestV3Prefix + "configsvr/getSysConfig/app_skillstore_switch";
    //skillstore header end

    private static long currentUserId;

    /**
     * Builders read the key at call time, so addresses built before a change keep the old key
     * while later ones use the new one.
     */
    public static void setSecurityKey(String key) {
        securityKey.set(key);
    }

    public static String getSecurityKey() {
        return securityKey.get();
    }


    /**
     * Plain static field that stays 0 until set; every builder that puts the current user in a
     * path or query reads it when called.
     */
    public static void setCurrentUserId(long currentUserId) {
        ServerUris.currentUserId = currentUserId;
    }


    public static long getCurrentUserId() {
        return currentUserId;
    }


    /**
     * In devMode this reports defaultHost whatever setServerHost stored; buildUri, apiBaseUrl,
     * kidsGuardUrl and htmlIndexUrl read serverHost directly instead of calling this.
     */
    public static String getServerHost() {
        return devMode ? defaultHost : serverHost.get();
    }

    public static URI buildUri(String path, String query) {
        URI uri;
        try {
            // A path that begins with "http" is treated as a complete address and joined to the
            // query with "?"; URI.create reports bad syntax as IllegalArgumentException by itself,
            // so the catch below serves only the other branch.
            if (path.startsWith("http")) {
                uri = URI.create(path + "?" + query);
            } else {
                // The seven-argument constructor quotes characters that are illegal in path or
                // query, so "phone=1 2" becomes "phone=1%202" while '&' and '=' pass through; a
                // null query adds no '?', while an empty query leaves a trailing '?'.
                uri = new URI(CommonConfig.getHttpsScheme(), null, serverHost.get(), CommonConfig.getHttpsPort(), path, query, null);
            }
        } catch (URISyntaxException e) {
            // Wraps the checked exception so the many callers need no try blocks; the cause is
            // kept for diagnosis.
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    // appends the query with "&" when the url already has one, else with "?"
    private static URI appendQuery(String url, String query) {
        // A null base becomes empty, so a missing config value yields the relative address "?"
        // followed by the query.
        if (url == null) {
            url = "";
        }
        String fullUrl = url.contains("?") ? url + "&" + query : url + "?" + query;
        try {
            // The single-argument constructor quotes nothing, so a space in either the base or the
            // query throws and lands in the catch below.
            return new URI(fullUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // The null goes back through cloudMeetingRoomUri and nemoNumberHelpUri to their
            // callers.
            return null;
        }
    }

    /**
     * Asks ConfigManager on each call; builders call this once for the null check and again for
     * the getter, so they may be null-checked and read at different moments.
     */
    public static ServerConfigResponse serverConfig() {
       return ConfigManager.getIns().getServerConfig();
    }


    /**
     * Logs the new host and stores it atomically; only addresses built afterwards use it.
     */
    public static void setServerHost(String serverHost) {
        logger.info("setServerAddress "+serverHost);
        ServerUris.serverHost.set(serverHost);
    }

    public static String apiBaseUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConfig.getHttpsScheme()).append("://").append(serverHost.get()).append(":")
                .append(CommonConfig.getHttpsPort()).append(accessServer);
        return builder.toString();
    }

    /**
     * Unlike apiBaseUrl this leaves out the port, so the address uses the scheme's default.
     */
    public static String kidsGuardUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConfig.getHttpsScheme()).append("://").append(serverHost.get()).append("/page/kidsGuard");
        return builder.toString();
    }

    /**
     * Built with the single-argument constructor, so an illegal character in base or path makes
     * this return null rather than throw.
     */
    public static URI urlWithKeyUri(String baseUrl, String path) {
        String url = String.format(Locale.US, urlWithKeyFormat, baseUrl, path, securityKey);
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            uri = null;
        }
        return uri;
    }

    public static String appendSecurityKey(String url) {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        if (!url.contains("securityKey")) {
            if (url.contains("?")) {
                url = url + "&" + query;
            } else {
                url = url + "?" + query;
            }
        }
        return url;
    }

    /**
     * Returns the service line from config, or an empty string when none is loaded.
     */
    public static String serviceLine() {
        if (serverConfig() != null) {
            return serverConfig().getServiceLine();
        }
        return "";
    }

    /**
     * For user 42 and key k this gives
     * "/api/rest/v3/users/42/buddyList?state=friend&securityKey=k".
     */
    public URI buddyListUri() {
        String query = String.format(Locale.US, friendStateFormat, securityKey);
        return buildUri(String.format(Locale.US, buddyListPath, currentUserId), query);
    }

    public URI cloudMeetingRoomsUri() {
        // The privilege value comes from UriPrivilege.getPrivilege with fixed arguments and is
        // written as a decimal number before the key.
        String query = String.format(Locale.US, privilegeFormat, UriPrivilege.getPrivilege(4, 8, 2), securityKey);
        return buildUri(String.format(Locale.US, userCloudMeetingRoomsPath, currentUserId), query);
    }

    public URI cloudShareUri(String cloudConfNo) {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, cloudMeetingShareUrlPath, cloudConfNo), query);
    }

    /**
     * With config, the key and conference number are appended to the configured meeting-room
     * address through appendQuery, so it may return null; without config the query is hung on the
     * server root.
     */
    public static URI cloudMeetingRoomUri(String cloudConfNo) {
        String query = String.format(Locale.US, cloudConfFormat, cloudConfNo, securityKey);
        if (serverConfig() != null) {
            return appendQuery(serverConfig().getCloudMeetingRoom(), query);
        }
        return buildUri("", query);
    }

    public URI bindDeviceUri(long deviceId, String deviceSn, String deviceType) {
        // A non-empty device type adds a fourth parameter: id 7, sn "AB" and type "X" give
        // "deviceId=7&deviceSn=AB&securityKey=k&deviceType=X"; otherwise the query stops after the
        // key.
        return buildUri(String.format(Locale.US, bindDevicePath, currentUserId), ConvertUtils.isNotEmpty(deviceType) ? String.format(Locale.US, deviceSnFormat + deviceTypeSuffix,
                deviceId, deviceSn, securityKey, deviceType) : String.format(Locale.US, deviceSnFormat, deviceId, deviceSn, securityKey));
    }

    public URI addOrBindNemoUri() {
        return buildUri(String.format(Locale.US, addOrBindNemoPath, currentUserId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI bindDeviceByCodeUri() {
        return buildUri(String.format(Locale.US, bindDeviceByCodePath, currentUserId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * The serial number comes before the key in this query, the reverse of the deviceSnFormat2
     * order.
     */
    public URI unbindDeviceUri(String deviceSn) {
        return buildUri(String.format(Locale.US, unbindDevicePath, currentUserId),
                String.format(Locale.US, unbindDeviceSnSecurityFormat, deviceSn, securityKey));
    }

    public URI missedCallUri() {
        return buildUri(notifyMissedCallPath,
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI nemoAdminUri(long nemoId, long adminUid) {
        return buildUri(String.format(Locale.US, nemoAdminPath, nemoId, adminUid),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * The path takes nemoId first and nemoNumber second, so ("123", "9") gives
     * "/api/rest/v3/nemo/9/nemo_number/123".
     */
    public URI nemoNumberLookupUri(String nemoNumber, String nemoId) {
        return buildUri(String.format(Locale.US, nemoNumberLookupPath, nemoId, nemoNumber),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Same argument order as nemoNumberLookupUri, on the nemoreq path.
     */
    public URI nemoReqNumberUri(String nemoNumber, String nemoId) {
        return buildUri(String.format(Locale.US, nemoReqNumberPath, nemoId, nemoNumber),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Shares the circle member path with circleMemberUri but always puts the current user in the
     * member slot and writes the key before the type.
     */
    public URI pageDetailUri(long nemoId, String type) {
        return buildUri(String.format(Locale.US, circleMemberPath, nemoId, currentUserId),
                String.format(Locale.US, typeSecurityFormat, securityKey, type));
    }

    public URI circleMemberUri(long nemoId, long memberUid, String type) {
        String query = String.format(Locale.US, typeFormat, type, securityKey);
        return buildUri(String.format(Locale.US, nemoCircleMemberPath, nemoId, memberUid), query);
    }

    public static URI circleDeleteMembersUri(String nemoId) {
        return buildUri(String.format(Locale.US, circleDeleteMembersPath, nemoId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * The number is turned into bytes in the default charset and then into hex by
     * ConvertUtils.bytesToHex before it enters the query; a null number throws
     * NullPointerException from getBytes.
     */
    public URI checkNemoNumberUri(String number) {
        return buildUri(checkNemoNumberPath,
                String.format(Locale.US, numFormat, ConvertUtils.bytesToHex(number.getBytes()), securityKey));
    }

    /**
     * Builds the same address as friendReqListUri.
     */
    public URI friendReqUri() {
        return buildUri(String.format(Locale.US, userFriendReqPath, currentUserId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI friendReqListUri() {
        return buildUri(String.format(Locale.US, userFriendReqPath, currentUserId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI friendReqContactUri(long contactId) {
        return buildUri(String.format(Locale.US, friendReqContactsPath, currentUserId, contactId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Builds the same address as nemoConfigQueryUri; nemoSettingsUri uses a template with the same
     * text.
     */
    public static URI nemoConfigUri(long nemoId) {
        return buildUri(String.format(Locale.US, nemoConfigQueryPath, nemoId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public static URI nemoConfigQueryUri(long nemoId) {
        return buildUri(String.format(Locale.US, nemoConfigQueryPath, nemoId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI nemoSettingsUri(long nemoId) {
        return buildUri(String.format(Locale.US, nemoConfigPath, nemoId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }


    /**
     * Prefers the image upload base from config, then falls back to https on defaultHost; the
     * inner catch takes any exception from the config branch, and the outer one only a failure of
     * the fallback.
     */
    public static URI albumItemsUri(long albumId) {
        final String path = String.format(Locale.US, albumItemsPath, albumId);
        final String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        try {
            if (serverConfig() != null) {
                try {
                    // No separator is added, so the configured base must not end in "/" to avoid a
                    // doubled slash before the path.
                    return new URI(serverConfig().getImageUpload() + path + "?" + query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new URI("https://" + defaultHost + path + "?" + query);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }

    /**
     * Returns the configured prefix, or null when no config is loaded, so callers must handle
     * null.
     */
    public static String albumServerClearPrefix() {
        if (serverConfig() != null) {
            return serverConfig().getAlbumServerClearPrefix();
        } else {
            return null;
        }
    }

    /**
     * The parameter fills the single %d slot of the album records path.
     */
    public URI albumRecordsUri(long getRecordListParamWrapper) {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, albumRecordsPath, getRecordListParamWrapper), query);
    }

    /**
     * The item string is placed as a path segment after the album id, and the operator id goes
     * into the query before the key.
     */
    public URI albumUri(long albumId, String item, long operatorId) {
        return buildUri(String.format(Locale.US, albumPath, albumId, item),
                String.format(Locale.US, operatorFormat, operatorId, securityKey));
    }

    public URI albumItemUri(String itemId, long operatorId) {
        return buildUri(String.format(Locale.US, albumItemPath, itemId),
                String.format(Locale.US, operatorFormat, operatorId, securityKey));
    }

    public static URI nemoConfigFileUri(long nemoId) {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, nemoConfigFilePath, nemoId), query);
    }

    public URI cloudSpaceUri(long nemoId) {
        return buildUri(String.format(Locale.US, nemoCloudSpacePath, nemoId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * The key comes before the nemo id in this query, and the path has no slots.
     */
    public URI baiduInfoAccountUri(long nemoId) {
        String query = String.format(Locale.US, nemoSecurityFormat, securityKey, nemoId);
        return buildUri(baiduAccountPath, query);
    }
    public static URI duerAppBdussUri(){
        String query = String.format(Locale.US, securityOnlyFormat,securityKey);
        return buildUri(duerAppUploadBdussPath,query);
    }

    /**
     * Four query values in the order key, profile id, device id, version; version is written as
     * given.
     */
    public static URI duerLoginValidUri(long userProfileId,long deviceId,String version) {
        String query = String.format(Locale.US, checkLoginValidFormat, securityKey, userProfileId, deviceId, version);
        return buildUri(duerCheckLoginValidPath, query);
    }


    /**
     * These addresses ignore serverHost and config; devMode only picks between a debug base and
     * the production base, both on a fixed external host.
     */
    public static URI encryptBdussUri () {
        try {
              if(devMode) {
                return new URI("https://dueros-h2-debug.baidu.com/xiaoduapp_dev/"+xiaoyuEncryptBdussPath);
              }
            return new URI("https://xiaodu.baidu.com/"+xiaoyuEncryptBdussPath);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }

    public static URI duerUserInfoUri() {
        try {
            return new URI("https://xiaodu.baidu.com/"+saiyaUserInfoPath);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }
    /**
     * Where a QQ or QQ Music authorization is logged in as the music account of one device.
     */
    public static URI duerMusicLoginUri() {
        try {
            return new URI("https://xiaodu.baidu.com/"+saiyaMusicLoginPath);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }
    /**
     * Shares its path with duerPufferDeviceUri and differs only in the query key, bindCodeOrNumber
     * instead of deviceSn.
     */
    public static URI duerPufferUri(String bindCode){
        String query = String.format(Locale.US, bindCodeOrNumberFormat,securityKey,bindCode);
        return buildUri(duerIsPufferPath,query);
    }

    public static URI duerPufferDeviceUri(String deviceSn){
        String query = String.format(Locale.US, deviceSnFormat2,securityKey,deviceSn);
        return buildUri(duerIsPufferPath,query);
    }

    /**
     * A null query makes buildUri add no '?', so the address ends at the path and carries no key.
     */
    public static URI duerAccountLoginUri(){
        return buildUri(duerAccountLoginPath, null);
    }

    /**
     * This query carries the user id and version but no security key.
     */
    public static URI duerAccountRegisterUri(long userId, String version){
        String query = String.format(Locale.US, userVersionFormat,userId,version);
        return buildUri(duerAccountRegisterPath, query);
    }

    public static URI duerAccountTransferUri(long toUserId){
        String query = String.format(Locale.US, targetUidFormat,securityKey,toUserId);
        return buildUri(duerAccountTransferPath, query);
    }


    /**
     * The path template has no slots, so formatting returns it unchanged; the query holds the nemo
     * id and key.
     */
    public URI vipInfoUri(long nemoId) {
        return buildUri(String.format(Locale.US, vipInfoPath),
                String.format(Locale.US, nemoIdDisplayFormat, nemoId, securityKey));
    }

    public URI circleUri(long nemoId) {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, circlePath, nemoId), query);
    }

    public URI nemoReqUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, nemoReqPath, currentUserId), query);
    }

    public URI operationActivityUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, operationActivityPath), query);
    }


    /**
     * The acl string fills the memberType segment between the nemo uid and the member uid.
     */
    public URI authorityUri(long nemoUid, String acl, long uid) {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, authorityMemberPath, nemoUid, acl, uid), query);
    }

    public URI p2pForwardUri() {
        return buildUri(p2pForwardPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI profilePictureUri(){
        return buildUri(String.format(Locale.US, profilePicturePath,currentUserId),String.format(Locale.US, securityOnlyFormat,securityKey));
    }

    public URI profilePictureFacadeUri(){
        return buildUri(String.format(Locale.US, profilePictureFacadePath,currentUserId),String.format(Locale.US, securityOnlyFormat,securityKey));
    }

    public URI systemToUserUri() {
        return buildUri(String.format(Locale.US, systemToUserPath), String.format(Locale.US, securityOnlyFormat, securityKey));

    }

    public URI userNemosUri() {
        String query = String.format(Locale.US, privilegeFormat, UriPrivilege.getPrivilege(4, 8, 2), securityKey);
        return buildUri(String.format(Locale.US, userNemosPath, currentUserId), query);
    }

    /**
     * Login, register, the unicome pair and password all pass a null query, so their addresses
     * carry no key.
     */
    public URI loginUri() {
        return buildUri(loginPath, null);
    }

    /**
     * Builds the forum login address with the token tkey; the config bbs base is used when present
     * and a fixed forum host otherwise.
     */
    public static URI bbsLoginUri(String version, String phone_v, String system_v, String tkey) {
        String query = String.format(Locale.US, loginTokenFormat, version, phone_v, system_v, tkey);
        // Version strings may contain spaces, which the single-argument URI constructor rejects,
        // so "Android 10" is sent as "Android10".
        query = query.replace(" ","");
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String bbs = serverConfig().getBbs();
                    // A bbs base that fails to parse falls back to the fixed host below; if the
                    // query itself is what fails, the fallback fails too and the outer catch
                    // throws.
                    uri = new URI(bbs + "/member.php?" + query);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    uri = new URI("http://bbs.home-cn.example/member.php?" + query);
                }
            } else {
                uri = new URI("http://bbs.home-cn.example/member.php?" + query);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }


    /**
     * Same config-or-fallback shape as bbsLoginUri, but with no query and a different fallback
     * host.
     */
    public static URI bbsLogoutUri() {
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String bbs = serverConfig().getBbs();
                    uri = new URI(bbs + "/logout.php");
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    uri = new URI("http://bbs.home.example/logout.php");
                }
            } else {
                uri = new URI("http://bbs.home.example/logout.php");
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Same shape as bbsLoginUri; loginFormat has no tkey slot, so the query carries only the three
     * version values.
     */
    public static URI bbsMemberLoginUri(String version, String phone_v, String system_v) {
        String query = String.format(Locale.US, loginFormat, version, phone_v, system_v, securityKey);
        query = query.replace(" ","");
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String bbs = serverConfig().getBbs();
                    uri = new URI(bbs + "/member.php?" + query);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    uri = new URI("http://bbs.home-cn.example/member.php?" + query);
                }
            } else {
                uri = new URI("http://bbs.home-cn.example/member.php?" + query);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Returns an empty string without config; the referer value is the bbs forum page, and its
     * "%26" is appended after formatting, so it stays as the encoded '&' and keeps fid inside the
     * referer instead of making it a separate parameter.
     */
    public static String bbsForumUrl(){
        if (serverConfig() == null) {
            return "";
        }
        return String.format("username= %s"+" & password= %s"+" & referer=",getSecurityKey(),getSecurityKey())
                + serverConfig().getBbs()+"/forum.php?mod=forumdisplay%26fid=38";
    }


    /**
     * Puts the current user id in the path, so user 42 gives
     * "/api/rest/v3/42/logout?securityKey=k".
     */
    public URI logoutUri() {
        return buildUri(String.format(Locale.US, logoutPath, currentUserId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI myselfUri() {
        return buildUri(myselfPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI registerUri() {
        return buildUri(registerPath, null);
    }

    public URI unicomeLoginUri() {
        return buildUri(unicomeLoginPath,null);
    }

    public URI unicomeAuthUri() {
        return buildUri(unicomeAuthPath, null);
    }

    /**
     * For a nemo, id "42" with noConfig gives "/api/rest/v3/nemo/42?securityKey=k&noConfig=1"; for
     * a user profile it gives "/api/rest/v3/userprofile/?securityKey=k&userProfileId=42".
     */
    public URI nemoOrProfileUri(String id, boolean isUserProfile, boolean noConfig) {
        if (!isUserProfile) {
            final String query = String.format(Locale.US, nemoSecurityConfigFormat, securityKey, noConfig ? "&noConfig=1" : "");
            return buildUri(nemoBasePath + id, query);
        } else {
            final String query = String.format(Locale.US, userProfileSecurityFormat, securityKey, id);
            return buildUri(userProfilePath, query);
        }
    }

    /**
     * Same query as userQueryUri on a different path; the phone is written as given and the URI
     * constructor quotes it.
     */
    public URI queryPhoneUri(String phone) {
        final String query = String.format(Locale.US, phoneSecurityFormat, phone, securityKey);
        return buildUri(queryPhonePath, query);
    }

    public URI userQueryUri(String phone) {
        final String query = String.format(Locale.US, phoneSecurityFormat, phone, securityKey);
        return buildUri(usersQueryPath, query);
    }

    public URI userProfileUri() {
        final String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(userProfilePath, query);
    }

    public URI nemoDisplayNameUri(long nemoId) {
        final String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, nemoDisplayNamePath, nemoId), query);
    }

    public URI avatarUri(long nemoId) {
        final String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, nemoAvatarPath, nemoId), query);
    }

    /**
     * Appends the platform, version and key to the configured ipeiban address, or uses http on
     * officialHost with path "/ipeiban" when config is absent or unparsable.
     */
    public static URI ipeibanUri(String version) {
        String query = String.format(Locale.US, platformAppVersionFormat, version, securityKey);
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String iPeibanUrl = serverConfig().getIPeiban();
                    uri = new URI(iPeibanUrl + "?" + query);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // Port -1 tells the URI constructor to write no port.
                    uri = new URI("http", null, officialHost, -1, "/ipeiban", query, null);
                }
            } else {
                uri = new URI("http", null, officialHost, -1, "/ipeiban", query, null);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Here the query template begins with the "viewNemoIdPeiban" segment, so it is appended to the
     * base without a separator.
     */
    public static URI ipeibanViewUri( String deviceId,String version) {
        String path = String.format(Locale.US, ipeibanFormat, version, deviceId, securityKey);
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String iPeibanUrl = serverConfig().getIPeiban();
                    // The configured address must end in "/" for the segment to stand apart; the
                    // fallback supplies "/ipeiban/" itself.
                    uri = new URI(iPeibanUrl + path);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    uri = new URI("http://" + officialHost + "/ipeiban/" + path);
                }
            } else {
                uri = new URI("http://" + officialHost + "/ipeiban/" + path);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public URI nemoNumberUri(String nemoNumber) {
        return buildUri(String.format(Locale.US, nemoNumberPath, nemoNumber),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Uses the same path text as friendInviteMethodUri; the two differ only in the query,
     * accept=yes here versus methodBy=invitation there.
     */
    public URI friendAcceptUri(String userProfileId) {
        return buildUri(String.format(Locale.US, friendContactsStrPath, currentUserId, userProfileId), String.format(Locale.US, acceptFormat, securityKey));
    }

    public URI friendInviteMethodUri(String userProfileId) {
        return buildUri(String.format(Locale.US, friendContactsStrPath2, currentUserId, userProfileId), String.format(Locale.US, invitationFormat, securityKey));
    }

    public URI friendInviteSelfUri() {
        return buildUri(String.format(Locale.US, friendInvitePath, currentUserId), String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Uses the configured new-feature address as given, with no query.
     */
    public static URI newFeatureUri() {
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String newFetaure = serverConfig().getNewFetaure();
                    uri = new URI(newFetaure);
                } catch (Exception e) {
                    e.printStackTrace();
                    uri = new URI("http://www.home-cn.example/nemo/newFunction");
                }
            } else {
                uri = new URI("http://www.home-cn.example/nemo/newFunction");
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public URI contactNemoUri(long nemoId) {
        return buildUri(String.format(Locale.US, contactNemoPath, nemoId), String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI contactMemberUri(long nemoId, long uid) {
        return buildUri(String.format(Locale.US, contactMemberPath, nemoId, uid), String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI contactAddMemberUri(long nemoId) {
        return buildUri(String.format(Locale.US, contactAddMemberPath, nemoId), String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI vodFileServerUri() {
        return buildUri(vodFileServerPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI userVodDurationUri() {
        return buildUri(String.format(Locale.US, userVodDurationPath), String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI vnemoListUri() {
        return buildUri(String.format(Locale.US, vnemoListPath, currentUserId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * The apptype starts as the family value and switches only when CommonConfig.isXiaoduProduct()
     * is true; the family branch sets the same value again.
     */
    public static URI vodPubUri(String publicId) {
        String appType = "xiaoyu";
        if (CommonConfig.isXiaoduProduct()) {
            appType = "xiaodu";
        } else if (CommonConfig.isFamilyProduct()) {
            appType = "xiaoyu";
        }
        String query = String.format(Locale.US, publicIdFormat, publicId, appType);
        try {
            if (serverConfig() != null) {
                return new URI(serverConfig().getVodPub() + vodPubPath + "?" + query);
            }
            // This fallback uses CommonConfig.getHost(), not serverHost, so setServerHost does not
            // move it.
            return new URI(CommonConfig.getHttpsScheme(), null, CommonConfig.getHost(), CommonConfig.getHttpsPort(), vodPubPath, query, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }

    /**
     * The file id comes first: cryptoKey "c", file 5 and key k give
     * "fid=5&cryptoKey=c&securityKey=k" on the vod broker base, or on the CommonConfig host
     * without config.
     */
    public static URI vodPlayLinkUri(String cryptoKey, long fileId) {
        String query = String.format(Locale.US, cryptoKeyFormat, fileId, cryptoKey, securityKey);
        try {
            if (serverConfig() != null) {
                return new URI(serverConfig().getVodBroker() + vodPlayLinkPath + "?" + query);
            }
            return new URI(CommonConfig.getHttpsScheme(), null, CommonConfig.getHost(), CommonConfig.getHttpsPort(), vodPlayLinkPath, query, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }

    public static URI thumbnailUri(String fileName, long fileId) {
        return buildUri(thumbnailPath,
                String.format(Locale.US, fileNameFormat, fileName, fileId, securityKey));
    }

    /**
     * An operator id of 0 means the current user: user 42, file 5 and operator 0 give
     * ".../vod_generate_public_link/42/5?operatorId=42&securityKey=k".
     */
    public URI publicLinkUri(long fileId, long operatorId) {
        return buildUri(String.format(Locale.US, publicLinkPath, currentUserId, fileId),
                operatorId == 0L ? String.format(Locale.US, operatorIdOnlyFormat, currentUserId, securityKey)
                        : String.format(Locale.US, operatorIdOnlyFormat, operatorId, securityKey));
    }

    public URI removeMetadataUri(long fileId) {
        return buildUri(String.format(Locale.US, nemoCirclePath, currentUserId, fileId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Prefers the configured log server; when no config is loaded, or the configured address fails
     * to parse, the upload goes to serverHost through buildUri.
     */
    public static URI crashLogUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);

        if (serverConfig() != null) {
            String url = serverConfig().getLogServer() + crashLogUploadPath + "?" + query;
            try {
                return new URI(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return buildUri(crashLogUploadPath, query);
    }

    public static URI debugLogUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);

        if (serverConfig() != null) {
            // In devMode the host is defaultHost even when config names a log server; without
            // config, buildUri still uses serverHost.
            String url =  (devMode ? "https://" + defaultHost : serverConfig().getLogServer()) + debugLogUploadPath + "?" + query;
            try {
                return new URI(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return buildUri(debugLogUploadPath, query);
    }

    /**
     * Same log-server choice as crashLogUri, for event reports.
     */
    public URI eventReportUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        if (serverConfig() != null) {
            String url = serverConfig().getLogServer() + eventReportPath + "?" + query;
            try {
                return new URI(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return buildUri(eventReportPath, query);
    }

    /**
     * The query carries an apptype only when CommonConfig.isXiaoduProduct() or isFamilyProduct()
     * is true; otherwise it holds just the key.
     */
    public static URI pushUri() {
        String query;
        if (CommonConfig.isXiaoduProduct()) {
            query = String.format(Locale.US, appTypeFormat, securityKey, "xiaodu");
        } else if (CommonConfig.isFamilyProduct()) {
            query = String.format(Locale.US, appTypeFormat, securityKey, "xiaoyu");
        } else {
            query = String.format(Locale.US, securityOnlyFormat, securityKey);
        }
        try {
            // devMode skips the configured access server and goes straight to the fixed websocket
            // host.
            if (serverConfig() != null && !devMode) {
                String accessServer = serverConfig().getAccessServer();
                String uriStr = accessServer + websocketMessagePath + "?" + query;
                // the query carries the security key, so it stays out of the log
                logger.info("getPush uri from server config " + accessServer + websocketMessagePath);
                return new URI(uriStr);
            }
            logger.info("getPush uri from from default websocket.home-cn.example " + websocketMessagePath);
            // The fixed fallback host uses the websocket scheme and port from CommonConfig, and
            // the constructor quotes illegal query characters.
            return new URI(CommonConfig.getWebSocketScheme(), null, "websocket.home-cn.example", CommonConfig.getWebSocketPort(), websocketMessagePath, query, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }

    /**
     * Maps the type code to a messaging path: 0 send, 1 ack, 2 pull all, 3 pull user, 4 image
     * upload, 5 audio upload.
     */
    public URI imUri(int type, long deviceId) {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        String path = "";
        switch (type) {
            case 0:
                path = imSendPath;
                // Only the send path gets the device id, appended after the key.
                query = String.format(Locale.US, deviceIdFormat, securityKey, deviceId);
                break;
            case 1:
                path = imAckPath;
                break;
            case 2:
                path = imPullAllPath;
                break;
            case 3:
                path = imPullUserPath;
                break;
            case 4:
                path = imageUploadPath;
                break;
            case 5:
                path = audioUploadPath;
                break;
            // Any other code keeps the empty path, so the result is the server root with the key
            // query.
            default:
                break;
        }
        return buildUri(path, query);
    }

    public URI notificationTimestampUri() {
        return buildUri(String.format(Locale.US, latestNotificationTimestampPath, currentUserId),
                String.format(Locale.US, securityOnlyFormat, securityKey));

    }


    public URI pushedActivityUri(String publicId) {
        return buildUri(String.format(Locale.US, pushedActivityPath, publicId), String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI favoritesOperatorUri(long id, long operatorId){
        final  String query = String.format(Locale.US, operatorFormat, operatorId, securityKey);
        return buildUri(String.format(Locale.US, favoritesPath, id), query);
    }

    public URI favoritesUri(long id) {
        return buildUri(String.format(Locale.US, favoritesPath, id), String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI favoritesFileUri(long id, long fileId, long operatorId) {
        final String query = String.format(Locale.US, fileIdFormat, fileId, operatorId, securityKey);
        return buildUri(String.format(Locale.US, favoritesPath, id), query);
    }

    public URI friendInviteRequestedUri() {
        return buildUri(String.format(Locale.US, friendInvitePath, currentUserId),
                String.format(Locale.US, requestedStateFormat, securityKey));
    }

    /**
     * The di value is the identifier RemoteUri.generateUri makes from the current user id and
     * DeviceType.SOFT; handDownUri and pageHandupUri build the same query on their own v1 paths.
     */
    public URI pageMuteUri(String cloudConfNo) {
        return buildUri(String.format(Locale.US, pageMutePath),
                String.format(Locale.US, cloudConfDiFormat, cloudConfNo,
                        RemoteUri.generateUri(String.valueOf(currentUserId), DeviceType.SOFT), securityKey));
    }

    public URI handDownUri(String cloudConfNo) {
        return buildUri(String.format(Locale.US, pageHanddownPath),
                String.format(Locale.US, cloudConfDiFormat, cloudConfNo,
                        RemoteUri.generateUri(String.valueOf(currentUserId), DeviceType.SOFT), securityKey));
    }

    public URI pageHandupUri(String cloudConfNo) {
        return buildUri(String.format(Locale.US, pageHandupPath),
                String.format(Locale.US, cloudConfDiFormat, cloudConfNo,
                        RemoteUri.generateUri(String.valueOf(currentUserId), DeviceType.SOFT), securityKey));
    }


    public URI recordListUri() {
        return buildUri(recordListPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public URI passwordUri() {
        return buildUri(passwordPath, null);
    }


    public URI verificationUri(String phone, String code) {
        String query = String.format(Locale.US, verificationFormat, phone, code, securityKey);
        return buildUri(verificationCodePath, query);
    }

    public URI registerVerificationCodeUri(String channel) {
        return buildUri(verificationCodePath, String.format(Locale.US, registerChannelFormat, channel, securityKey));
    }

    public URI resetPwdVerificationCodeUri(String channel) {
        return buildUri(verificationCodePath, String.format(Locale.US, resetPwdChannelFormat, channel, securityKey));
    }

    public URI friendContactUri(long contactId) {
        return buildUri(String.format(Locale.US, friendContactsPath, currentUserId, contactId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * The app version is written as a decimal after the key.
     */
    public URI finishGuideUri(int appVersion) {
        final String query = String.format(Locale.US, versionFormat, securityKey, appVersion);
        return buildUri(String.format(Locale.US, finishGuidePath), query);
    }

    public static URI audioDownloadUri(long id, String crypKey) {
        // The id is turned into a string to fit a %s slot; the crypt key is written as given and
        // quoted by the URI constructor.
        final String query = String.format(Locale.US, audioCryptFormat, securityKey, id + "", crypKey);
        return buildUri(audioDownloadPath, query);
    }

    /**
     * The thumbnail flag goes in as a decimal between the image id and the crypt key.
     */
    public static URI imageDownloadUri(long id, int thumbnail, String crypKey) {
        final String query = String.format(Locale.US, imageThumbFormat, securityKey, id + "", thumbnail, crypKey);
        return buildUri(imageDownloadPath, query);
    }

    public static URI versionInfoUri() {
        return buildUri(versionInfoPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Same path as versionInfoUri, with platform and app version added before the key.
     */
    public static URI appVersionInfoUri(String appVersion) {
        return buildUri(versionInfoPath, String.format(Locale.US, appVersionFormat, appVersion, securityKey));
    }

    public URI guideVersionUri() {
        return buildUri(guideVersionPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * The boxed device id fills the %d path slot, and the token goes into the query before the
     * key.
     */
    public URI deviceTokenUploadUri(String deviceToken, Long deviceId) {
        return buildUri(String.format(Locale.US, deviceTokenUploadPath, deviceId),
                String.format(Locale.US, deviceTokenFormat, deviceToken, securityKey));
    }

    public URI deviceTmpKeyUri(String deviceId) {
        return buildUri(String.format(Locale.US, deviceTmpKeyPath, deviceId),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Static, unlike statusInfoRedUri; the current user id fills a %s slot, so it is written in
     * decimal.
     */
    public static URI statusInfoUserUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, statusInfoUserPath, currentUserId), query);
    }

    public URI statusInfoRedUri() {
        return buildUri(String.format(Locale.US, statusInfoRedUserPath),
                String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Query order is key, profile id, device id, matching userProfileQueryFormat.
     */
    public static URI accountTransferSwitchUri(String userProfileId, String deviceId) {
        return buildUri(accountTransferSwitchPath,
                String.format(Locale.US, userProfileQueryFormat, securityKey, userProfileId, deviceId));
    }

    /**
     * Appends platform, version and key to the configured opennemos address; any exception there,
     * including a null value, falls back to "/opennemos/" on defaultHost.
     */
    public static URI openNemosUri(String version) {
        String query = String.format(Locale.US, platformAppVersionFormat, version, securityKey);
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    uri = new URI(serverConfig().getOpennemos() + "?" + query);
                } catch (Exception e) {
                    uri = new URI("https://" + defaultHost + "/opennemos/?" + query);
                    e.printStackTrace();
                }
            } else {
                uri = new URI("https://" + defaultHost + "/opennemos/?" + query);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * This path sits outside the REST prefix but is still resolved against serverHost; the
     * position is written into the dolphin parameter.
     */
    public static URI autoRecordUri(long nemoId, int autoRecordPosition) {
        String query = String.format(Locale.US, autoRecordFormat,securityKey,nemoId, autoRecordPosition);
        return buildUri(nemoAutoRecordPath, query);
    }

    /**
     * Always adds '?' before its parameters, so the configured address is expected to have no
     * query of its own; nemo 7 and position 2 give
     * "...?securityKey=k&nemoId=7&autoRecordOption=2".
     */
    public static URI autoRecordHelpUri(long nemoId, int autoRecordPosition) {
        URI uri;
        try {
            String url;
            if (serverConfig() != null) {
                url = serverConfig().getAutoRecordConfigHelp();
            } else {
                url = "https://" + defaultHost + "/page/nemoconfig/configHelpRecord";
            }
            url = url + "?securityKey=" + getSecurityKey() + "&nemoId=" + nemoId + "&autoRecordOption=" + autoRecordPosition;
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public static URI liveServiceUri(String longitude, String latitude, String version) {
        // Spaces are removed from the whole query, so values such as a version with a space still
        // parse with the single-argument constructor.
        String query = String.format(Locale.US, locationFormat, longitude, latitude, version, securityKey).replace(" ","");
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String str = serverConfig().getLiveCustomerService();
                    // An empty configured value is treated like a missing one and uses the fixed
                    // live-service page on defaultHost.
                    if (!TextUtils.isEmpty(str)) {
                        uri = new URI(str + "?" + query);
                    } else {
                        uri = new URI("https://" + defaultHost + "/page/customer/live_service/?" + query);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    uri = new URI("https://" + defaultHost + "/page/customer/live_service/?" + query);
                }
            } else {
                uri = new URI("https://" + defaultHost + "/page/customer/live_service/?" + query);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Same shape as liveServiceUri, on the featurenemo page, and every branch adds "&dolphin=1"
     * after the query.
     */
    public static URI featureNemoUri(String longitude, String latitude, String version) {
        String query = String.format(Locale.US, locationFormat, longitude, latitude, version, securityKey).replace(" ","");
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String str = serverConfig().getFeaturenemo();
                    if (!TextUtils.isEmpty(str)) {
                        uri = new URI(str + "?" + query + "&dolphin=" + 1);
                    } else {
                        uri = new URI("https://" + defaultHost + "/opennemos/featurenemo/?" + query + "&dolphin=" + 1);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    uri = new URI("https://" + defaultHost + "/opennemos/featurenemo/?" + query + "&dolphin=" + 1);
                }
            } else {
                uri = new URI("https://" + defaultHost + "/opennemos/featurenemo/?" + query + "&dolphin=" + 1);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public static URI faqUri(String version, String phoneVersion, String systemVersion) {
        String query = String.format(Locale.US, loginUsernameFormat, version, phoneVersion, systemVersion, securityKey).replace(" ", "");
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String faq = serverConfig().getFaq();
                    // When CommonConfig.isXiaoduProduct() is true the product's own FAQ address
                    // from config replaces the general one.
                    String faqUrl = CommonConfig.isXiaoduProduct() ? serverConfig().getXiaoduFAQ() : faq;
                    uri = new URI(faqUrl + "?" + query);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    uri = new URI("http://www.home-cn.example/forum/faq?" + query);
                }
            } else {
                uri = new URI("http://www.home-cn.example/forum/faq?" + query);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Returns plain text rather than a URI, so nothing is parsed or quoted; the key, nemo id and
     * serial number are inserted as given.
     */
    public static String nemoFeatureUrl(long currentNemoId, String currentNemoSn) {
        return String.format(Locale.US,
                "https://deviceapi.home.example/page/nemofeature?securityKey=%s&nemoId=%d&nemoSN=%s&dolphin=1",
                securityKey, currentNemoId, currentNemoSn);
    }

    public static String skillStoreUrl() {
        return "https://deviceapi.home.example/page/skillStore/";

    }

    /**
     * The query is used exactly as the caller builds it; any exception in the config branch,
     * including a null value, falls back to "/nemoconfig" over http on defaultHost.
     */
    public static URI nemoConfigPageUri(String query) {
        URI uri;

        try {
            if (serverConfig() != null) {
                try {
                    String str = serverConfig().getNemoConfigPageUrl();
                    uri = new URI(str + "?" + query);
                } catch (Exception e) {
                    e.printStackTrace();
                    uri = new URI("http://" + defaultHost + "/nemoconfig?" + query);
                }
            } else {
                uri = new URI("http://" + defaultHost + "/nemoconfig?" + query);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Passes the member flag as a decimal, so isMember 1 gives "...&isMember=1&securityKey=k".
     */
    public static URI nemoConfigMemberUri(long nemoId, String version, int isMember) {
        return nemoConfigPageUri(String.format(Locale.US, memberFormat, nemoId, version, isMember, securityKey));
    }

    public static URI nemoConfigAdviceUri(long nemoId, String version, String adviceId, String adviceType) {
        return nemoConfigPageUri(String.format(Locale.US, adviceFormat, nemoId, version, adviceId, adviceType, securityKey));
    }

    /**
     * Like cloudMeetingRoomUri: appendQuery on the configured help address, which may return null,
     * or the server root when no config is loaded.
     */
    public static URI nemoNumberHelpUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        if (serverConfig() != null) {
            return appendQuery(serverConfig().getNemoNumberHelpUrl(), query);
        }
        return buildUri("", query);
    }

    /**
     * The configured address is used only when it is present and non-empty, and it is logged
     * before parsing; a parse failure is logged as a warning and the fixed skill page is used.
     */
    public static URI xiaoduSkillShopUri() {
        URI uri;
        try {
            if (serverConfig() != null && !TextUtils.isEmpty(serverConfig().getAppXiaoduSkillShopUrl())) {
                try {
                    logger.info("getXiaoduSkillShopUrl >>> " + serverConfig().getAppXiaoduSkillShopUrl());
                    uri = new URI(serverConfig().getAppXiaoduSkillShopUrl());
                } catch (URISyntaxException ex) {
                    logger.warning("" + ex);
                    uri = new URI("https://dueros.baidu.com/skills?channel=xiaoyu_m#/");
                }
            } else {
                uri = new URI("https://dueros.baidu.com/skills?channel=xiaoyu_m#/");
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Delegates to xiaoduSkillShopUri, so both return the same address.
     */
    public static URI skillShopUri() {
        return xiaoduSkillShopUri();
    }

    /**
     * Same rules as xiaoduSkillShopUri but with no info log and a fixed fallback on the app's CDN
     * page.
     */
    public static URI xiaoyuSkillShopUri() {
        URI uri;
        try {
            if (serverConfig() != null && !TextUtils.isEmpty(serverConfig().getAppXiaoyuSkillShopUrl())) {
                try {
                    uri = new URI(serverConfig().getAppXiaoyuSkillShopUrl());
                } catch (URISyntaxException ex) {
                    logger.warning("" + ex);
                    uri = new URI("https://cdn.home.example/nemo/skillapp/index.html");
                }
            } else {
                uri = new URI("https://cdn.home.example/nemo/skillapp/index.html");
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Fixed external page address; serverHost and config do not affect it, and the same holds for
     * the two following methods.
     */
    public static String chatViewUrl() {
        return "https://xiaodu.baidu.com/saiya/smarthome/chatview.html#/?channel=xiaoyu_m";
    }

    public static String dumallUrl() {
      return "https://dumall.baidu.com?utm_source=app&utm_medium=xdzj-tab01&host=tab";
    }

    public static String xiaoduVipUrl() {
        return "https://xiaodu.baidu.com/saiya/superapp/xiaoduvip.html#/xiaoducenter";
    }
    /**
     * Uses the configured official site as given; the fallback is host-only, http on officialHost
     * with no port or path.
     */
    public static URI officialSiteUri() {
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    uri = new URI(serverConfig().getOfficialSite()) ;
                } catch (URISyntaxException ex) {
                    ex.printStackTrace();
                    uri = new URI("http", null, officialHost, -1, null, null, null);
                }
            } else {
                uri = new URI("http", null, officialHost, -1, null, null, null);
            }

        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public static URI xiaoduOfficialSiteUri() {
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    uri = new URI(serverConfig().getXiaoduOfficialSite()) ;
                } catch (URISyntaxException ex) {
                    ex.printStackTrace();
                    uri = new URI("http", null, defaultHost, -1, null, null, null);
                }
            } else {
                uri = new URI("http", null, defaultHost, -1, null, null, null);
            }

        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Only CommonConfig.isXiaoduProduct() changes the result; the family branch and the default
     * return the same officialSiteUri.
     */
    public static URI productSiteUri() {
        if (CommonConfig.isXiaoduProduct()) {
            return xiaoduOfficialSiteUri();
        }
        if (CommonConfig.isFamilyProduct()) {
            return officialSiteUri();
        }
        return officialSiteUri();
    }

    /**
     * The fallback is "/appdownload" over http on defaultHost.
     */
    public static URI xiaoduAppDownloadUri() {
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String str = serverConfig().getXiaoduAppDownload();
                    uri = new URI(str);
                } catch (URISyntaxException ex) {
                    ex.printStackTrace();
                    uri = new URI("http", null, defaultHost, -1, "/appdownload", null, null);
                }
            } else {
                uri = new URI("http", null, defaultHost, -1, "/appdownload", null, null);
            }

        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * As in productSiteUri, only the Xiaodu product check picks a different builder; every other
     * case uses appDownloadFallbackUri.
     */
    public static URI appDownloadUri() {
        if (CommonConfig.isXiaoduProduct()) {
            return xiaoduAppDownloadUri();
        }
        if (CommonConfig.isFamilyProduct()) {
            return appDownloadFallbackUri();
        }
        return appDownloadFallbackUri();
    }

    /**
     * The fallback is appPath over http on officialHost.
     */
    public static URI appDownloadFallbackUri() {
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String str = serverConfig().getAppDownload();
                    uri = new URI(str);
                } catch (URISyntaxException ex) {
                    ex.printStackTrace();
                    uri = new URI("http", null, officialHost, -1, appPath, null, null);
                }
            } else {
                uri = new URI("http", null, officialHost, -1, appPath, null, null);
            }

        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Picks the instruction page by product, on the CommonConfig host rather than serverHost.
     */
    public static URI instructionUri() {
        try {
            if (CommonConfig.isXiaoduProduct()) {
                return new URI(CommonConfig.getHttpsScheme(), null, CommonConfig.getHost(), CommonConfig.getHttpsPort(), "/page/instruction/duerapp", null, null);
            }

            return new URI(CommonConfig.getHttpsScheme(), null, CommonConfig.getHost(), CommonConfig.getHttpsPort(), "/page/instruction/app", null, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }

    /**
     * The three feedback builders share the key-only query and differ only in path.
     */
    public static URI problemFeedbackUri() {
        return buildUri(feedbackProblemPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public static URI feedbackTagsUri() {
        return buildUri(feedbackTagsPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public static URI multUploadUri() {
        return buildUri(feedbackMultiUploadPath, String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    /**
     * Joins the page and query with no encoding; host "h" gives ".../index.html?mainServerUrl=h",
     * and the "" + prefix turns a null host into the text "null".
     */
    public static String htmlIndexUrl() {
        String url = nemoWebIndexUrl + "?";
        String query = String.format(Locale.US, mainServerFormat, "" + serverHost.get());
        return url + query;
    }

    /**
     * The empty query makes the URI constructor leave a trailing '?' and sends no key.
     */
    public static URI cmccTokenUri() {
        return buildUri(cmccHjghTokenPath, "");
    }

    /**
     * Shares its path with bdussBindCodeUri; this one sends sn, the other bindCode.
     */
    public static URI bdussTempCodeUri(String sn) {
        String query = String.format(Locale.US, snFormat, securityKey, sn);
        return buildUri(bdussTempCodePath, query);
    }

    public static URI bdussBindCodeUri(String bindCode) {
        String query = String.format(Locale.US, bindCodeFormat, securityKey, bindCode);
        return buildUri(bdussTempCodePath, query);
    }

    public static URI bdussCallbackUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(bdussCallbackPath, query);
    }


    /**
     * refresh=0 is fixed; uid 9 gives ".../baidu/tokens/9?securityKey=k&refresh=0".
     */
    public static URI baiduTokenRefreshUri(long uid) {
        String query = String.format(Locale.US, securityRefreshFormat, securityKey);
        return buildUri(String.format(Locale.US, baiduTokenPath, uid), query);
    }

    public URI baiduTokensUri() {
        String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(baiduTokensBasePath, query);
    }

    /**
     * Empty query, so the address ends in '?' with no key.
     */
    public URI skillStoreSwitchUri() {
        return buildUri(sysConfigSkillstorePath, "");
    }

    /**
     * Fixed to https on defaultHost regardless of devMode, serverHost or config; pushDisconnectUri
     * follows the same rule.
     */
    public URI pushConnectUri() {
        try {
            return new URI("https://" + defaultHost + "/device_service/v1/connecttopushservice");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // Rethrown without the parse exception as its cause, which is only printed above.
            throw new IllegalArgumentException("cannot create uri");
        }
    }

    public URI pushDisconnectUri() {
        try {
            return new URI("https://" + defaultHost + "/device_service/v1/disconnectfrompushservice");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("cannot create uri");
        }
    }

    /**
     * The sk value is appended unquoted, so a character illegal in a query makes the config branch
     * fail, and then the fallback fails too and the outer catch throws.
     */
    public static URI bbsSkUri(String sk) {
        URI uri;
        try {
            if (serverConfig() != null) {
                try {
                    String appXiaoduBBS = serverConfig().getAppXiaoduBBS();
                    uri = new URI(appXiaoduBBS + "?sk=" + sk);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    uri = new URI("http://forum.home.example/portal/login/init?sk=" + sk);
                }
            } else {
                uri = new URI("http://forum.home.example/portal/login/init?sk=" + sk);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;

    }

    /**
     * Prefers a non-empty redirect address from config and otherwise returns
     * CommonConfig.getCallbackUrl().
     */
    public static String duerRedirectUri() {
        if (serverConfig() != null && !TextUtils.isEmpty(serverConfig().getDuerRedirectUri())) {
            return serverConfig().getDuerRedirectUri();
        }
        return CommonConfig.getCallbackUrl();
    }

    /**
     * Encrypts the owner and nemo number with AesCipher under AesCipher.paddedKey(), encodes the
     * result with Base64, and sends it as the single obj parameter on the app download address.
     */
    public static URI encryptedAppDownloadUri(String owner, String nemoNum) {
        byte[] key = AesCipher.paddedKey();
        String data = String.format(Locale.US, ownerNemoFormat, owner, nemoNum);


        try {
            String obj = Base64.encodeToString(AesCipher.encrypt(key, data.getBytes()), 0x02);
            String query = String.format(Locale.US, objFormat, obj);
            URI uri;
            if (serverConfig() != null) {
                String appDownload = serverConfig().getAppDownload();
                uri = new URI(appDownload + "?" + query);
            } else {
                // Without config the port is given as 80 explicitly; the seven-argument
                // constructor quotes any character the Base64 text has that is illegal in a query.
                uri = new URI("http", null, defaultHost, 80, appPath, query, null);
            }
            return uri;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;

    }

    /**
     * Uses the configured shop address as given, or "/buy" over http on officialHost.
     */
    public static URI shopUri() {
        URI uri = null;
        try {
            if (serverConfig() != null) {
                try {
                    String shopUrl = serverConfig().getShopping();
                    uri = new URI(shopUrl);
                } catch (URISyntaxException ex) {
                    ex.printStackTrace();
                    uri = new URI("http", null, officialHost, -1, "/buy", null, null);
                }
            } else {
                uri = new URI("http", null, officialHost, -1, "/buy", null, null);
            }

        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public static URI nemoPhoneCallUrlUri(String number) {
        // The number is hex-encoded like in checkNemoNumberUri, and the address is built on the
        // CommonConfig host rather than serverHost.
        String query = String.format(Locale.US, numberAreaFormat, ConvertUtils.bytesToHex(number.getBytes()), null, securityKey);
        URI uri;
        try {
            uri = new URI(CommonConfig.getHttpsScheme(), null, CommonConfig.getHost(), CommonConfig.getHttpsPort(), nemoPhoneCallUrlPath, query, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public static URI youzanAuthUri() {
        return buildUri(String.format(Locale.US, youzanAuthPath), String.format(Locale.US, securityOnlyFormat, securityKey));
    }

    public static URI voiceFeedbackUri(long deviceId) {
        final String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, voiceFeedbackPath, deviceId), query);
    }

    /**
     * Last timestamp and page size are written as text after the key; the device id enters the
     * path through the %S slot.
     */
    public static URI voiceHistoryUri(long lastTimeStamp, int pageSize, long deviceId) {
        final String query = String.format(Locale.US, lastTimeFormat, securityKey, lastTimeStamp, pageSize);
        return buildUri(String.format(Locale.US, feedbackVoiceHistoryFormat, deviceId), query);
    }

    public static URI voiceFileUri(long voiceFeedbackId) {
        final String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        return buildUri(String.format(Locale.US, feedbackVoiceFilePath, voiceFeedbackId), query);
    }

    /**
     * Builds the validation address on the CommonConfig host with only the key in the query.
     */
    public static URI cloudMeetingValidationUri(String deviceId, String deviceSn) {
        final String query = String.format(Locale.US, securityOnlyFormat, securityKey);
        URI uri;
        try {
            uri = new URI(CommonConfig.getHttpsScheme(), null, CommonConfig.getHost(), CommonConfig.getHttpsPort(), cloudMeetingValidationPath, query, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public URI introCourseUri() {
        return buildUri(introCoursePath, "");
    }

    public static URI sharingWsUri(String host, String shareId, String enterPass) {
        try {
            String path = String.format(sharingWsPath, shareId);
            String query = String.format(enterPassFormat, enterPass);
            return new URI("ws", null, host, 9000, path, query, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }

    public static URI notificationPermissionUri() {
        URI uri;
        try {
            uri = new URI("http://www.home-cn.example/page/phonenotificaitonpermission");
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * The configured terms address is used only when ConvertUtils.isEmpty reports it non-empty;
     * otherwise, or on a parse failure, a fixed page is used.
     */
    public static URI xiaoduTosUri() {
        URI uri;
        try {
            if (serverConfig() != null && !ConvertUtils.isEmpty(serverConfig().getXiaoduTos())) {
                try {
                    String str = serverConfig().getXiaoduTos();
                    uri = new URI(str);
                } catch (URISyntaxException ex) {
                    ex.printStackTrace();
                    uri = new URI("http://www.home.example/tos_xiaodu.html");
                }
            } else {
                uri = new URI("http://www.home.example/tos_xiaodu.html");
            }

        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    public static URI xiaoyuTosUri() {
        URI uri;
        try {
            if (serverConfig() != null && !ConvertUtils.isEmpty(serverConfig().getTos())) {
                try {
                    String str = serverConfig().getTos();
                    uri = new URI(str);
                } catch (URISyntaxException ex) {
                    ex.printStackTrace();
                    uri = new URI("http://www.home.example/tos_xiaoyu.html");
                }
            } else {
                uri = new URI("http://www.home.example/tos_xiaoyu.html");
            }

        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
        return uri;
    }

    /**
     * Only the Xiaodu product check picks xiaoduTosUri; the family case and the default both
     * return xiaoyuTosUri.
     */
    public static URI tosUri() {
        if (CommonConfig.isXiaoduProduct()) {
            return xiaoduTosUri();
        }
        if (CommonConfig.isFamilyProduct()) {
            return xiaoyuTosUri();
        }
        return xiaoyuTosUri();
    }

    /**
     * Sends display name, origin, an enabled flag of 1 or 0, and the current user id to the face
     * upload path; id 3, "a", "b" and true give
     * "nemoid=3&displayname=a&origin=b&enabled=1&uid=42&securityKey=k".
     */
    public static URI faeDownLoadUri(long id, String displayName, String origin, boolean state) {
        String query = String.format(Locale.US, nemoDisplayFormat, id, displayName, origin, state ? 1 : 0, currentUserId, securityKey);
        return buildUri(faceUploadPath, query);
    }

    /**
     * The uid fills the nemoid parameter and the id fills the id parameter.
     */
    public static URI faceGetUri(long uid, long id) {
        return buildUri(faceServiceGetFacePath, String.format(Locale.US, nemoIdFormat, uid, id, securityKey));
    }

    public URI faceMetaUri(long nemoId, String referer) {
        final String query = String.format(Locale.US, referrerFormat, nemoId, referer, securityKey);
        return buildUri(faceMetaPath, query);
    }

    /**
     * Same query as faceUnreferenceUri, with nemo id, referer and entity id in that order, sent to
     * the reference path.
     */
    public URI faceReferenceUri(long nemoId, String referer, long entityId) {
        final String query = String.format(Locale.US, nemoRefIdFormat, nemoId, referer, entityId, securityKey);
        return buildUri(faceReferencePath, query);
    }

    public URI faceUnreferenceUri(long nemoId, String referer, long entityId) {
        final String query = String.format(Locale.US, nemoRefIdFormat, nemoId, referer, entityId, securityKey);
        return buildUri(faceUnreferencePath, query);
    }
}
