package com.google.android.gms.maps.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Binder;

import com.google.android.gms.common.internal.safeparcel.SafeParcelBytes;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapLongClickBinderTest {

    private static class Listener extends g_2 {
        final List<LatLng> received = new ArrayList<>();

        @Override
        public void a(LatLng latlng) {
            received.add(latlng);
        }
    }

    @Test
    public void longClickCrossesTheBinderWithAndWithoutAPoint() throws Exception {
        Listener listener = new Listener();
        q remote = new an(listener);
        remote.a(new LatLng(31.25, 121.5));
        remote.a(null);
        assertEquals(2, listener.received.size());
        assertEquals(new LatLng(31.25, 121.5), listener.received.get(0));
        assertNull(listener.received.get(1));
    }

    @Test
    public void localBinderIsReturnedAsItselfAndForeignOneIsWrapped() {
        Listener listener = new Listener();
        assertSame(listener, g_2.a(listener));
        assertEquals(an.class, g_2.a(new Binder()).getClass());
        assertNull(g_2.a((android.os.IBinder) null));
    }

    @Test
    public void parcelableExtraRoundTripsAndMissingKeyGivesNull() {
        Intent intent = new Intent();
        SafeParcelBytes.putParcelableExtra(new LatLng(-33.5, 151.25), intent, "point");
        assertEquals(new LatLng(-33.5, 151.25), SafeParcelBytes.getParcelableExtra(intent, "point", LatLng.CREATOR));
        assertNull(SafeParcelBytes.getParcelableExtra(intent, "other", LatLng.CREATOR));
    }
}
