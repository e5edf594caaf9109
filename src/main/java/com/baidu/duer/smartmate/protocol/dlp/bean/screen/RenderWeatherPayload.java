/*
 * Holds weather card data as plain mutable fields. The top level carries the asked-about place,
 * date, period and time-zone text, plus two lists: alarms and per-day forecasts. Each forecast can
 * in turn hold a list of indexes and an icon, so the data nests three levels: payload, then
 * WeatherForecast, then Index. Nothing is computed or validated. Every getter returns its field as
 * stored and every setter overwrites it, so a null or empty list passes straight through. It
 * inherits whatever RenderPayload defines.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

/**
 * No field has an initializer, so any field whose setter is never called stays null; a reader must
 * null-check both lists before iterating them.
 */
public class RenderWeatherPayload extends RenderPayload {
    private List<Alarm> alarms;
    private String askingDate;
    private String askingDateDescription;
    private String askingDay;
    private String askingPeriod;
    private String askingType;
    private String city;
    private String county;
    private String description;
    private String timeZone;
    /**
     * Kept in the order supplied; nothing in this class sorts the entries by date or removes
     * duplicate days.
     */
    private List<WeatherForecast> weatherForecast;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * payload.
     */
    public List<Alarm> getAlarms() {
        return alarms;
    }

    public String getAskingDate() {
        return askingDate;
    }

    public String getAskingDateDescription() {
        return askingDateDescription;
    }

    public String getAskingDay() {
        return askingDay;
    }

    public String getAskingPeriod() {
        return askingPeriod;
    }

    public String getAskingType() {
        return askingType;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDescription() {
        return description;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public List<WeatherForecast> getWeatherForecast() {
        return weatherForecast;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change what getAlarms
     * returns.
     */
    public void setAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    public void setAskingDate(String askingDate) {
        this.askingDate = askingDate;
    }

    public void setAskingDateDescription(String askingDateDescription) {
        this.askingDateDescription = askingDateDescription;
    }

    public void setAskingDay(String askingDay) {
        this.askingDay = askingDay;
    }

    public void setAskingPeriod(String askingPeriod) {
        this.askingPeriod = askingPeriod;
    }

    public void setAskingType(String askingType) {
        this.askingType = askingType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setWeatherForecast(List<WeatherForecast> weatherForecast) {
        this.weatherForecast = weatherForecast;
    }

    /**
     * One alert, with city, content, level and type all held as free strings; this class never
     * ranks or compares levels.
     */
    public static class Alarm {
        private String city;
        private String content;
        private String level;
        private String type;

        public String getCity() {
            return this.city;
        }

        public String getContent() {
            return this.content;
        }

        public String getLevel() {
            return this.level;
        }

        public String getType() {
            return this.type;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One entry of the forecast list; temperatures and air quality are held as strings, while pm25
     * and currentPM25 are primitive longs.
     */
    public static class WeatherForecast {
        private String airQuality;
        private String currentAirQuality;
        /**
         * As a primitive long this reads as 0 when never set, so a missing value cannot be told
         * apart from a real reading of 0; the same holds for pm25.
         */
        private long currentPM25;
        private String currentTemperature;
        private String date;
        private String day;
        /**
         * High and low temperatures are stored as text, so a caller must parse them before
         * comparing numerically, and null means the value was never set.
         */
        private String highTemperature;
        private List<Index> indexes;
        private String lowTemperature;
        private long pm25;
        private String weatherCondition;
        /**
         * Holds whatever ImageStructure reference was set, shared with the setter's caller, or
         * null when absent.
         */
        private ImageStructure weatherIcon;
        private String windCondition;

        /**
         * Nested inside WeatherForecast, so outside code names it WeatherForecast.Index; each one
         * holds a type, level and suggestion string.
         */
        public static class Index {
            private String level;
            private String suggestion;
            private String type;

            public String getLevel() {
                return this.level;
            }

            public String getSuggestion() {
                return this.suggestion;
            }

            public String getType() {
                return this.type;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setSuggestion(String suggestion) {
                this.suggestion = suggestion;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public String getAirQuality() {
            return this.airQuality;
        }

        public String getCurrentAirQuality() {
            return this.currentAirQuality;
        }

        public long getCurrentPM25() {
            return this.currentPM25;
        }

        public String getCurrentTemperature() {
            return this.currentTemperature;
        }

        public String getDate() {
            return this.date;
        }

        public String getDay() {
            return this.day;
        }

        public String getHighTemperature() {
            return this.highTemperature;
        }

        /**
         * Returns the stored list itself, or null when setIndexes was never called.
         */
        public List<Index> getIndexes() {
            return this.indexes;
        }

        public String getLowTemperature() {
            return this.lowTemperature;
        }

        public long getPm25() {
            return this.pm25;
        }

        public String getWeatherCondition() {
            return this.weatherCondition;
        }

        public ImageStructure getWeatherIcon() {
            return this.weatherIcon;
        }

        public String getWindCondition() {
            return this.windCondition;
        }

        public void setAirQuality(String airQuality) {
            this.airQuality = airQuality;
        }

        public void setCurrentAirQuality(String currentAirQuality) {
            this.currentAirQuality = currentAirQuality;
        }

        /**
         * Accepts any long, negatives included; no range check is made.
         */
        public void setCurrentPM25(long currentPM25) {
            this.currentPM25 = currentPM25;
        }

        public void setCurrentTemperature(String currentTemperature) {
            this.currentTemperature = currentTemperature;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHighTemperature(String highTemperature) {
            this.highTemperature = highTemperature;
        }

        public void setIndexes(List<Index> indexes) {
            this.indexes = indexes;
        }

        public void setLowTemperature(String lowTemperature) {
            this.lowTemperature = lowTemperature;
        }

        public void setPm25(long pm25) {
            this.pm25 = pm25;
        }

        public void setWeatherCondition(String weatherCondition) {
            this.weatherCondition = weatherCondition;
        }

        public void setWeatherIcon(ImageStructure weatherIcon) {
            this.weatherIcon = weatherIcon;
        }

        public void setWindCondition(String windCondition) {
            this.windCondition = windCondition;
        }
    }
}
