/*
 * Resolves a hostname through an HTTP resolution service in two steps. It first fetches a server
 * address built from serverUrl and appKey and caches it. It then asks that server for the
 * hostname's IPs and picks one at random. fetchIp makes each request and sends a random
 * Check-Number header with it.
 */
package com.iqiyi.security.fingerprint.Utils;

import com.iqiyi.security.fingerprint.FingerprintLog;

import java.io.IOException;
import java.util.Random;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ServerIpResolver {

    private Random random;

    private String serverUrl;
    private String appKey;
    private String resolvedServer;      // cached result

    private String fetchIp(String urlToGet) throws Exception {

        FingerprintLog.debug("urlToGet: " + urlToGet);

        // generate a 4 byte id number
        int checkNumber = random.nextInt();
        // A new OkHttp client is built for each request.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(urlToGet)
                .addHeader("Check-Number", Integer.toString(checkNumber))
                .build();
        Response response = client.newCall(request).execute();

        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

        String ipList = response.body().string();

        Headers headers = response.headers();
        // A header missing from the response is not checked. A Check-Number header that is present
        // must match after trimming, and a Query-Result header that is present must equal the body
        // exactly.
        for (int i = 0; i < headers.size(); i++) {
            if (headers.name(i) != null && headers.name(i).equalsIgnoreCase("Check-Number")) {
                if (!headers.value(i).trim().equals(Integer.toString(checkNumber))) {
                    throw new Exception("Check-Number not match.");
                }
            } else if (headers.name(i) != null && headers.name(i).equalsIgnoreCase("Query-Result")) {
                String queryResult = headers.value(i);
                if (!ipList.toString().equals(queryResult)) {
                    throw new Exception("Query-Result not match");
                }
            }
        }

        FingerprintLog.debug("ip_list: " + ipList);

        // The body is a ';'-separated list; a body of only separators, such as ";;", splits into
        // an empty array and yields "". Otherwise one entry is chosen uniformly; for example,
        // three entries give index 0, 1 or 2.
        String[] ips = ipList.split(";");

        if (ips == null || ips.length <= 0) {
            return "";
        }

        return ips[(int)(ips.length * Math.random())];
    }

    public String resolveIp(String hostname) throws Exception {

        String ipList = null;

        if (hostname == null || hostname.length() == 0) {
            return null;
        }

        // The server is fetched once and reused. A failed fetch throws and leaves the cache null,
        // so the next call retries; an empty result is cached as it is.
        if (resolvedServer == null) {
            String urlToGetServerIps = String.format("", this.serverUrl, this.appKey);
            resolvedServer = fetchIp(urlToGetServerIps);
        }

        String urlToGetIps = String.format("", resolvedServer, hostname);
        ipList = fetchIp(urlToGetIps);

        // An empty answer becomes null, which makes DnsResolver fall back to the system DNS.
        if (ipList == null || ipList.length() == 0) {
            return null;
        }

        // get a random IP as target
        String[] ips = ipList.split(";");
        if (ips == null || ips.length <= 0) {
            return null;
        }

        return ips[(int)(ips.length * Math.random())];
    }

    public ServerIpResolver(String url, String key) {
        serverUrl = url;
        appKey = key;
        resolvedServer = null;
        random = new Random();
    }
}
