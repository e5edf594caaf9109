package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.activity.main.DeviceIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NemoSwitchAdapterTest {

    private static UserDevice device(long id, int events) {
        UserDevice device = new UserDevice();
        device.setId(id);
        device.setEventCount(events);
        return device;
    }

    @Test
    public void indicatorCountsReachOnlyTheDeviceWithTheSameId() {
        NemoSwitchAdapter adapter = new NemoSwitchAdapter(RuntimeEnvironment.getApplication());
        adapter.setDevices(Arrays.asList(device(5, 1), device(6, 0)));

        adapter.updateEventCounts(Arrays.asList(new DeviceIndicator.IndicatorItem(6, "Kitchen", 3),
                new DeviceIndicator.IndicatorItem(9, "Gone", 7)));

        assertEquals(1, adapter.getDevices().get(0).getEventCount());
        assertEquals(3, adapter.getDevices().get(1).getEventCount());
    }
}
