/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2;

import standin.Fresh;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A signed-in passport session. */
public class SapiAccount {
    public String uid;
    public String username;
    public String displayname;
    public String bduss;

    /** The accounts that the passport made, by their BDUSS. */
    private static final Map<String, SapiAccount> MADE = new ConcurrentHashMap<>();

    /** A new account, as the passport page creates or signs in one: fresh ids, no given person. */
    static SapiAccount fresh() {
        SapiAccount account = new SapiAccount();
        account.uid = Fresh.number(10);
        account.username = "bd_" + account.uid.substring(account.uid.length() - 6);
        account.displayname = account.username;
        account.bduss = token(96);
        MADE.put(account.bduss, account);
        return account;
    }

    /** The account of a BDUSS that the passport gave, else null: what the passport tells a server that asks. */
    public static SapiAccount ofBduss(String bduss) {
        return bduss == null ? null : MADE.get(bduss);
    }

    /** A fresh random token of the given length, of letters and digits. */
    static String token(int length) {
        return Fresh.of(Fresh.LETTERS_AND_DIGITS, length);
    }

    @Override
    public String toString() {
        return "SapiAccount{uid=" + uid + ", username=" + username + ", displayname=" + displayname + "}";
    }
}
