package com.valvirex.vulture.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valvirex.vulture.api.business.CallRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordSearcherTest {

    private static CallRecordSearchModel record(String name, String number) {
        CallRecord item = new CallRecord();
        item.setDisplayName(name);
        item.setDailNumber(number);
        return new CallRecordSearchModel(item);
    }

    @Test
    public void numbersMatchBeforeNamesAndResultsSortByWhereTheMatchStarts() {
        CallRecordSearchModel jane = record("Jane", "13800");
        CallRecordSearchModel tom = record("Tom", "80013");
        CallRecordSearchModel dan = record("Dan", "555");
        ArrayList<CallRecordSearchModel> all = new ArrayList<>(Arrays.asList(jane, tom, dan));

        ArrayList<CallRecordSearchModel> byNumber = RecordSearcher.filterRecords(all, "800");
        assertEquals(Arrays.asList(tom, jane), byNumber);
        assertEquals(SearchType.SearchByPhoneNumber, jane.getSearchType());
        assertEquals(2, jane.getMatchStart());

        // "26" spells "an" on the keypad: Jane and Dan match by name, from their second letter.
        ArrayList<CallRecordSearchModel> byName = RecordSearcher.filterRecords(all, "26");
        assertEquals(Arrays.asList(jane, dan), byName);
        assertEquals(SearchType.SearchByName, dan.getSearchType());
        assertEquals("an", dan.getMatchedText().toString());
        assertEquals(SearchType.SearchByNull, tom.getSearchType());

        assertEquals(3, RecordSearcher.filterRecords(all, null).size());
    }
}
