/*
 * Lists circles as rows, each showing the circle's nemo display name next to an icon. Row views
 * are inflated once and recycled through a view holder kept in the view's tag, and setCircles
 * swaps the list and calls notifyDataSetChanged so the list redraws.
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

public class NemoCircleAdapter3 extends BaseAdapter {
    private List<NemoCircle> circles = null;
    private Context context;
    public ImageLoader imageLoader;

    public NemoCircleAdapter3(Context context, List<NemoCircle> circles) {
        this.context = context;
        this.circles = circles;
        imageLoader = ImageLoader.getInstance();
    }

    public void setCircles(List<NemoCircle> circles){
        this.circles = circles;
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so they change whenever the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NemoCircleViewHolder3 holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            holder = new NemoCircleViewHolder3();
            convertView = LayoutInflater.from(context).inflate(R.layout.add_nemo_select_nemo_adapter, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.action_button);
            holder.title = (TextView) convertView.findViewById(R.id.action_text1);
            convertView.setTag(holder);
        } else {
            holder = (NemoCircleViewHolder3) convertView.getTag();
        }

        NemoCircle model = circles.get(position);

        holder.title.setText(model.getNemo().getDisplayName());

        // The icon is made visible on every bind, whatever state the recycled row was left in.
        holder.icon.setVisibility(View.VISIBLE);

        return convertView;
    }

}
