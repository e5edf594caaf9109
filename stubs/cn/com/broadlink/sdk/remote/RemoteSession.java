// Stand-in for the Broadlink cloud relay session (not served): one shared session object; no
// relay server is reached from this host.
package cn.com.broadlink.sdk.remote;

public final class RemoteSession {
    private static RemoteSession instance;

    private RemoteSession() {
    }

    public static synchronized RemoteSession getInstance() {
        if (instance == null) {
            instance = new RemoteSession();
        }
        return instance;
    }
}
