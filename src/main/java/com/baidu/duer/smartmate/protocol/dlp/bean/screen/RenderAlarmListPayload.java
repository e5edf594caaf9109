package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

/**
 * RenderAlarmList: the alarms set on the device.
 */
public class RenderAlarmListPayload extends RenderPayload {

    private List<Alarm> alarms;

    public List<Alarm> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    public static class Alarm extends BaseRenderAlertBean {
        private String time;
        private String date;
        private String repeat;
        private String content;
        private boolean active;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean getActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
