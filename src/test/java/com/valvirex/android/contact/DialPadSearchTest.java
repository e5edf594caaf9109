package com.valvirex.android.contact;

import static org.junit.Assert.assertEquals;

import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.search.CallRecordSearchModel;
import com.valvirex.vulture.search.RecordSearcher;
import com.valvirex.vulture.search.SearchType;

import org.junit.Test;

import java.util.ArrayList;

public class DialPadSearchTest {

    private static CallRecordSearchModel record(String name, String number) {
        CallRecord r = new CallRecord();
        r.setDisplayName(name);
        r.setDailNumber(number);
        return new CallRecordSearchModel(r);
    }

    @Test
    public void typedDigitsFindNamesByTheirKeysAndNumbersFirst() {
        ArrayList<CallRecordSearchModel> records = new ArrayList<>();
        records.add(record("Grandma Jane", "800111"));
        records.add(record("Kitchen", "555260"));
        records.add(record("Office", "777"));

        ArrayList<CallRecordSearchModel> found = RecordSearcher.filterRecords(records, "526");

        assertEquals(2, found.size());
        assertEquals("Kitchen", found.get(0).getDisplayName());
        assertEquals(SearchType.SearchByPhoneNumber, found.get(0).getSearchType());
        assertEquals("Grandma Jane", found.get(1).getDisplayName());
        assertEquals(SearchType.SearchByName, found.get(1).getSearchType());
        assertEquals("Jan", found.get(1).getMatchedText().toString());
        assertEquals(8, found.get(1).getMatchStart());
    }
}
