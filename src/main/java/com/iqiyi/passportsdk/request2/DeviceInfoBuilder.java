/*
 * Collects device and environment values into an ordered string map whose keys all start with
 * wsc_. LinkedHashMap keeps them in insertion order, which is the order a caller sees when it
 * iterates over or serializes the map.
 */
package com.iqiyi.passportsdk.request2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.iqiyi.passportsdk.util.DeviceUtils;
import com.iqiyi.passportsdk.util.LocationHelper;
import com.iqiyi.passportsdk.util.PackageUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfoBuilder {

    public static Map<String,String> buildDeviceInfo(Context context) {
        Map<String, String> map = new LinkedHashMap<>();
        String[] gps = LocationHelper.INSTANCE.getLocation(context);
        // Location is used only when exactly two values come back: index 1 goes to wsc_lgt and
        // index 0 to wsc_ltt. Otherwise both keys get empty strings.
        if (gps != null && gps.length == 2) {
            map.put("wsc_lgt", gps[1]);
            map.put("wsc_ltt", gps[0]);
        } else {
            map.put("wsc_lgt", "");
            map.put("wsc_ltt", "");
        }

        //wsc_tt
        map.put("wsc_tt", DeviceUtils.isTablet(context) ? "03" : "02");

        //wsc_ost
        map.put("wsc_ost", "14");

        //wsc_osl
        String osLanguage = Locale.getDefault().getLanguage();
        // The language code is percent-encoded by Uri.encode; a plain code such as en passes
        // through unchanged.
        String encOl = Uri.encode(osLanguage);
        map.put("wsc_osl", encOl);
        //wsc_st
        String version = PackageUtils.getAppVersionName(context);
        map.put("wsc_st", version);

        //wsc_sm
        map.put("wsc_sm", DeviceUtils.getMac(context).replace(":","-").toUpperCase());
        //wsc_istr

        map.put("wsc_istr", DeviceUtils.getUuid(context));
        //wsc_sp
        map.put("wsc_sp", "");
        //wsc_iip
        map.put("wsc_iip", "");
        //wsc_sid
        map.put("wsc_sid", String.valueOf(DeviceUtils.getMobileCellId(context)));
        //wsc_cc
        map.put("wsc_cc", "");
        //wsc_isc
        map.put("wsc_isc", DeviceUtils.getImsi(context));
        //wsc_ldt
        final String productModel = Build.MODEL;
        // Model names with spaces are encoded, so Model A1 becomes Model%20A1.
        String encModel = Uri.encode(productModel);
        map.put("wsc_ldt", encModel);
        //wsc_imei
        map.put("wsc_imei", DeviceUtils.getHashedMac(context));
        return map;
    }
}
