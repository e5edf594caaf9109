/*
 * Turns call and conference failure codes into localized toast texts and shows them through two
 * static helpers: a plain ToastHelper and an IconToastHelper that also carries an icon. init must
 * run before any other call, because it stores a weak reference to a Context and builds the
 * CmrPreferences object. Some messages fill the admin name and phone from that object into their
 * text. showErrorCode and showAddMoreFailed test the incoming code against the string fields in a
 * fixed if/else chain and call the show methods, so the first matching branch decides the text.
 * The show methods are synchronized on the class, share the helper fields and create each helper
 * on first use from the stored context.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.os.RemoteException;

import com.valvirex.android.prefs.CmrPreferences;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.logging.Logger;

public class AlertUtil {

    /**
     * Plain helper shared by showAlert, showMessage, showDelayedMessage and showDelayedResource.
     * It is built once, on the first of those calls that finds it null while the context is still
     * reachable, and it is reused after that even if init later stores a different context.
     */
    private static ToastHelper alertHandler;
    /**
     * Duration handed to the helpers' *WithDuration methods by every branch that uses the delayed
     * variants. The unit is whatever those helpers expect; the name says milliseconds, giving 5000
     * for each such toast.
     */
    private final static int DEFAULT_DELAY_MS = 5000;
    /**
     * Most of these codes are compared with equalsIgnoreCase, so a reason of "busy" or "Busy"
     * matches "BUSY" just as the exact text does.
     */
    private static String noUdpPackage = "NO_UDP_PACKAGE";
    private static String confmgmtKickout = "CONFMGMT_KICKOUT";
    private static String peerNotFound = "PEER_NOT_FOUND";
    private static String dontDisturb = "DONT_DISTURB";
    /**
     * The two rest-mode codes are tested only in showAddMoreFailed, where they share the
     * do-not-disturb text. showErrorCode has no branch for them, so there they show nothing.
     */
    private static String restMode = "REST_MODE";
    private static String restModePrivate = "REST_MODE_PRIVATE";
    private static String busy = "BUSY";
    private static String expired = "EXPIRED";
    private static String noUdpPackageAlias = "NO_UDP_PACKAGE";
    private static String userNotAllowed = "USER_NOT_ALLOWED";
    private static String tempUnavailable = "TEMP_UNAVAILABLE";
    private static String timeOut = "TIME_OUT";
    private static String peerNetDisconnect = "PEER_NET_DISCONNECT";
    private static String invalidNemono = "INVALID_NEMONO";
    private static String clientInterError = "CLIENT_INTER_ERROR";
    private static String localNetDisconnect = "LOCAL_NET_DISCONNECT";

    private static String mcuCreateConfFail = "MCU_CREATE_CONF_FAIL";
    private static String mcuAllocateResFail = "MCU_ALLOCATE_RES_FAIL";
    private static String mgwAllocateResFail = "MGW_ALLOCATE_RES_FAIL";
    private static String mgwUnavailable = "MGW_UNAVAILABLE";
    private static String telServerFail = "TEL_SERVER_FAIL";
    private static String meetingNotExist = "MEETING_NOT_EXIST";
    private static String authenticationError = "AUTHENTICATION_ERROR";
    private static String telReachMaxtime = "TEL_REACH_MAXTIME";
    private static String signalTimeout = "SIGNAL_TIMEOUT";
    private static String mediaTimeout = "MEDIA_TIMEOUT";
    private static String versionStaleLocal = "VERSION_STALE_LOCAL";
    private static String versionStaleRemote = "VERSION_STALE_REMOTE";
    private static String unsupportCall = "UNSUPPORT_CALL";
    private static String pstnAppCall = "PSTN_APP_CALL";
    private static String pstnConfCall = "PSTN_CONF_CALL";
    private static String pstnEnConfLowBalance = "PSTN_EN_CONF_LOW_BALANCE";
    private static String pstnHomeNemoLowBalance = "PSTN_HOME_NEMO_LOW_BALANCE";
    private static String pstnHomeNemoUnsupportDistrict = "PSTN_HOME_NEMO_UNSUPPORT_DISTRICT";
    private static String pstnOfficeNemoLowBalance = "PSTN_OFFICE_NEMO_LOW_BALANCE";
    private static String pstnOfficeNemoUnsupportDistrict = "PSTN_OFFICE_NEMO_UNSUPPORT_DISTRICT";
    private static String pstnEnNemoLowBalance = "PSTN_EN_NEMO_LOW_BALANCE";
    private static String appSessionExceed = "APP_SESSION_EXCEED";

    private static String homeNemoSessionExceed = "HOME_NEMO_SESSION_EXCEED";
    private static String officeNemoSessionExceed = "OFFICE_NEMO_SESSION_EXCEED";
    private static String confSessionExceed = "CONF_SESSION_EXCEED";
    private static String enConfSessionExceedLowBalance = "EN_CONF_SESSION_EXCEED_LOW_BALANCE";
    private static String normalConfSessionExceed = "NORMAL_CONF_SESSION_EXCEED";
    private static String largeConfSessionExceed = "LARGE_CONF_SESSION_EXCEED";
    private static String dehengLowBalance = "DEHENG_LOW_BALANCE";
    private static String callCancel = "CANCEL";
    private static String confmgmtConfover = "CONFMGMT_CONFOVER";
    private static String serviceExpired = "SERVICE_EXPIRED";
    private static String serviceReachMaxCount = "SERVICE_REACH_MAX_COUNT";
    private static String h323gwNoResource = "H323GW_NO_RESOURCE";
    private static String enNemoSessionExceedLowBalance = "EN_NEMO_SESSION_EXCEED_LOW_BALANCE";
    private static String normalHomeNemoSessionExceed = "NORMAL_HOME_NEMO_SESSION_EXCEED";
    private static String normalOfficeNemoSessionExceed = "NORMAL_OFFICE_NEMO_SESSION_EXCEED";
    private static String sessionExceedLimitTimeOut = "SESSION_EXCEED_LIMIT_TIME_OUT";
    private static String nenNormalConfSessionExceed = "NEN_NORMAL_CONF_SESSION_EXCEED";
    private static String enterprisePstnNotAllowPostpay = "ENTERPRISE_PSTN_NOT_ALLOW_POSTPAY";
    private static String inRemoteControlling = "IN_REMOTE_CONTROLLING";
    private static String serviceCustomerBlacklist = "SERVICE_CUSTOMER_BLACKLIST";
    /**
     * The four public codes can be read by other classes to compare against or pass into
     * showErrorCode and showAddMoreFailed.
     */
    public static String mutedByConfManager = "MUTED_BY_CONF_MANAGER";
    public static String unmutedByConfManager = "UNMUTED_BY_CONF_MANAGER";
    public static String localRecording = "LOCAL_RECORDING";
    /**
     * Both mappers show R.string.peer_guiding for this code.
     */
    public static String bootIncomplete = "BOOT_INCOMPLETE";


    /**
     * Created once when the class loads and passed as the first argument to every ToastHelper and
     * IconToastHelper this class constructs.
     */
    private static AlertUtil instance = new AlertUtil();

    /**
     * Show a resource text to User.
     *
     * @param resourceId
     */
    public static synchronized void showAlert(int resourceId) {
        // The first call after init builds the shared helper from the current context. Later calls
        // skip this and reuse it.
        if (alertHandler == null && contextRef.get() != null) {
            alertHandler = new ToastHelper(instance, contextRef.get());
        }
        // Only the HTTP connect-failure text goes through the network check. Every other resource
        // id goes straight to the helper at the else branch.
        if (resourceId == R.string.http_connect_failure_exception) {
            try {
                // The connect-failure text is swapped for the no-network toast only when the
                // holder value and its network state both exist and the state reports itself
                // inactive. With no holder value or no state, the original text is shown.
                // showNoNetworkToast shows a different resource, so this branch is not re-entered.
                if (StaticValueHolder.getValue() == null || StaticValueHolder.getValue().getNetworkState() == null || StaticValueHolder.getValue().getNetworkState().isActive()) {
                    alertHandler.showResource(resourceId);
                } else {
                    showNoNetworkToast();
                }
            } catch (RemoteException e) {
                // If isActive throws, the exception is printed and neither toast is shown for this
                // call.
                e.printStackTrace();
            }
        } else {
            // The helper chooses the display length here. For a fixed duration, use
            // showDelayedResource.
            alertHandler.showResource(resourceId);
        }
    }


    /**
     * Returns at once on null, and an unrecognised reason shows nothing. Branches fall into three
     * groups. Plain showAlert is used for the earlier codes. showDelayedResource with
     * DEFAULT_DELAY_MS is used from the PSTN conference code onward. A few balance and session
     * codes first format the admin name and phone into their text and then go through
     * showDelayedMessage. Example: "Busy" fails every test above the busy branch, matches "BUSY"
     * ignoring case, and shows R.string.call_busy through showAlert.
     */
    public static void showErrorCode(String reason) {
        if (reason == null) {
            return;
        }
        if (reason.equalsIgnoreCase(noUdpPackage)) {
            showAlert(R.string.no_udp_package);
        } else if (reason.equalsIgnoreCase(confmgmtKickout)) {
            showAlert(R.string.confmgmt_kickout);
        } else if (reason.equalsIgnoreCase(peerNotFound)) {
            // The only branch that posts an event. The StatIncrease goes onto the RxBus bus before
            // the toast is requested, so the stat is posted even though the toast follows.
            RxBus.get().post(new StatIncrease("other_not_online"));
            showAlert(R.string.peer_not_found);

        } else if (reason.equalsIgnoreCase(dontDisturb)) {
            showAlert(R.string.dial_error_disturb_nemo_number);
        } else if (reason.equalsIgnoreCase(busy)) {
            showAlert(R.string.call_busy);

        } else if (reason.equalsIgnoreCase(expired)) {
            showAlert(R.string.dial_error_no_answer_nemo_number);
        } else if (reason.equalsIgnoreCase(noUdpPackageAlias)) {
            showAlert(R.string.dial_error_disturb_nemo_number);
        } else if (reason.equalsIgnoreCase(userNotAllowed)) {
            showAlert(R.string.user_not_allowed);
        } else if (reason.equalsIgnoreCase(tempUnavailable)) {
            showAlert(R.string.temp_unavailable);
        } else if (reason.equalsIgnoreCase(timeOut)) {
            showAlert(R.string.call_time_out);
        } else if (reason.equalsIgnoreCase(peerNetDisconnect)) {
            showAlert(R.string.peer_net_disconnect);
        } else if (reason.equalsIgnoreCase(invalidNemono)) {
            showAlert(R.string.invalid_nemono);
        } else if (reason.equalsIgnoreCase(clientInterError)) {
            showAlert(R.string.client_inter_error);
        } else if (reason.equalsIgnoreCase(localNetDisconnect)) {
            showAlert(R.string.local_net_disconnect);
        } else if (reason.equalsIgnoreCase(mcuCreateConfFail)) {
            showAlert(R.string.mcu_create_conf_fail);
        } else if (reason.equalsIgnoreCase(mcuAllocateResFail)) {
            showAlert(R.string.mcu_allocate_res_fail);
        } else if (reason.equalsIgnoreCase(mgwAllocateResFail)) {
            showAlert(R.string.mgw_allocate_res_fail);
        } else if (reason.equalsIgnoreCase(mgwUnavailable)) {
            // The resource name is used as it stands in the string resources.
            showAlert(R.string.mgw_unailavle);
        } else if(reason.equalsIgnoreCase(meetingNotExist)) {
            showAlert(R.string.meeting_not_exist);
        } else if(reason.equalsIgnoreCase(authenticationError)) {
            showAlert(R.string.authentication_error);
        } else if(reason.equalsIgnoreCase(mutedByConfManager)) {
            showAlert(R.string.muted_by_conf_manager);
        } else if(reason.equalsIgnoreCase(unmutedByConfManager)) {
            showAlert(R.string.unmuted_by_conf_manager);
        } else if(reason.equalsIgnoreCase(localRecording)) {
            // The muted, unmuted and local-recording codes are public fields, which lets callers
            // outside this class raise these notices through the same path.
            showAlert(R.string.device_state_local_recording);


        } else if(reason.equalsIgnoreCase(telReachMaxtime)) {
            showAlert(R.string.tel_reach_maxtime);
        } else if(reason.equalsIgnoreCase(signalTimeout) || reason.equalsIgnoreCase(mediaTimeout)) {
            showAlert(R.string.local_net_disconnect);
        } else if(reason.equalsIgnoreCase(versionStaleLocal)) {
            showAlert(R.string.version_stale_local);
        } else if(reason.equalsIgnoreCase(versionStaleRemote)) {
            showAlert(R.string.version_stale_remote);
        } else if(reason.equalsIgnoreCase(unsupportCall)) {
            showAlert(R.string.unsupport_call);
        } else if(reason.equalsIgnoreCase(pstnAppCall)) {
            showAlert(R.string.pstn_app_call);
        } else if(reason.equalsIgnoreCase(pstnConfCall)) {
            // From this branch on, the matched text is shown for DEFAULT_DELAY_MS instead of the
            // helper's own length.
            showDelayedResource(R.string.pstn_conf_call, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(pstnEnConfLowBalance)) {
            // getString formats the resource with two arguments: the admin name and the admin
            // phone, which CmrPreferences.wrapInParentheses returns for the text. balanceHelper is
            // the object built in init, so these balance branches depend on init having run with a
            // live context.
            showDelayedMessage(contextRef.get().getString(R.string.pstn_en_conf_low_balance, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone())), DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(pstnHomeNemoLowBalance)) {
            showDelayedResource(R.string.pstn_home_nemo_low_balance, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(pstnHomeNemoUnsupportDistrict)) {
            showDelayedResource(R.string.pstn_home_nemo_unsupport_district, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(pstnOfficeNemoLowBalance)) {
            showDelayedResource(R.string.pstn_office_nemo_low_balance, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(pstnOfficeNemoUnsupportDistrict)) {
            showDelayedResource(R.string.pstn_office_nemo_unsupport_district, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(pstnEnNemoLowBalance)) {
            showDelayedMessage(contextRef.get().getString(R.string.pstn_en_nemo_low_balance, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone())), DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(appSessionExceed)) {
            showDelayedResource(R.string.app_session_exceed, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(homeNemoSessionExceed)) {
            showDelayedResource(R.string.home_nemo_session_exceed, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(officeNemoSessionExceed)) {
            showDelayedResource(R.string.office_nemo_session_exceed, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(confSessionExceed)) {
            showDelayedResource(R.string.conf_session_exceed, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(enConfSessionExceedLowBalance)) {
            // Same two-argument formatting as the PSTN balance branches, here for session-limit
            // texts that name the admin to contact.
            showDelayedMessage(contextRef.get().getString(R.string.en_conf_session_exceed_low_balance, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone())), DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(normalConfSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.normal_conf_session_exceed, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone())), DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(largeConfSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.large_conf_session_exceed, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone())), DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(dehengLowBalance)) {
            showDelayedResource(R.string.deheng_low_balance, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(callCancel)) {
            showDelayedResource(R.string.call_cancel, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(enNemoSessionExceedLowBalance)) {
            showDelayedMessage(contextRef.get().getString(R.string.en_nemo_session_exceed_low_balance, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone())), DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(normalHomeNemoSessionExceed)) {
            showDelayedResource(R.string.normal_home_nemo_session_exceed, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(normalOfficeNemoSessionExceed)) {
            showDelayedResource(R.string.normal_office_nemo_session_exceed, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(sessionExceedLimitTimeOut)) {
            showDelayedResource(R.string.session_exceed_limit_time_out, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(confmgmtConfover)) {
            showDelayedResource(R.string.confmgmt_confover, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(h323gwNoResource)) {
            showDelayedResource(R.string.h323gw_no_resource, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(serviceReachMaxCount)) {
            showDelayedResource(R.string.service_reach_max_count, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(serviceExpired)) {
            showDelayedResource(R.string.service_expired, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(nenNormalConfSessionExceed)) {
            // This code shows the same resource as the normal office session-exceed branch above.
            showDelayedResource(R.string.normal_office_nemo_session_exceed, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(enterprisePstnNotAllowPostpay)) {
            showDelayedResource(R.string.enterprise_pstn_not_allow_postpay, DEFAULT_DELAY_MS);
        } else if(reason.contains(inRemoteControlling)) {
            // "SOFT" is checked before "HARD", so a reason containing both shows the device text.
            // The HARD branch and the fallback both show R.string.in_remote_controlling.
            if (reason.contains("SOFT")) {
                showDelayedResource(R.string.in_remote_controlling_device, DEFAULT_DELAY_MS);
            } else if (reason.contains("HARD")) {
                showDelayedResource(R.string.in_remote_controlling, DEFAULT_DELAY_MS);
            } else {
                showDelayedResource(R.string.in_remote_controlling, DEFAULT_DELAY_MS);
            }
        } else if(reason.equalsIgnoreCase(bootIncomplete)) {
            showDelayedResource(R.string.peer_guiding, DEFAULT_DELAY_MS);
        } else if(reason.equalsIgnoreCase(serviceCustomerBlacklist)) {
            // A blacklist reason has no branch in showAddMoreFailed, so it only produces a toast
            // here.
            showDelayedResource(R.string.service_customer_blacklist, DEFAULT_DELAY_MS);
        }

    }

    /**
     * Show a toast text to User.
     *
     * @param message text
     */
    public static synchronized void showMessage(String message) {
        // Lazily creates the plain helper in the same way as showAlert, so a text message can be
        // the first toast shown.
        if (alertHandler == null && contextRef.get() != null) {
            alertHandler = new ToastHelper(instance, contextRef.get());
        }
        // The helper's default duration applies. showDelayedMessage is the fixed-duration
        // counterpart.
        alertHandler.showText(message);
    }

    /**
     * show can't connect network tips.
     */
    public static void showNoNetworkToast() {
        try {
            // The toast is shown only when the network state is present and inactive. When the
            // holder value or the state is missing, nothing is shown. A RemoteException from
            // isActive is printed and swallowed.
            if (StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                // Goes through showAlert, so it shares the lazily created plain helper and its
                // synchronization.
                showAlert(R.string.no_network_toast);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show a toast text to User.
     *
     * @param message text
     * @param duration how long toast showed.
     */
    public static synchronized void showDelayedMessage(String message, int duration) {
        // Used for texts already formatted by the caller, such as the balance messages whose admin
        // name and phone are filled in before the call.
        if (alertHandler == null && contextRef.get() != null) {
            alertHandler = new ToastHelper(instance, contextRef.get());
        }
        // The duration is passed through unchanged. The mappers in this class only pass
        // DEFAULT_DELAY_MS.
        alertHandler.showTextWithDuration(message, duration);
    }

    /**
     * A thin wrapper over showAlert. The resource is not the connect-failure one, so no network
     * check happens.
     */
    public static void showPlayVodNetworkToast() {
        showAlert(R.string.play_vod_network_toast);
    }

    /*
     * Show a resource text to User.
     *
     * @param resourceId
     * @param duration
     */
    public static synchronized void showDelayedResource(int resourceId, int duration) {
        // Fixed-duration form of showAlert without the connect-failure network check. The mapper
        // branches pass DEFAULT_DELAY_MS here.
        if (alertHandler == null && contextRef.get() != null) {
            alertHandler = new ToastHelper(instance, contextRef.get());
        }
        alertHandler.showResourceWithDuration(resourceId, duration);
    }

    /**
     * Covers most of the same codes as showErrorCode. Each matched text becomes the second format
     * argument of R.string.addmore_failed, with name as the first. Example: name "Room A" and
     * errCode "busy" give addmore_failed formatted with "Room A" and the call_busy text, shown
     * through showMessage. A null errCode returns at once, and an unknown code shows nothing.
     * Unlike showErrorCode, this posts no stat event and has no branch for the local-recording,
     * cancel or blacklist codes.
     */
    public static void showAddMoreFailed(String name, String errCode) {

        // Only errCode is checked for null. name goes straight into the format arguments.
        if (errCode == null) {
            return;
        }

        if (errCode.equalsIgnoreCase(noUdpPackage)) {
            // Each resolution calls contextRef.get() twice, once for the outer format and once for
            // the inner text, so the weak reference is read again on every message.
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.no_udp_package)));
        } else if (errCode.equalsIgnoreCase(confmgmtKickout)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.confmgmt_kickout)));
        } else if (errCode.equalsIgnoreCase(peerNotFound)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.peer_not_found)));
        } else if (errCode.equalsIgnoreCase(dontDisturb) || restMode.equalsIgnoreCase(errCode) || restModePrivate.equalsIgnoreCase(errCode)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.dial_error_disturb_nemo_number)));
        } else if (errCode.equalsIgnoreCase(busy)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.call_busy)));
        } else if (errCode.equalsIgnoreCase(expired)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.dial_error_no_answer_nemo_number)));
        } else if (errCode.equalsIgnoreCase(noUdpPackageAlias)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.dial_error_disturb_nemo_number)));
        } else if (errCode.equalsIgnoreCase(userNotAllowed)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.user_not_allowed)));
        } else if (errCode.equalsIgnoreCase(tempUnavailable)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.temp_unavailable)));
        } else if (errCode.equalsIgnoreCase(timeOut)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.call_time_out)));
        } else if (errCode.equalsIgnoreCase(peerNetDisconnect)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.peer_net_disconnect)));
        } else if (errCode.equalsIgnoreCase(invalidNemono)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.invalid_nemono)));
        } else if (errCode.equalsIgnoreCase(clientInterError)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.client_inter_error)));
        } else if (errCode.equalsIgnoreCase(localNetDisconnect)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.local_net_disconnect)));
        } else if (errCode.equalsIgnoreCase(mcuCreateConfFail)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.mcu_create_conf_fail)));
        } else if (errCode.equalsIgnoreCase(mcuAllocateResFail)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.mcu_allocate_res_fail)));
        } else if (errCode.equalsIgnoreCase(mgwAllocateResFail)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.mgw_allocate_res_fail)));
        } else if (errCode.equalsIgnoreCase(mgwUnavailable)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.mgw_unailavle)));
        } else if (errCode.equalsIgnoreCase(meetingNotExist)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.meeting_not_exist)));
        } else if (errCode.equalsIgnoreCase(authenticationError)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.authentication_error)));
        } else if (errCode.equalsIgnoreCase(mutedByConfManager)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.muted_by_conf_manager)));
        } else if (errCode.equalsIgnoreCase(unmutedByConfManager)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.unmuted_by_conf_manager)));
        } else if (errCode.equalsIgnoreCase(telReachMaxtime)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.tel_reach_maxtime)));
        } else if (errCode.equalsIgnoreCase(signalTimeout) || errCode.equalsIgnoreCase(mediaTimeout)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.local_net_disconnect)));
        } else if (errCode.equalsIgnoreCase(versionStaleLocal)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.version_stale_local)));
        } else if (errCode.equalsIgnoreCase(versionStaleRemote)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.version_stale_remote)));
        } else if (errCode.equalsIgnoreCase(unsupportCall)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.unsupport_call)));
        } else if(errCode.equalsIgnoreCase(pstnAppCall)) {
            showMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.pstn_app_call)));
        } else if(errCode.equalsIgnoreCase(pstnConfCall)) {
            // From this branch on the composed text goes through showDelayedMessage with
            // DEFAULT_DELAY_MS rather than showMessage. Because the outer format has already
            // produced a String, the delayed-resource variant cannot be used.
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.pstn_conf_call)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(pstnEnConfLowBalance)) {
            // Two levels of formatting. The inner getString puts the admin name and parenthesised
            // phone into the balance text, and that result becomes the second argument of
            // addmore_failed.
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.pstn_en_conf_low_balance, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone()))), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(pstnHomeNemoLowBalance)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.pstn_home_nemo_low_balance)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(pstnHomeNemoUnsupportDistrict)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.pstn_home_nemo_unsupport_district)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(pstnOfficeNemoLowBalance)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.pstn_office_nemo_low_balance)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(pstnOfficeNemoUnsupportDistrict)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.pstn_office_nemo_unsupport_district)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(pstnEnNemoLowBalance)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.pstn_en_nemo_low_balance, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone()))), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(appSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.app_session_exceed)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(homeNemoSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.home_nemo_session_exceed)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(officeNemoSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.office_nemo_session_exceed)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(confSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.conf_session_exceed)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(enConfSessionExceedLowBalance)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.en_conf_session_exceed_low_balance, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone()))), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(normalConfSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.normal_conf_session_exceed, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone()))), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(largeConfSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.large_conf_session_exceed, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone()))), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(dehengLowBalance)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.deheng_low_balance)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(enNemoSessionExceedLowBalance)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.en_nemo_session_exceed_low_balance, balanceHelper.getAdminName(), CmrPreferences.wrapInParentheses(balanceHelper.getAdminPhone()))), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(normalHomeNemoSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.normal_home_nemo_session_exceed)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(normalOfficeNemoSessionExceed)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.normal_office_nemo_session_exceed)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(sessionExceedLimitTimeOut)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.session_exceed_limit_time_out)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(confmgmtConfover)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.confmgmt_confover)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(h323gwNoResource)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.h323gw_no_resource)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(serviceExpired)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.service_expired)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(serviceReachMaxCount)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.service_reach_max_count)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(nenNormalConfSessionExceed)) {
            // Shares the office session-exceed text, matching the mapping in showErrorCode.
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.normal_office_nemo_session_exceed)), DEFAULT_DELAY_MS);
        } else if(errCode.equalsIgnoreCase(enterprisePstnNotAllowPostpay)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.enterprise_pstn_not_allow_postpay)), DEFAULT_DELAY_MS);
        } else if (errCode.equalsIgnoreCase(bootIncomplete)) {
            showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.peer_guiding)), DEFAULT_DELAY_MS);
        } else if(errCode.contains(inRemoteControlling)) {
            if (errCode.contains("SOFT")) {
                showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.in_remote_controlling_device)), DEFAULT_DELAY_MS);
            } else if (errCode.contains("HARD")) {
                showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.in_remote_controlling)), DEFAULT_DELAY_MS);
            } else {
                showDelayedMessage(contextRef.get().getString(R.string.addmore_failed, name, contextRef.get().getString(R.string.in_remote_controlling)), DEFAULT_DELAY_MS);
            }
        }

    }

    /**
     * Null until init runs. It is held weakly so the stored Context can still be collected. The
     * show methods read it only while their helper is still missing, but the two mappers read it
     * on every call to resolve strings.
     */
    static WeakReference<Context> contextRef = null;
    /**
     * Source of the admin name and phone used in the balance and session-limit messages. It is
     * built in init from the same context as contextRef.
     */
    private static CmrPreferences balanceHelper;
    /**
     * Icon helper shared by the session methods. The icon given when it is built stays with it
     * until showSessionMessageNow replaces it.
     */
    private static IconToastHelper sessionAlert;

    /**
     * Replaces the reference only when none was stored or the previous Context has been collected.
     * A second call while the first Context is alive is ignored, so balanceHelper keeps the first
     * context. Whenever the reference is replaced, balanceHelper is rebuilt along with it.
     */
    public static void init(Context context){
        if(contextRef == null || contextRef.get() == null) {
            contextRef = new WeakReference<>(context);
            balanceHelper = new CmrPreferences(context);
        }
    }

    /**
     * Package-visible and stored as given by setScaleFactor, with no range check. It starts at
     * 1.0.
     */
    static float scaleFactor = 1.0f;

    public static void setScaleFactor(float factor) {
        scaleFactor = factor;
    }
    final static Logger logger = Logger.getLogger(AlertUtil.class.getSimpleName());

    long startTime;
    String lastMessage = "";

    /**
     * show icon and text in normal position.
     */
    public static synchronized void showSessionNotice(int resId, int icon) {
        // The icon is bound only when the helper is first built. Later calls to this and the next
        // three methods pass an icon that is ignored while the existing helper stays in place.
        if (sessionAlert == null && contextRef.get() != null) {
            sessionAlert = new IconToastHelper(instance, contextRef.get(), icon);
        }
        // The resource is shown with the helper's default duration. showSessionResource is the
        // fixed-duration form.
        sessionAlert.showResource(resId);
    }

    /**
     * show arbitrary message.
     */
    public static synchronized void showSessionMessage(String message, int icon) {
        // Same lazy creation as showSessionNotice, so whichever session method runs first decides
        // the icon.
        if (sessionAlert == null && contextRef.get() != null) {
            sessionAlert = new IconToastHelper(instance, contextRef.get(), icon);
        }
        sessionAlert.showText(message);
    }

    /**
     * Fixed-duration form of showSessionNotice. The duration goes unchanged to
     * showResourceWithDuration.
     */
    public static synchronized void showSessionResource(int resId, int icon, int duration) {
        if (sessionAlert == null && contextRef.get() != null) {
            sessionAlert = new IconToastHelper(instance, contextRef.get(), icon);
        }
        sessionAlert.showResourceWithDuration(resId, duration);
    }

    /**
     * Fixed-duration form of showSessionMessage. The same rule applies: the icon counts only if
     * this call builds the helper.
     */
    public static synchronized void showSessionMessageDelayed(String message, int icon, int duration) {
        if (sessionAlert == null && contextRef.get() != null) {
            sessionAlert = new IconToastHelper(instance, contextRef.get(), icon);
        }
        sessionAlert.showTextWithDuration(message, duration);
    }

    /**
     * always creates a new helper before showing the message.
     */
    public static synchronized void showSessionMessageNow(String message, int icon) {
        // Builds a new helper on every call, so this is the way to show a different icon. The new
        // helper replaces the shared one, and later showSession* calls reuse it with this icon.
        sessionAlert = new IconToastHelper(instance, contextRef.get(), icon);
        sessionAlert.showText(message);
    }

}
