/*
 * Serves as the common message type, copying MessageItem fields through setMessage, with empty
 * decode and encode hooks that subclasses override to map content JSON to typed fields.
 * getTimeDescription builds a chat timestamp label once and caches it. The label depends on
 * whether the message falls today, yesterday, earlier this week, this year or an earlier year.
 */
package com.valvirex.vulture.activity.business.message.model;

import android.text.TextUtils;

import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.vulture.utils.ContextUtil;
import com.eldeza.xiaodu.R;

import java.util.Calendar;

/**
 * message entity for overall
 */
public class BaseMessage extends MessageItem implements IMessageParse {

    /**
     * Per-message display flags that are not set by setMessage; they are left for the list code to
     * set.
     */
    public boolean isShowTime = false;
    /**
     * Cached label; it stays null until the first getTimeDescription call.
     */
    private String timeDescription;
    public boolean isUploading;
    public long nemoId;

    @Override
    public void decodeMessageContent() {

    }

    @Override
    public void encodeMessageContent() {

    }

    /**
     * Types 2, 3 and 4 are the image, audio and video codes used by the subclass constructors.
     */
    public boolean isMediaMessage() {
        return this.type == 2 || this.type == 4
                || this.type == 3;
    }

    /**
     * Copies the stored item's fields but not nemoId, which subclasses read from content in
     * decodeMessageContent, so call this before decoding.
     */
    public void setMessage(MessageItem messageItem) {
        this.msgId = messageItem.msgId;
        this.serverMsgId = messageItem.serverMsgId;
        this.isAuthor = messageItem.isAuthor;
        this.sessionId = messageItem.sessionId;
        this.senderId = messageItem.senderId;
        this.time = messageItem.time;
        this.content = messageItem.content;
        this.type = messageItem.type;
        this.sendState = messageItem.sendState;
        this.isRead = messageItem.isRead;
        this.seq = messageItem.seq;
        this.localPath = messageItem.localPath;
        this.toId = messageItem.toId;
        this.toType = messageItem.toType;
        this.deviceID = messageItem.deviceID;
        this.imageId = messageItem.imageId;
        this.isAudioRead = messageItem.isAudioRead;
    }

    public String getTimeDescription(Calendar curTime){

        // Computed only once; later calls return the cached text even if curTime has moved on.
        if(null == timeDescription){
            int curWeek = curTime.get(Calendar.WEEK_OF_YEAR);
            int curYear = curTime.get(Calendar.YEAR);
            int curMonth = curTime.get(Calendar.MONTH);
            int curDay = curTime.get(Calendar.DAY_OF_YEAR);

            Calendar current = Calendar.getInstance();
            current.setTimeInMillis(this.time);

            int week = current.get(Calendar.WEEK_OF_YEAR);
            int year = current.get(Calendar.YEAR);
            int month = current.get(Calendar.MONTH);
            int day = current.get(Calendar.DAY_OF_YEAR);
            int ampm = current.get(Calendar.AM_PM);
            // HOUR is the 12-hour field, 0..11; only the afternoon branch maps 0 to 12.
            int hour = current.get(Calendar.HOUR);
            int minute = current.get(Calendar.MINUTE);
            int dayOfWeek = current.get(Calendar.DAY_OF_WEEK);

            // Subtracting a day from a clone and comparing year and day-of-year also catches
            // yesterday across a year boundary, for example 31 December seen on 1 January.
            Calendar yesterday = (Calendar) curTime.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            boolean isYesterday = yesterday.get(Calendar.YEAR) == year && yesterday.get(Calendar.DAY_OF_YEAR) == day;

            String hoursAndMinutes;
            if (ampm == Calendar.AM) {
                // Minutes below 10 get a leading zero, so 9:05 renders as 9:05 rather than 9:5.
                hoursAndMinutes = ContextUtil.getContext().getString(R.string.morning) + " " + hour + ":" + (minute < 10 ? "0" : "") + minute;
            } else {
                hour = hour == 0 ? 12 : hour;
                hoursAndMinutes = ContextUtil.getContext().getString(R.string.afternoon) + " " + hour + ":" + (minute < 10 ? "0" : "") + minute;
            }

            //in current month, or yesterday
            if (curYear == year && month == curMonth || isYesterday) {

                //in current day
                if (day == curDay) {

                    timeDescription = hoursAndMinutes;

                } else if (curDay > day || isYesterday) {

                    //  yesterday
                    if (isYesterday) {

                        timeDescription = ContextUtil.getContext().getString(R.string.yesterday) + " " + hoursAndMinutes;

                        //other day, this week
                    } else if (week == curWeek) {

                        String dayOfWeekString = "";

                        switch (dayOfWeek) {
                            case Calendar.MONDAY:
                                dayOfWeekString = ContextUtil.getContext().getString(R.string.monday);
                                break;
                            case Calendar.TUESDAY:
                                dayOfWeekString = ContextUtil.getContext().getString(R.string.tuesday);
                                break;
                            case Calendar.WEDNESDAY:
                                dayOfWeekString = ContextUtil.getContext().getString(R.string.wednesday);
                                break;
                            case Calendar.THURSDAY:
                                dayOfWeekString = ContextUtil.getContext().getString(R.string.thursday);
                                break;
                            case Calendar.FRIDAY:
                                dayOfWeekString = ContextUtil.getContext().getString(R.string.friday);
                                break;
                            case Calendar.SATURDAY:
                                dayOfWeekString = ContextUtil.getContext().getString(R.string.staurday);
                                break;
                            case Calendar.SUNDAY
                                    :
                                dayOfWeekString = ContextUtil.getContext().getString(R.string.sunday);
                                break;
                            default:
                                break;
                        }

                        // The weekday name is joined to the time with no space, unlike the
                        // yesterday label.
                        timeDescription = dayOfWeekString + hoursAndMinutes;
                    }
                }

            }

            //other day
            if (TextUtils.isEmpty(timeDescription)) {

                int dayInMonth = current.get(Calendar.DAY_OF_MONTH);
                if (curYear == year) {
                    // Calendar.MONTH is zero-based, so March 5 has month 2 and renders as 3, month
                    // string, 5, day string, then the time.
                    timeDescription = (month+1) + ContextUtil.getContext().getString(R.string.month) + dayInMonth + ContextUtil.getContext().getString(R.string.day)  + " " + hoursAndMinutes;
                } else {
                    timeDescription = year + ContextUtil.getContext().getString(R.string.year)  + (month+1) + ContextUtil.getContext().getString(R.string.month) + dayInMonth + ContextUtil.getContext().getString(R.string.day) + " " +  hoursAndMinutes;
                }

            }

        }

        return timeDescription;
    }
}
