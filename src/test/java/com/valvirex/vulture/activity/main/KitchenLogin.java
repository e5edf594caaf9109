package com.valvirex.vulture.activity.main;

import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.business.DatabaseAccessor;

/**
 * The login that an earlier run left, for the main screen's tests: user 7 with one device (8,
 * "Kitchen", version 1.0), in the circle (5) that the user manages.
 */
final class KitchenLogin {
    final UserProfile user = new UserProfile();
    final UserDevice device = new UserDevice();
    final NemoCircle circle = new NemoCircle();
    final DatabaseAccessor accessor;

    KitchenLogin() throws Exception {
        user.setId(7L);
        device.setId(8L);
        device.setDisplayName("Kitchen");
        device.setUserProfileID(7L);
        device.setType(2);
        device.setSeenDevice(true);
        accessor = Host.storeLogin(user, device);
        NemoVersion version = new NemoVersion();
        version.setId(8L);
        version.setOsVersion("1.0");
        accessor.createOrUpdateUserDeviceNemoVersion(version);
        circle.setId(5L);
        circle.setManager(user);
        circle.setNemo(device);
        accessor.createOrUpdateNemoCircle(circle);
    }
}
