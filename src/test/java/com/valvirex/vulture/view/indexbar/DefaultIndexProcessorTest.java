package com.valvirex.vulture.view.indexbar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultIndexProcessorTest {

    static final class Entry implements IndexableItem {
        final String target;
        String tag;

        Entry(String target) {
            this.target = target;
        }

        @Override
        public String getTarget() {
            return target;
        }

        @Override
        public String getBaseIndexTag() {
            return tag;
        }

        @Override
        public void setBaseIndexTag(String tag) {
            this.tag = tag;
        }
    }

    private static List<Entry> entries(String... targets) {
        List<Entry> list = new ArrayList<Entry>();
        for (String t : targets) {
            list.add(new Entry(t));
        }
        return list;
    }

    private static String order(List<Entry> list) {
        StringBuilder b = new StringBuilder();
        for (Entry e : list) {
            b.append(e.target).append('/').append(e.tag).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void simpleSortGroupsByFirstLetterKeepsOrderWithinAGroupAndPutsOthersLast() {
        List<Entry> list = entries("zoe", "7up", "bob", "Amy", "", "ann");
        new DefaultIndexProcessor().sortSimply(list);
        assertEquals("Amy/A ann/A bob/B zoe/Z 7up/# /#", order(list));
    }

    @Test
    public void strictSortAlsoOrdersByTheWholeTarget() {
        List<Entry> list = entries("anna", "Adam", "#x", "ben");
        DefaultIndexProcessor processor = new DefaultIndexProcessor();
        processor.prepareStrictSort(list);
        processor.sortStrictly(list);
        assertEquals("Adam/A anna/A ben/B #x/#", order(list));
    }

    @Test
    public void customIndexesCollectEachTagOnceAndFixedLabelsStayAsTheyAre() {
        List<Entry> list = entries("bob", "amy", "ben", "9");
        DefaultIndexProcessor processor = new DefaultIndexProcessor();
        processor.sortSimply(list);

        List<String> custom = new ArrayList<String>();
        processor.buildIndexDatas(list, custom);
        assertEquals(Arrays.asList("A", "B", "#"), custom);

        List<String> fixed = Arrays.asList(IndexBar.indexLabels);
        processor.buildIndexDatas(list, fixed);
        assertEquals(27, fixed.size());
    }
}
