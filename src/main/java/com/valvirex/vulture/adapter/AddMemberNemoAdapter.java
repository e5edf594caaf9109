/*
 * Binds a list of NemoCircle entries to list rows, showing each circle's nemo display name beside
 * an icon. setCircles replaces the backing list and asks the list to redraw. getCount, getItem and
 * getView all read that list directly, so it has to be non-null by the time the adapter is
 * attached.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.NemoCircle;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.List;

/**
 * Adapter for nemo circle member select .
 */
public class AddMemberNemoAdapter extends BaseAdapter {

    private List<NemoCircle> circles = null;
    private Context context;
    public ImageLoader imageLoader;

    /**
     * Keeps the caller's list by reference, so later edits to it appear after the next
     * notifyDataSetChanged.
     */
    public AddMemberNemoAdapter(Context context, List<NemoCircle> members) {
        this.context = context;
        this.circles = members;
        imageLoader = ImageLoader.getInstance();
    }

    public void setCircles(List<NemoCircle> members) {
        this.circles = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    /**
     * Actually fake function.
     * 
     * @param position
     *            position of item
     * @return id of item
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddMemberNemoHolder selectHolder;

        // A null convertView means no recycled row is available. The layout is inflated and its
        // child views are cached in a holder stored as the view's tag, so reused rows skip
        // findViewById.
        if (convertView == null) {
            selectHolder = new AddMemberNemoHolder();

            convertView = LayoutInflater.from(
                    context).inflate(R.layout.add_member_select_nemo_adapter, parent, false);
            selectHolder.imageView = (ImageView) convertView.findViewById(R.id.action_button);
            selectHolder.textView = (TextView) convertView.findViewById(R.id.action_text1);
            convertView.setTag(selectHolder);
        } else {
            selectHolder = (AddMemberNemoHolder) convertView.getTag();
        }

        NemoCircle nemoCircle = circles.get(position);
        selectHolder.textView.setText(nemoCircle.getNemo().getDisplayName());

        // This is set on every bind because rows are recycled; getView never hides the icon.
        selectHolder.imageView.setVisibility(View.VISIBLE);

        return convertView;
    }
}
