package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Filter;

import com.valvirex.vulture.business.po.UserPhoneContactModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneContactAdapterTest {

    private static void filter(PhoneContactAdapter adapter, String query) throws InterruptedException {
        final boolean[] done = {false};
        adapter.getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void phonePrefixNarrowsAndAWiderQueryBringsRowsBack() throws InterruptedException {
        PhoneContactAdapter adapter = new PhoneContactAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<UserPhoneContactModel>(Arrays.asList(
                        new UserPhoneContactModel("Ann", "13800001111"),
                        new UserPhoneContactModel("Bob", "13912345678"),
                        new UserPhoneContactModel("Cid", "+8613800002222"),
                        new UserPhoneContactModel("Dan", null))));

        filter(adapter, "138");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Ann", PhoneContactAdapter.contacts.get(0).getName());

        filter(adapter, "13");
        assertEquals(2, adapter.getItemCount());

        filter(adapter, "");
        assertEquals(4, adapter.getItemCount());
    }
}
