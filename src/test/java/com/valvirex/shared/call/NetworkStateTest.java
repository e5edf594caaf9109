package com.valvirex.shared.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkStateTest {

    @Test
    public void stateCrossesTheServiceBinderUnchanged() {
        NetworkState state = new NetworkState(NetworkState.NetworkType.MOBILE, "10.1.2.3", "",
                NetworkState.MobileNetworkClass.CLASS_4G);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NetworkState copy = NetworkState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(NetworkState.NetworkType.MOBILE, copy.getType());
        assertEquals("10.1.2.3", copy.getIpAddr());
        assertEquals(NetworkState.MobileNetworkClass.CLASS_4G, copy.getMobileNetworkClass());
        assertTrue(copy.isActive());
        assertFalse(new NetworkState(NetworkState.NetworkType.UN_KNOWN, "Unavailable", "").isActive());
    }

    @Test
    public void mobileSubtypesMapToTheirGeneration() {
        assertEquals(NetworkState.MobileNetworkClass.CLASS_2G,
                NetworkState.MobileNetworkClass.getNetworkClass(null, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(NetworkState.MobileNetworkClass.CLASS_3G,
                NetworkState.MobileNetworkClass.getNetworkClass(null, TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals(NetworkState.MobileNetworkClass.CLASS_3G_CHINA_MOBILE,
                NetworkState.MobileNetworkClass.getNetworkClass(null, TelephonyManager.NETWORK_TYPE_TD_SCDMA));
        assertEquals(NetworkState.MobileNetworkClass.CLASS_4G,
                NetworkState.MobileNetworkClass.getNetworkClass(null, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(NetworkState.MobileNetworkClass.CLASS_UNKNOWN,
                NetworkState.MobileNetworkClass.getNetworkClass(null, TelephonyManager.NETWORK_TYPE_UNKNOWN));
    }

    @Test
    public void callSessionKeepsItsLayoutAcrossTheBinder() {
        CallSession session = new CallSession();
        session.setCallIndex(3);
        session.setCallMode(CallMode.CallMode_AudioOnly);
        session.setDialOut(true);
        session.setMeetingId("9001");
        session.setLayoutInfos(new ArrayList<com.valvirex.shared.SDKLayoutInfo>());
        Parcel parcel = Parcel.obtain();
        session.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CallSession copy = CallSession.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3, copy.getCallIndex());
        assertEquals(CallMode.CallMode_AudioOnly, copy.getCallMode());
        assertTrue(copy.isDialOut());
        assertEquals("9001", copy.getMeetingId());
        assertEquals(0, copy.getLayoutInfos().size());
    }
}
