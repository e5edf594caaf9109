/*
 * An OkHttp Dns that maps a hostname to an IP literal, taken from ServerIpResolver or from IPs
 * cached in FingerprintPrefs. It falls back to the system resolver when neither gives one. One
 * instance is shared: the first getInstance call fixes the context, and later calls only update
 * preferLocal.
 */
package com.iqiyi.security.fingerprint.Utils;

import android.content.Context;

import com.iqiyi.security.fingerprint.FingerprintLog;
import com.iqiyi.security.fingerprint.b.FingerprintPrefs;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class DnsResolver implements Dns {

    private static final Dns DEFAULT_DNS = Dns.SYSTEM;
    private static String[] backupHosts = new String[] {
            "", "", "", "", ""
    };
    private static DnsResolver instance = null;

    private ServerIpResolver serverResolver;
    private Context context;

    private boolean preferLocal;


    private DnsResolver(Context context) {
        // Picks a random backup host; with five entries, Math.random()*5 truncates to an index
        // from 0 to 4.
        this.serverResolver = new ServerIpResolver(backupHosts[(int)(Math.random() * backupHosts.length)], "");
        this.context = context;
        this.preferLocal = false;
    }

    public static DnsResolver getInstance(Context context, boolean preferLocal) {
        if (instance == null) {
            instance = new DnsResolver(context);
        }

        // preferLocal is overwritten on every call, so the last caller's choice applies to every
        // user of the shared instance.
        if (instance.preferLocal != preferLocal) {
            instance.preferLocal = preferLocal;
        }

        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        String domainIp = null;

        FingerprintLog.debug("lookup hostname: " + hostname);

        if (preferLocal && context != null) {
            // A positive cached count means a random cached entry is used; for example, size 3
            // gives index 0, 1 or 2.
            int size = FingerprintPrefs.getCloudIpNum(context);

            if (size <= 0) {
                // Resolver errors are swallowed, which leaves domainIp null so the system DNS is
                // used.
                try {
                    domainIp = this.serverResolver.resolveIp(hostname);
                } catch (Exception e) {
                }

            } else {
                domainIp = FingerprintPrefs.getCloudIp(context, (int)(Math.random() * size));
            }

        } else {
            try {
                domainIp = this.serverResolver.resolveIp(hostname);
            } catch (Exception e) {
            }
        }

        FingerprintLog.debug("getDomainIp: " + domainIp);

        if (domainIp == null) {
            // something wrong happened.
            return DEFAULT_DNS.lookup(hostname);
        }

        // domainIp is an IP literal, so getAllByName only parses it and does not do another
        // lookup.
        List<InetAddress> inetAddresses =  Arrays.asList(InetAddress.getAllByName(domainIp));
        FingerprintLog.debug("inetAddresses:" + inetAddresses);
        return inetAddresses;
    }
}
