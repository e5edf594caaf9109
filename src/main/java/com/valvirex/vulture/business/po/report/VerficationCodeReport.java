/*
 * Report payload for a verification code event, adding the code type, delivery way, action and
 * phone number to the base device fields. It can be built empty and filled through setters, or
 * filled at once through the four-argument constructor. Either way, the base timestamp is the
 * construction time.
 */
package com.valvirex.vulture.business.po.report;

public class VerficationCodeReport extends BaseContent {
    /**
     * 验证码的类型
     */
    private String biztype;

    /**
     * 验证码推送方式
     */
    private String promotedway;

    /**
     * 行为类型
     */
    private String action;

    /**
     * Stored exactly as given, with no format check.
     */
    private String phonenumber;

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getPromotedway() {
        return promotedway;
    }

    public void setPromotedway(String promotedway) {
        this.promotedway = promotedway;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Leaves all four fields null so they can be set one by one.
     */
    public VerficationCodeReport() {
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    /**
     * The argument order is biztype, promotedway, action, phonenumber; because all four are
     * strings, swapping two of them still compiles.
     */
    public VerficationCodeReport(String biztype, String promotedway, String action, String phonenumber) {
        this.biztype = biztype;
        this.promotedway = promotedway;
        this.action = action;
        this.phonenumber = phonenumber;
    }
}
