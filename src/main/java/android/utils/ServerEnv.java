package android.utils;

/**
 * Whether the app talks to a server typed in for testing instead of the product server.
 */
public class ServerEnv {

    public static boolean isCustomServer() {
        return !ConvertUtils.isEmpty(ServerAddressStore.getServerAddress());
    }

    /**
     * The typed-in server address; null when there is none.
     */
    public static String getCustomHost() {
        return ServerAddressStore.getServerAddress();
    }
}
