package cn.com.broadlink.sdk.result;

import cn.com.broadlink.base.BLBaseResult;

import org.json.JSONObject;

/**
 * Reply of one DNA request to a device: status, message and the reply's data object.
 */
public class BLControllerDNAControlResult extends BLBaseResult {
    private JSONObject data;

    public JSONObject getData() { return data; }
    public void setData(JSONObject data) { this.data = data; }
}
