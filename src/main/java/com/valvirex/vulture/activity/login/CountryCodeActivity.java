package com.valvirex.vulture.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.adapter.CountryCodeAdapter;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the entries of R.array.CountryCodes. Each entry is split on commas, with the area code in
 * field 0 and the country name in field 1.
 */
public class CountryCodeActivity
        extends BaseActivity {
    /**
     * Country name param key.
     */
    public static final String COUNTRY_NAME_PARAM_KEY = "country_name_param_key";

    /**
     * Country code param key.
     */
    public static final String COUNTRY_CODE_PARAM_KEY = "country_code_param_key";
    List<Map<String, Object>> countryList;
    private CountryCodeAdapter adapter;

    /**
     * Gets the country area code that the user currently located.
     *
     * @param context the context.
     * @return the found country area code, or null.
     */
    public static String getCountryCode(Context context) {
        // Compares the trimmed first field with the SIM-derived code and returns that field
        // untrimmed.
        String str = getSimCountryCode(context);
        String[] arrayOfString = context.getResources().getStringArray(R.array.CountryCodes);
        // Returns null once every entry has been checked without a match.
        for (int i = 0; ; i++) {
            if (i >= arrayOfString.length) {
                return null;
            }
            String[] arrayOfString1 = arrayOfString[i].split(",");
            if (arrayOfString1[0].trim().equals(str)) {
                return arrayOfString1[0];
            }
        }
    }

    /**
     * Gets the country name that the user currently located.
     *
     * @param context the context.
     * @return the found country name, or null.
     */
    public static String getCountryName(Context context) {
        // Same lookup as getCountryCode, but returns field 1. A matching entry with no comma would
        // throw ArrayIndexOutOfBoundsException.
        String str = getSimCountryCode(context);
        String[] arrayOfString = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; ; i++) {
            if (i >= arrayOfString.length) {
                return null;
            }
            String[] arrayOfString1 = arrayOfString[i].split(",");
            if (arrayOfString1[0].trim().equals(str)) {
                return arrayOfString1[1];
            }
        }
    }

    /**
     * Maps the SIM's upper-cased ISO country code to an area code through
     * R.array.StandCountryCodes, whose entries hold the area code first and the ISO code second.
     * With no telephony service or no match, it returns R.string.default_area_code_china.
     */
    private static String getSimCountryCode(Context paramContext) {
        TelephonyManager localTelephonyManager = (TelephonyManager) paramContext.getSystemService(Context.TELEPHONY_SERVICE);
        String str1 = null;
        if (localTelephonyManager != null) {
            str1 = localTelephonyManager.getSimCountryIso().toUpperCase();
        }
        String[] arrayOfString = paramContext.getResources().getStringArray(R.array.StandCountryCodes);
        String str2 = null;
        for (int i = 0; ; i++) {
            if (i >= arrayOfString.length) {
                str2 = null;
                break;
            }
            String[] arrayOfString2 = arrayOfString[i].split(",");
            // str1 is null when there is no telephony service, and then no entry matches.
            if (str1 != null && arrayOfString2[1].trim().equals(str1.trim())) {
                str2 = arrayOfString2[0];
                break;
            }
        }
        if (str2 == null) {
            return paramContext.getResources().getString(R.string.default_area_code_china);
        }
        return str2;
    }

    /**
     * Each map holds the keys "country" and "code" for CountryCodeAdapter.
     */
    private List<Map<String, Object>> buildCountryList() {
        ArrayList localArrayList = new ArrayList();
        String[] arrayOfString = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; ; i++) {
            if (i >= arrayOfString.length) {
                return localArrayList;
            }
            HashMap localHashMap = new HashMap();
            String[] country = arrayOfString[i].split(",");
            localHashMap.put("country", country[1]);
            localHashMap.put("code", country[0]);
            localArrayList.add(localHashMap);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.country_code_list);
        countryList = buildCountryList();
        adapter = new CountryCodeAdapter(this, countryList);
        ListView localListView = (ListView) findViewById(R.id.country_code_list);
        localListView.setAdapter(adapter);
        localListView.setOnItemClickListener(new CountryCodeItemClickListener(this));
    }


}
