/*
 * Uploads a home or work address and fetches the user's saved addresses through DuerBaseApi's
 * request helpers. updateAddress packs the coordinates into a JSON string that travels as one form
 * field beside the address, and its type argument picks the endpoint. getLocAddress issues a GET
 * with an empty parameter map and parses the body into LocAddress.
 */
package com.baidu.duer.smartmate.location.data;

import android.content.Context;

import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.base.data.DuerBaseApi;
import com.baidu.duer.smartmate.location.bean.LocAddress;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class LocationApi extends DuerBaseApi {

    public void updateAddress(Context context, double lat, double lon,
                              String address, String type, NetResultCallBack callBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bd_la", lat);
        jsonObject.addProperty("bd_lo", lon);
        // lat 39.9 and lon 116.4 become {"bd_la":39.9,"bd_lo":116.4}, which is sent as the
        // location value.
        String location = new Gson().toJson(jsonObject);

        Map<String, String> params = new HashMap<String, String>();
        params.put("address", address);
        params.put("desc", "k1");
        params.put("location", location);

        // Only "family" and "company" send a request; any other type returns with no request and
        // no callback, and a null type throws NullPointerException.
        if (type.equals("family")) {
            requestPostWithStrParam(context, Config.updateHomeAddressUrl,
                    params, new BaseParser(Object.class),
                    callBack);
        } else if (type.equals("company")) {
            requestPostWithStrParam(context, Config.updateWorkAddressUrl,
                    params, new BaseParser(Object.class),
                    callBack);
        }
    }

    public void getLocAddress(Context context, final NetResultCallBack<LocAddress> callBack) {
        final Map<String, String> params = new HashMap<>();
        requestGet(context, null, Config.userProfileUrl, params, new BaseParser(LocAddress.class), callBack);
    }
}
