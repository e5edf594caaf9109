/*
 * Privileges are bit flags; getPrivilege ORs any number of them into one mask, so CALL and WATCH
 * give 6, and no arguments or null give 0.
 */
package com.valvirex.shared.call;

public class UriPrivilege {
    public static final int INVISIBLE = 1;
    public static final int CALL = 2;
    public static final int WATCH = 4;
    public static final int MANAGED = 8;
    
    public static int getPrivilege(int ... privs){
        int allPrivileges = 0;
        if (privs == null || privs.length == 0)
            return allPrivileges;
        for (int priv: privs) {
            allPrivileges = allPrivileges | priv;
        }
        return allPrivileges;
    }
    
}
