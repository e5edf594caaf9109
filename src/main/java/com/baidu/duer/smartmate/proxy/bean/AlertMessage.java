/*
 * Gson model of an alert report: lists of active and all alerts plus a token, with AlertBean
 * describing one alarm or timer. AlertBean keeps status and type as raw strings from the payload
 * and converts them to enums only when asked. Two beans are equal exactly when their tokens are.
 */
package com.baidu.duer.smartmate.proxy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertMessage {
    public static final String STATUS = "Status";
    public static final String ALERT_STARTED = "AlertStarted";

    public static final String ALERT_STOPPED = "AlertStopped";

    /**
     * These JSON keys are snake_case (active_alerts, all_alerts), while token is read from a key
     * spelled like the field.
     */
    @SerializedName("active_alerts")
    List<AlertBean> activeAlerts;
    @SerializedName("all_alerts")
    List<AlertBean> allAlerts;
    private String token;

    public List<AlertBean> getActiveAlerts() {
        return activeAlerts;
    }

    public List<AlertBean> getAllAlerts() {
        return allAlerts;
    }

    public String getToken() {
        return token;
    }

    public void setActiveAlerts(List<AlertBean> activeAlerts) {
        this.activeAlerts = activeAlerts;
    }

    public void setAllAlerts(List<AlertBean> allAlerts) {
        this.allAlerts = allAlerts;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class AlertBean {
        /**
         * 状态枚举
         */

        public enum Status {
            /**
             * Target of getStatusEnum, with unkonwn as its fallback for unrecognised text.
             */
            pause, stopped, sounding, wait, unkonwn
        }

        /**
         * 类型枚举
         */
        public enum Type {
            /**
             * Each constant carries the uppercase wire string, ALARM or TIMER, which getTypeEnum
             * compares against instead of the constant name.
             */
            alarm("ALARM"), timer("TIMER");

            private String val;

            Type(String val) {
                this.val = val;
            }

            public String getVal() {
                return val;
            }
        }

        /**
         * Fields without SerializedName are read from identically spelled JSON keys; absent
         * numeric fields stay 0 and absent strings stay null.
         */
        String scheduledTime;
        String date;
        String token;
        String status;
        String type;
        String content;
        /**
         * repeat_type is renamed, while duration and remains are plain longs whose unit this class
         * does not fix.
         */
        @SerializedName("repeat_type")
        String repeatType;
        long duration;
        long remains;

        /**
         * 可直接显示的格式化时间
         */
        @SerializedName("format_time")
        String formatTime;

        /**
         * 可直接显示的格式化时长
         */
        @SerializedName("format_duration")
        String formatDuration;

        /**
         * 可直接显示的格式化剩余时间
         */

        @SerializedName("format_remains")
        String formatRemains;

        public String getScheduledTime() {
            return scheduledTime;
        }

        public String getDate() {
            return date;
        }

        public String getToken() {
            return token;
        }

        public String getStatus() {
            return status;
        }

        /**
         * 获取状态枚举
         */
        public Status getStatusEnum() {
            // Compares the raw text with enum names, case-sensitively: "sounding" gives sounding,
            // but "SOUNDING", null or any text other than pause, sounding or stopped gives
            // unkonwn.
            if (Status.pause.name().equals(status)) {
                return Status.pause;
            } else if (Status.sounding.name().equals(status)) {
                return Status.sounding;
            } else if (Status.stopped.name().equals(status)) {
                return Status.stopped;
            }

            return Status.unkonwn;
        }

        public String getType() {
            return type;
        }

        /**
         * Matches the uppercase wire values: "TIMER" gives timer, while "timer", null or anything
         * else gives null, so callers must handle a null result.
         */
        public Type getTypeEnum() {
            if (Type.alarm.getVal().equals(type)) {
                return Type.alarm;
            } else if (Type.timer.getVal().equals(type)) {
                return Type.timer;
            }

            return null;
        }

        public String getContent() {
            return content;
        }

        public String getRepeatType() {
            return repeatType;
        }

        public long getDuration() {
            return duration;
        }

        public long getRemains() {
            return remains;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public String getFormatDuration() {
            return formatDuration;
        }

        public String getFormatRemains() {
            return formatRemains;
        }

        public void setScheduledTime(String scheduledTime) {
            this.scheduledTime = scheduledTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRepeatType(String repeatType) {
            this.repeatType = repeatType;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setRemains(long remains) {
            this.remains = remains;
        }

        public void setFormatTime(String formatTime) {
            this.formatTime = formatTime;
        }

        public void setFormatDuration(String formatDuration) {
            this.formatDuration = formatDuration;
        }

        public void setFormatRemains(String formatRemains) {
            this.formatRemains = formatRemains;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            AlertBean alertBean = (AlertBean) o;

            // Identity is the token alone, so two alerts with the same token but a different
            // status or time are equal; a null token on this object throws NullPointerException.
            return token.equals(alertBean.token);

        }

        @Override
        public int hashCode() {
            // Hashes only the token to stay consistent with equals; the token must be non-null, as
            // in equals.
            return token.hashCode();
        }
    }
}
