/*
 * Filters call records against typed search text and marks each kept record with how it matched. A
 * substring of the dialled number is tried first, then ContactMatcher against the contact. The
 * input records themselves are updated and shared with the returned list, which is sorted by match
 * start.
 */
package com.valvirex.vulture.search;

import com.valvirex.android.contact.model.Contact;
import com.valvirex.android.contact.util.ContactMatcher;

import java.util.ArrayList;
import java.util.Collections;

public class RecordSearcher {

    /**
     * 过滤记录
     */
    public static ArrayList<CallRecordSearchModel> filterRecords( ArrayList<CallRecordSearchModel> records, String t9SearchText) {

        ArrayList<CallRecordSearchModel> mfilterList = new ArrayList<CallRecordSearchModel>();
        if(records!=null){
            // Resets every record first so match data from an earlier search does not survive.
            for(CallRecordSearchModel record : records){
                record.setSearchType(SearchType.SearchByNull);
                record.clearMatchedText();
            }
        }
        if (records == null) return mfilterList;

        if (t9SearchText == null) {
            if (mfilterList != null) mfilterList.clear();
            else mfilterList = new ArrayList<CallRecordSearchModel>();
            mfilterList.addAll(records);
            return mfilterList;
        }
        if (mfilterList != null) mfilterList.clear();
        else mfilterList = new ArrayList<CallRecordSearchModel>();

        Contact c;
        String dailNumber = "";

        int records_size = records.size();
        for(int i = 0; i < records_size; i++) {
            c = records.get(i).getContact();
            dailNumber = records.get( i ).getFormattedDailNumber();
            // Number matches take priority; number 5551234 and text 123 match at index 3 with
            // length 3.
            if (dailNumber.contains ( t9SearchText ) ) {
                records.get( i ).setSearchType( SearchType.SearchByPhoneNumber  );
                records.get( i ).setMatchedText( t9SearchText );
                records.get( i ).setMatchStart(records.get( i ).getFormattedDailNumber().indexOf( t9SearchText ));
                records.get( i ).setMatchLength( t9SearchText.length() );
                mfilterList.add(records.get( i ));
                continue;
            }

            // Otherwise the contact's match keywords are searched in the display name, and indexOf
            // gives -1 when they do not appear there literally.
            if ( ContactMatcher.matches( c, t9SearchText ) ) {
                records.get( i ).setSearchType( SearchType.SearchByName  );
                records.get( i ).setMatchedText( c.getMatchKeywords().toString () );
                records.get( i ).setMatchStart(records.get( i ).getDisplayName().indexOf( c.getMatchKeywords().toString () ));
                records.get( i ).setMatchLength( records.get( i ).getMatchedText().length() );
                mfilterList.add( records.get( i ) );
                continue;
            }

        }

        if (mfilterList.size() > 0) {
            // Records whose match begins earlier come first; Collections.sort is stable, so ties
            // keep their input order.
            Collections.sort(mfilterList, CallRecordSearchModel.SORT_BY_MATCH_START);
        }
        return mfilterList;
    }

}
