package com.valvirex.vulture.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Country list of the country-code screen: each row shows the map's "country" above its "code".
 */
public class CountryCodeAdapter extends SimpleAdapter {

    public CountryCodeAdapter(Context context, List<Map<String, Object>> countries) {
        super(context, countries, android.R.layout.simple_list_item_2, new String[]{"country", "code"},
                new int[]{android.R.id.text1, android.R.id.text2});
    }
}
