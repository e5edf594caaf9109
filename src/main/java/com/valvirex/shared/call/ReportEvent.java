package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReportEvent implements Serializable, Parcelable {
    public static final String EVENT_ASSERT = "AssertEvent";
    public static final String EVENT_ALARM = "AlarmEvent";
    public static final String EVENT_USER_COMPLAIN = "UserComplainEvent";
    public static final String EVENT_LOGIN = "LoginEvent";
    public static final String EVENT_CALL = "CallEvent";
    public static final String EVENT_OTHER = "OtherEvent";
    private static final long serialVersionUID = -3102179770388270472L;
    //device;time;collection;module;description;details
    private static final String FORMAT_TEMPLATE = "%s;%s;%s;%s;%s;%s";
    /**
     * Millisecond precision. Locale.US keeps the digits ASCII whatever the device locale.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    private int id;
    private String collection;
    private static final DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
    private ReportContent content = new ReportContent();

    /**
     * Formats the current wall-clock time with DATE_FORMAT, for example "HH:mm:ss.SSS" ending in
     * three millisecond digits.
     */
    public static String getFormatTime() {
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the collection
     */
    public String getCollection() {
        return collection;
    }

    /**
     * @return the description
     */
    public String getContent() {
        // All content getters and setters delegate to the ReportContent held here, so content must
        // be non-null before any of them is called. It is created with the event.
        return content.getContent();
    }

    public ReportContent getContentOrg() {
        return content;
    }

    /**
     * @return the details
     */
    public String getDetails() {
        return content.getDetails();
    }

    /**
     * @return the device
     */
    public String getDevice() {
        return content.getDevice();
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the module
     */
    public String getModule() {
        return content.getModule();
    }

    /**
     * @return the time
     */
    public String getTime() {
        return content.getTime();
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setContent(String content) {
        this.content.setContent(content);
    }

    /**
     * @param details
     *            the details to set
     */
    public void setDetails(String details) {
        this.content.setDetails(details);
    }

    /**
     * @param device
     *            the device to set
     */
    public void setDevice(String device) {
        this.content.setDevice(device);
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param module
     *            the module to set
     */
    public void setModule(String module) {
        this.content.setModule(module);
    }

    /**
     * @param time
     *            the time to set
     */
    public void setTime(String time) {
        this.content.setTime(time);
    }

    @Override
    public String toString() {
        // Fields come out in the order of the template comment above, separated by ';'. A null
        // field prints as "null", and a ';' inside a value is not escaped.
        return String.format(Locale.US,FORMAT_TEMPLATE, content.getDevice(), content.getTime(), collection, content.getModule(),
                content.getContent(), content.getDetails());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelled through Java serialization, so every field reachable from this object must be
        // serializable at write time.
        dest.writeSerializable(this);
    }

    public static final Creator<ReportEvent> CREATOR = new Creator<ReportEvent>() {

        @Override
        public ReportEvent createFromParcel(Parcel source) {
            return (ReportEvent) source.readSerializable();
        }

        @Override
        public ReportEvent[] newArray(int size) {
            return new ReportEvent[size];
        }
    };

}
