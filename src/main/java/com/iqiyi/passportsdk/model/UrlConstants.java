/*
 * Shared string constants: three page URLs, plus a product code and a business id kept as plain
 * text.
 */
package com.iqiyi.passportsdk.model;

public class UrlConstants {
    public static final String LOGIN_PROTOCOL_URL = "https://www.videoportal.example/common/loginProtocol.html";
    public static final String PRIVACY_URL = "https://www.videoportal.example/common/popupprivacyh5.html";

    public static final String PRODUCT_CODE = "02023501010000000000";
    public static final String BUSINESS_ID = "322";
    public static final String CANCELLATION_URL = "https://www.videoportal.example/common/popupcancellationh5.html";
}
