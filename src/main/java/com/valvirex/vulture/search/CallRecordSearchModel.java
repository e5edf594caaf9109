/*
 * Wraps a CallRecord for call-history search. The constructor copies its fields and builds a
 * Contact from the display name for name matching. RecordSearcher later writes how the record
 * matched: search type, matched text, start index and length. SORT_BY_MATCH_START orders matched
 * records by where the match begins.
 */
package com.valvirex.vulture.search;

import com.valvirex.android.contact.model.Contact;
import com.valvirex.vulture.api.business.CallRecord;

import android.utils.ConvertUtils;

import java.util.Comparator;

public class CallRecordSearchModel  {

    /**
     * Not copied from the record; stays 0 until setDeviceType is called.
     */
    private int deviceType;
    private String displayName;
    private String dailNumber;
    private String remoteUrl;
    private int callStatus;
    private long startTime;
    private long endTime;
    private int callType;
    private String userPictureUrl;

    private String roompwd;
    private long deviceId;
    private int hasRead = 0;

    private SearchType searchType;
    /**
     * getMatchedText returns this live buffer, so later clears or replacements change what earlier
     * callers hold.
     */
    private StringBuffer matchedText;
    private Contact contact;

    //The search string matched starting position
    int matchStart;
    private int matchLength;

    /**
     * Single shared comparator; it has no state of its own.
     */
    public static Comparator<CallRecordSearchModel> SORT_BY_MATCH_START = new MatchStartComparator();

    public CallRecordSearchModel(CallRecord item) {
        // The contact is built from the display name alone.
        setContact(new Contact(item.getDisplayName()));
        setSearchType(SearchType.SearchByNull);
        matchedText = new StringBuffer();
        matchedText.delete(0, matchedText.length());
        setMatchStart(-1);
        setMatchLength(0);
        this.remoteUrl = item.getRemoteUrl();
        this.dailNumber = item.getDailNumber();
        this.displayName = item.getDisplayName();
        this.callStatus = item.getCallStatus();
        this.startTime = item.getStartTime();
        this.endTime = item.getEndTime();
        this.callType = item.getCallType();
        this.userPictureUrl = item.getUserPictureUrl();
        this.roompwd = item.getRoompwd();
        this.deviceId = item.getDeviceId();
        this.hasRead = item.getHasRead();
    }

    public int getCallType () {
        return callType;
    }

    public String getFormattedDailNumber() {
        return ConvertUtils.toStringOr ( dailNumber, "" );
    }

    public String getDisplayName () {
        return displayName;
    }

    public String getUserPictureUrl () {
        return userPictureUrl;
    }

    public String getRemoteUrl () {
        return remoteUrl;
    }

    public Contact getContact() {
        return contact;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public void clearMatchedText() {
        // Called at the start of every search so a record keeps no stale match text.
        matchedText.delete(0, matchedText.length());
    }

    public void setMatchedText(String text) {
        // Clears before appending, so the buffer holds only the newest text.
        matchedText.delete( 0, matchedText.length());
        matchedText.append(text);
    }

    public void setMatchStart (int matchStart) {
        this.matchStart = matchStart;
    }

    public void setMatchLength (int matchLength) {
        this.matchLength = matchLength;
    }

    public StringBuffer getMatchedText() {
        return matchedText;
    }

    public long getDeviceId () {
        return deviceId;
    }

    public int getDeviceType () {
        return deviceType;
    }

    public int getCallStatus () {
        return callStatus;
    }

    public long getStartTime () {
        return startTime;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setDeviceType ( int deviceType ) {
        this.deviceType = deviceType;
    }

    public long getEndTime () {
        return endTime;
    }

    public int getHasRead () {
        return hasRead;
    }

    public int getMatchLength () {
        return matchLength;
    }

    public int getMatchStart () {
        return matchStart;
    }

    public String getRoompwd () {
        return roompwd;
    }

    public void setContact ( Contact contact ) {
        this.contact = contact;
    }

    @Override
    public String toString ( ) {
        return "CallRecordSearchModel{" + "displayName='" + displayName + '\'' + ", dailNumber='" + dailNumber + '\'' + ", remoteUrl='" + remoteUrl + '\'' + ", callStatus=" + callStatus + ", startTime=" + startTime + ", endTime=" + endTime + ", callType=" + callType + ", userPictureUrl='" + userPictureUrl + '\'' + ", roompwd='" + roompwd + '\'' + ", deviceId=" + deviceId + ", hasRead=" + hasRead + ", mDeviceType=" + deviceType + '}';
    }
}
