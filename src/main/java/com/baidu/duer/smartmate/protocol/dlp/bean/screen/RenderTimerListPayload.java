/*
 * Render payload that lists timers. Each Timer inherits a delete URL and a token from
 * BaseRenderAlertBean and adds a localized duration, a localized scheduled time, and that same
 * time in milliseconds. There are only plain getters and setters, and this class does not keep the
 * two scheduled-time forms in sync.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

/**
 * 计时器列表渲染发送给移动端APP的结构
 *
 */
public class RenderTimerListPayload extends RenderPayload {

    /** 计时器列表，计时器的渲染信息 */
    private List<Timer> timers;

    public List<Timer> getTimers() {
        return timers;
    }

    public void setTimers(List<Timer> timers) {
        this.timers = timers;
    }

    /**
     * Extends BaseRenderAlertBean, so each timer carries its own token, separate from the payload
     * token declared in RenderPayload.
     */
    public static class Timer extends BaseRenderAlertBean {
        /** 计时时长，本地化*/
        private String formattedDuration;
        /** 计时计划执行时间，本地化。 */
        private String scheduledTime;
        /** 计划执行时间的毫秒数 */
        private long scheduledTimeInMillisecond;

        public String getFormattedDuration() {
            return formattedDuration;
        }

        public String getScheduledTime() {
            return scheduledTime;
        }

        public long getScheduledTimeInMillisecond() {
            return scheduledTimeInMillisecond;
        }

        public void setFormattedDuration(String formattedDuration) {
            this.formattedDuration = formattedDuration;
        }

        public void setScheduledTime(String scheduledTime) {
            this.scheduledTime = scheduledTime;
        }

        public void setScheduledTimeInMillisecond(long scheduledTimeInMillisecond) {
            this.scheduledTimeInMillisecond = scheduledTimeInMillisecond;
        }
    }
}
