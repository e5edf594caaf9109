/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2;

public class SapiWebView {
    public static final String EXTRA_SUPPORT_OVERSEAS_PHONE_NUMBER = "extra_support_overseas_phone_number";
}
