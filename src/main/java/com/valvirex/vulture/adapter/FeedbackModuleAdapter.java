package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valvirex.vulture.rest.model.resp.FeedbackModuleResp;

import java.util.List;

/**
 * The modules a feedback can be filed under, one tag a row; the chosen row is checked.
 */
public class FeedbackModuleAdapter extends BaseAdapter {

    private Context context;
    private List<FeedbackModuleResp.Tags> tags;
    /**
     * -1 while nothing is chosen.
     */
    private int selection = -1;

    public FeedbackModuleAdapter(Context context, List<FeedbackModuleResp.Tags> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * A new list drops the choice, which pointed into the old one.
     */
    public void updateTags(List<FeedbackModuleResp.Tags> tags) {
        this.tags = tags;
        this.selection = -1;
        notifyDataSetChanged();
    }

    public void setSelection(int position) {
        this.selection = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags != null ? tags.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) convertView;
        if (view == null) {
            view = (CheckedTextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_single_choice, parent, false);
        }
        view.setText(tags.get(position).getTag());
        view.setChecked(position == selection);
        return view;
    }
}
