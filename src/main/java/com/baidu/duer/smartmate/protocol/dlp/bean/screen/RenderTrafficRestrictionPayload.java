/*
 * Render payload for a city's driving restriction: today's and tomorrow's restricted tail numbers,
 * the rule text, and a per-weekday list. All values are strings, most of them already localized
 * for display; only date uses a fixed year-month-day form. Nothing here parses or validates them.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

public class RenderTrafficRestrictionPayload extends RenderPayload {

    private String city; // 城市名称
    /**
     * A plain string that is never parsed here, so a change to its format affects only readers
     * that parse it.
     */
    private String date; // 限行日期。 2017-11-21
    private String dateDescription; // 限行日期，本地化的
    private String day; // 周几。 本地化的
    private String nextDayDateDescription; // 明天限行日期。本地化的
    private String nextDayRestriction; // 明天的限行尾号。本地化的
    /**
     * Held as display text rather than digits, so a value such as 4和9 stays a string; readers must
     * parse it if they need the digits.
     */
    private String restriction; // 今日限行尾号。本地化的
    private String restrictionRule; // 限行规则，是今日限行还是本周限行。本地化的
    /**
     * Null unless set; the getter returns the stored list itself, so edits made through it change
     * this payload.
     */
    private List<WeekRestriction> weekRestriction;

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
    }

    public String getDateDescription() {
        return dateDescription;
    }

    public String getDay() {
        return day;
    }

    public String getNextDayDateDescription() {
        return nextDayDateDescription;
    }

    public String getNextDayRestriction() {
        return nextDayRestriction;
    }

    public String getRestriction() {
        return restriction;
    }

    public String getRestrictionRule() {
        return restrictionRule;
    }

    public List<WeekRestriction> getWeekRestriction() {
        return weekRestriction;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateDescription(String dateDescription) {
        this.dateDescription = dateDescription;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setNextDayDateDescription(String nextDayDateDescription) {
        this.nextDayDateDescription = nextDayDateDescription;
    }

    public void setNextDayRestriction(String nextDayRestriction) {
        this.nextDayRestriction = nextDayRestriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public void setRestrictionRule(String restrictionRule) {
        this.restrictionRule = restrictionRule;
    }

    public void setWeekRestriction(List<WeekRestriction> weekRestriction) {
        this.weekRestriction = weekRestriction;
    }

    /**
     * One weekday entry: the day name and that day's restricted tail numbers, both stored as
     * strings.
     */
    public static class WeekRestriction {

        private String day; // 周几。 周一
        private String restriction; // 该天的限行尾号。 4和9

        public String getDay() {
            return day;
        }

        public String getRestriction() {
            return restriction;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setRestriction(String restriction) {
            this.restriction = restriction;
        }
    }
}
