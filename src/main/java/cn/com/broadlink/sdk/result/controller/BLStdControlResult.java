package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;
import org.json.JSONObject;
public class BLStdControlResult extends BLBaseResult {
    private JSONObject data;

    public JSONObject getData() { return data; }
    public void setData(JSONObject data) { this.data = data; }
}
