package com.valvirex.vulture.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerUrisTest {

    @Test
    public void restUrisCarryTheServerTheSignedInUserAndTheSessionKeyOnce() {
        ServerUris.setServerHost("api.test");
        ServerUris.setSecurityKey("k1");
        ServerUris.setCurrentUserId(42);

        URI buddies = new ServerUris().buddyListUri();
        assertEquals("https://api.test:443/api/rest/v3/users/42/buddyList?state=friend&securityKey=k1",
                buddies.toString());
        assertEquals("https://api.test:443/api/rest/v3/getVersionInfo?platform=android&appVersion=3.1&securityKey=k1",
                ServerUris.appVersionInfoUri("3.1").toString());

        assertEquals("https://h/p?a=1&securityKey=k1", ServerUris.appendSecurityKey("https://h/p?a=1"));
        assertEquals("https://h/p?securityKey=k1", ServerUris.appendSecurityKey("https://h/p"));
        assertEquals("https://h/p?securityKey=k0", ServerUris.appendSecurityKey("https://h/p?securityKey=k0"));

        ServerUris.setSecurityKey("k2");
        assertEquals("securityKey=k2", new ServerUris().eventReportUri().getQuery());
    }
}
