package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.vulture.search.CallRecordSearchModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Call history of the dial screen: each row shows who was called above the number dialled.
 */
public class CallRecordAdapter extends BaseAdapter {

    private Context context;
    private List<CallRecordSearchModel> records;

    public CallRecordAdapter(Context context, List<CallRecordSearchModel> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * The rows carry no picture, so the number-to-avatar map is not kept.
     */
    public void updateData(List<CallRecordSearchModel> records, Map<String, String> number2Avatars) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Drops the records when the screen goes away.
     */
    public void release() {
        this.records = Collections.emptyList();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CallRecordSearchModel record = records.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getDisplayName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getFormattedDailNumber());
        return convertView;
    }
}
