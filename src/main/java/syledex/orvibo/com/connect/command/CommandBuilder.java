/*
 * Builds the JSON command strings for the device protocol. Each string holds an integer from
 * ProtocolConstants under the "cmd" key. If a JSONException occurs, it is logged and the builder
 * returns an empty string instead of partial JSON.
 */
package syledex.orvibo.com.connect.command;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandBuilder
{

    /**
     * Produces {"cmd":79} and writes it to a debug logger. That log line appears only while
     * HomeMateLog is enabled.
     */
    public static String buildDeviceQuery()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(syledex.orvibo.com.connect.socket.ProtocolConstants.KEY_CMD,
                    syledex.orvibo.com.connect.socket.ProtocolConstants.CMD_QUERY);
            HomeMateLog.getRupertLogger().logDebug("getDeviceMessage()-jsonObject:" + jsonObject.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            HomeMateLog.getCommLogger().logException(e);
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Produces cmd 81 with ssid and password fields. Android's JSONObject.put removes a key whose
     * value is null, so a null ssid or password is left out of the string instead of being sent as
     * null.
     */
    public static String buildApConfig(String ssid, String password)
    {

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(syledex.orvibo.com.connect.socket.ProtocolConstants.KEY_CMD,
                    syledex.orvibo.com.connect.socket.ProtocolConstants.CMD_SET_AP);
            jsonObject.put(syledex.orvibo.com.connect.socket.ProtocolConstants.KEY_SSID, ssid);
            jsonObject.put(syledex.orvibo.com.connect.socket.ProtocolConstants.KEY_PASSWORD, password);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            HomeMateLog.getCommLogger().logException(e);
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Produces {"cmd":80,"scanChannel":0}, with the scan channel fixed at 0.
     */
    public static String buildScanCommand()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(syledex.orvibo.com.connect.socket.ProtocolConstants.KEY_CMD,
                    syledex.orvibo.com.connect.socket.ProtocolConstants.CMD_SCAN);
            jsonObject.put(syledex.orvibo.com.connect.socket.ProtocolConstants.KEY_SCAN_CHANNEL, 0);
            return jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            HomeMateLog.getCommLogger().logException(e);
            return "";
        }
    }

}
