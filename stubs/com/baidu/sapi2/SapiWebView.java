/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2;

public class SapiWebView {
    public static final String EXTRA_SUPPORT_OVERSEAS_PHONE_NUMBER = "extra_support_overseas_phone_number";
}
