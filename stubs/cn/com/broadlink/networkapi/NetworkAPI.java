// Stand-in for the Broadlink native network library (libNetworkAPI, not served): the JNI layer
// that reaches devices on the LAN and through the cloud. With no device network on this host, it
// finds no devices and every device request answers "device not reachable".
package cn.com.broadlink.networkapi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkAPI {

    private static NetworkAPI instance;

    private String initParam;

    private NetworkAPI() {
    }

    public static synchronized NetworkAPI getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkAPI();
        }
        return instance;
    }

    /** Keeps the init parameters (file path, log level, local control) and reports success. */
    public String SDKInit(String param) {
        initParam = param;
        return reply(0, "success");
    }

    /** Probes the LAN for devices: none answer here. */
    public String deviceProbe(String param) {
        try {
            return new JSONObject(reply(0, "success")).put("list", new org.json.JSONArray()).toString();
        } catch (JSONException e) {
            return reply(-1, e.getMessage());
        }
    }

    /** Sends one DNA command to a device: no device answers here. */
    public String dnaControl(String device, String subDevice, String data, String command, String options) {
        return reply(-4000, "device not reachable");
    }

    private static String reply(int status, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("msg", msg);
        } catch (JSONException e) {
            // keys and values are plain
        }
        return json.toString();
    }
}
