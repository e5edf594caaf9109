/*
 * Holds the server host names used by the URL builder classes. setEnvironment must run before any
 * URL getter is called, because until then every host field is null. Only setEnvironment writes
 * these fields.
 */
package cn.com.broadlink.base;

public final class ServerHosts {
    static String accountHost;
    static String pdHost;
    static String rtasHost;
    static String ihcHost;
    static String rcCodeHost;
    private static String appFrontHost;
    static String oauthHost;
    static String appManageHost;

    public static void setEnvironment(String env) {
        // env is inserted directly before the host label with no separator added, and each host
        // gets an https scheme.
        accountHost = String.format("https://%sbizaccount.ibroadlink.com", env);
        ihcHost = String.format("https://%sbizihcv0.ibroadlink.com", env);
        pdHost = String.format("https://%sbizpd.ibroadlink.com", env);
        rcCodeHost = String.format("https://%srccode.ibroadlink.com", env);
        appManageHost = String.format("https://%sbizappmanage.ibroadlink.com", env);
        appFrontHost = String.format("https://%sappfront.ibroadlink.com", env);
        oauthHost = String.format("https://%soauth.ibroadlink.com", env);
        // Unlike the others, rtasHost gets neither a scheme nor the env prefix; StatsUrls adds
        // both when it builds a stats URL.
        rtasHost = "rtasquery.ibroadlink.com";
    }
}
