/*
 * Works out the user's country from the SIM and lists selectable countries. Two string arrays are
 * used: StandCountryCodes pairs an area code with an ISO country code, and CountryCodes pairs an
 * area code with a display name. The static lookups first map the SIM's ISO code to an area code
 * through the first array, then find that code in the second. onCreate builds the list of code and
 * name maps shown in the ListView.
 */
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
    /**
     * One map per CountryCodes entry, in array order, with keys "country" and "code"; it backs the
     * adapter.
     */
    List<Map<String, Object>> countryList;
    private CountryCodeAdapter adapter;

    /**
     * Gets the country area code that the user currently located.
     *
     * @param context the context.
     * @return the found country area code, or null.
     */
    public static String getCountryCode(Context context) {
        // Never null, because getSimCountryCode falls back to the default area code. The result is
        // null only when that code is missing from CountryCodes.
        String areaCode = getSimCountryCode(context);
        String[] entries = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; ; i++) {
            if (i >= entries.length) {
                return null;
            }
            // Each entry is expected as "code,name". The code field is trimmed for the comparison
            // but returned untrimmed.
            String[] fields = entries[i].split(",");
            if (fields[0].trim().equals(areaCode)) {
                return fields[0];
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
        // Same lookup as getCountryCode but returns the name field, so every entry needs a comma
        // or fields[1] throws.
        String areaCode = getSimCountryCode(context);
        String[] entries = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; ; i++) {
            if (i >= entries.length) {
                return null;
            }
            String[] fields = entries[i].split(",");
            if (fields[0].trim().equals(areaCode)) {
                return fields[1];
            }
        }
    }

    /**
     * Example: SIM ISO "gb" becomes "GB"; an entry such as "44,GB" in StandCountryCodes then gives
     * "44".
     */
    private static String getSimCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = null;
        if (telephonyManager != null) {
            // Upper-casing matches the case of the second field in StandCountryCodes; that field
            // is trimmed before comparing.
            simCountryIso = telephonyManager.getSimCountryIso().toUpperCase();
        }
        String[] entries = context.getResources().getStringArray(R.array.StandCountryCodes);
        String areaCode = null;
        for (int i = 0; ; i++) {
            if (i >= entries.length) {
                areaCode = null;
                break;
            }
            String[] fields = entries[i].split(",");
            // simCountryIso is null when there is no telephony service, and then no entry matches.
            if (simCountryIso != null && fields[1].trim().equals(simCountryIso.trim())) {
                areaCode = fields[0];
                break;
            }
        }
        // Any failed match, including no telephony service, falls back to default_area_code_china.
        if (areaCode == null) {
            return context.getResources().getString(R.string.default_area_code_china);
        }
        return areaCode;
    }

    private List<Map<String, Object>> buildCountryList() {
        ArrayList countries = new ArrayList();
        String[] entries = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; ; i++) {
            if (i >= entries.length) {
                return countries;
            }
            // Raw HashMap and ArrayList are used; the keys "country" and "code" must match what
            // CountryCodeAdapter reads.
            HashMap countryItem = new HashMap();
            String[] country = entries[i].split(",");
            countryItem.put("country", country[1]);
            countryItem.put("code", country[0]);
            countries.add(countryItem);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.country_code_list);
        // The list is built before the adapter, which receives this same list instance.
        countryList = buildCountryList();
        adapter = new CountryCodeAdapter(this, countryList);
        ListView listView = (ListView) findViewById(R.id.country_code_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CountryCodeItemClickListener(this));
    }


}
