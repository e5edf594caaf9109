/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2;

/** A signed-in passport session. */
public class SapiAccount {
    public String uid;
    public String username;
    public String displayname;
    public String bduss;

    @Override
    public String toString() {
        return "SapiAccount{uid=" + uid + ", username=" + username + ", displayname=" + displayname + "}";
    }
}
