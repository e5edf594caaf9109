/*
 * Shared protocol values: the TCP port, the command codes and JSON keys that CommandBuilder
 * writes, a result code, and an access-point name prefix.
 */
package syledex.orvibo.com.connect.socket;

public class ProtocolConstants {
        public static final String VERSION = "1.0.0.301";

        /**
         * ConnectTask connects to the Wi-Fi gateway on this port.
         */
        public static final int PORT = 8295;

        /**
         * Written under KEY_CMD; the trailing comments give the decimal value that appears in the
         * JSON.
         */
        public static final int CMD_QUERY = 0x4f;// 79
        public static final int CMD_SCAN = 0x50;// 80
        public static final int CMD_SET_AP = 0x51;// 81

        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;

        public static final int RESULT_OK = 1;

        /**
         * JSON keys. CommandBuilder pairs KEY_SCAN_CHANNEL with CMD_SCAN, and KEY_SSID and
         * KEY_PASSWORD with CMD_SET_AP.
         */
        public static final String KEY_CMD = "cmd";
        public static final String KEY_SSID = "ssid";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_PK = "pk";
        public static final String KEY_SCAN_CHANNEL = "scanChannel";

        public static final String AP_NAME_PREFIX = "alink_ORVIBO";

        public static String LOG_TAG = "HomeMate_AP";
}
