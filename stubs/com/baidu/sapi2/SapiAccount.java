/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2;

import java.security.SecureRandom;

/** A signed-in passport session. */
public class SapiAccount {
    private static final SecureRandom RANDOM = new SecureRandom();

    public String uid;
    public String username;
    public String displayname;
    public String bduss;

    /** A new account, as the passport page creates or signs in one: fresh ids, no given person. */
    static SapiAccount fresh() {
        SapiAccount account = new SapiAccount();
        account.uid = String.valueOf(1000000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 9000000000L);
        account.username = "bd_" + account.uid.substring(account.uid.length() - 6);
        account.displayname = account.username;
        account.bduss = token(96);
        return account;
    }

    /** A fresh random token of the given length, of letters and digits. */
    static String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "SapiAccount{uid=" + uid + ", username=" + username + ", displayname=" + displayname + "}";
    }
}
