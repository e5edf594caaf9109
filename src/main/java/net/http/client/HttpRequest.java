package net.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers that every request of the HTTP layer carries (set once at application start).
 */
public final class HttpRequest {

    private static final Map<String, String> DEFAULT_HEADERS = new LinkedHashMap<String, String>();

    private HttpRequest() {
    }

    public static synchronized void addHeader(String name, String value) {
        DEFAULT_HEADERS.put(name, value);
    }

    public static void setClientVersions(String versionCode, String buildNumber) {
        addHeader("n-client-version", versionCode);
        addHeader("n-client-build", buildNumber);
    }

    public static void setAppVersion(String appVersion) {
        addHeader("n-app-version", appVersion);
    }

    public static synchronized Map<String, String> getDefaultHeaders() {
        return new LinkedHashMap<String, String>(DEFAULT_HEADERS);
    }
}
