package com.valvirex.android.rest.model.json;

/**
 * <p/>
 * 会话时长（# h）
 * 联系人数（# 个）
 */
public class CallChargeLimit {
    /**
     * Only the home edition string is matched by isExceedLimitTime; the conference and office
     * constants are never checked here.
     */
    public static final String CONF_EXCEED_LIMIT_TIME = "CONF_SESSION_EXCEED_LIMIT_TIME"; // APP 会议时长超限
    private static final String EXCEED_LIMIT_TIME = "HOME_NEMO_SESSION_EXCEED_LIMIT_TIME";//家用版时长超限
    public static final String OFFICE_EXCEED_LIMIT_TIME = "OFFICE_NEMO_SESSION_EXCEED_LIMIT_TIME";//商务版时长超限

    /**
     * These defaults of 4 contacts and 30 minutes stay in place when the server omits the fields.
     */
    public int maxCount = 4; // 联系人数
    public int maxDuration = 30;//会话可用时间
    public String prompt; // 提示内容

    public boolean isExceedLimitTime() {
        return EXCEED_LIMIT_TIME.equals(prompt);
    }
}
