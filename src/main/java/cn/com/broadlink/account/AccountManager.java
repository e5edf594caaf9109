/*
 * Static entry point for account operations. Each method wraps its arguments in a request object
 * where needed, forwards them to the single shared AccountClient held in client, and returns that
 * client's result unchanged. initialize creates the client once, then resets its listener list and
 * sets the app key and secret on every call. Every other method dereferences client, so initialize
 * has to run first or they throw NullPointerException. addListener appends to the list that the
 * latest initialize installed.
 */
package cn.com.broadlink.account;

import cn.com.broadlink.account.request.CredentialRequest;
import cn.com.broadlink.account.request.LoginRequest;
import cn.com.broadlink.account.request.PhoneLoginRequest;
import cn.com.broadlink.account.request.TokenRequest;
import cn.com.broadlink.account.request.UserIdsRequest;
import cn.com.broadlink.account.request.UserProfile2;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.base.LoginCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AccountManager {
    /**
     * Shared by all static methods and threads; only initialize assigns it, and only while it is
     * still null, so it is never replaced once created.
     */
    private static AccountClient client;

    /**
     * Private so the class is used only through its static methods.
     */
    private AccountManager() {
    }

    /**
     * PhoneLoginRequest takes phone before countryCode, so the arguments are reordered here;
     * passing them in parameter order would send the phone number as the country code.
     */
    public static BLLoginResult loginByPhone(String countryCode, String phone, String password) {
        return client.loginByPhone(new PhoneLoginRequest(phone, countryCode, password));
    }

    public static BLLoginResult loginByAccount(String username, String password) {
        return client.loginByAccount(new LoginRequest(username, password));
    }

    public static BLBaseResult registerAccount(String username, String password) {
        return client.registerAccount(new CredentialRequest(username, password));
    }

    public static void initialize(String appKey, String appSecret) {
        // A repeated call keeps the existing client, so only the key, secret and listener list
        // change on re-initialization.
        if (client == null) {
            client = new AccountClient();
        }
        // Every initialization starts with an empty listener list
        client.listeners = new ArrayList<>();
        client.appKey = appKey;
        client.appSecret = appSecret;
    }

    /**
     * The caller's list is placed in the request by reference, not copied.
     */
    public static BLGetUserInfoResult getUsersInfo(List<String> userIds) {
        return client.getUsersInfo(new UserIdsRequest(userIds));
    }

    public static BLLoginResult loginByToken(String token) {
        return client.loginByToken(token);
    }

    public static BLBaseResult changePhone(String account, String token) {
        return client.changePhone(new TokenRequest(account, token));
    }

    public static BLBaseResult resetPassword(String account, String token) {
        return client.resetPassword(new TokenRequest(account, token));
    }

    public static BLLoginResult modifyUserIcon(UserProfile2 userProfile, File result) {
        return client.modifyUserIcon(userProfile, result);
    }

    /**
     * The SMS and third-party logins pass raw strings to the client without building a request
     * object here.
     */
    public static BLLoginResult loginBySms(String countryCode, String phone, String sms) {
        return client.loginBySms(countryCode, phone, sms);
    }

    public static BLLoginResult loginWithThirdParty(String thirdId, String thirdName, String key, String userId, String thirdAvatar, String accountName) {
        return client.loginWithThirdParty(thirdId, thirdName, key, userId, thirdAvatar, accountName);
    }

    public static BLBaseResult logout(String account) {
        return client.logout(new TokenRequest(account));
    }

    /**
     * Must follow initialize: before the first call client is null, and a listener added earlier
     * is lost when initialize replaces the list. Adding the same callback twice stores it twice.
     */
    public static void addListener(LoginCallback callback) {
        client.listeners.add(callback);
    }
}
