/*
 * Feeds the puzzle list from the fragment's apps list, which it holds by reference, so rows the
 * fragment adds or changes appear after notifyDataSetChanged. getView reuses rows through a
 * PuzzleViewHolder kept in the view tag, fills icon, title and description, binds the app to its
 * add button and attaches a fresh AddAppClickListener for the row's current position.
 */
package com.valvirex.vulture.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.valvirex.vulture.utils.TransformationUtils;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.AddFishAppButton;
import com.eldeza.xiaodu.R;

import java.util.List;

class PuzzleAdapter extends BaseAdapter {

        final PuzzleEducationFragment fragment;

        List<AppListResp.ApplistBean> items;

        PuzzleAdapter(PuzzleEducationFragment outer, List items) {
            fragment = outer;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AppListResp.ApplistBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PuzzleViewHolder holder;
            // A new row inflates the layout and caches its four child views in a holder stored as
            // the tag; a recycled row gets its holder back from the tag.
            if (convertView == null) {
                holder = new PuzzleViewHolder(fragment);
                convertView = View.inflate(parent.getContext(), R.layout.item_puzzle_education, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.puzzle_pic);
                holder.descView = (TextView) convertView.findViewById(R.id.puzzle_desc);
                holder.addButton = (AddFishAppButton) convertView.findViewById(R.id.puzzle_click);
                holder.titleView = (TextView) convertView.findViewById(R.id.puzzle_title);
                convertView.setTag(holder);
            } else {
                holder = (PuzzleViewHolder) convertView.getTag();
            }
            AppListResp.ApplistBean app = items.get(position);
            // The row is inflated with no parent, so it carries no list layout params; they are
            // set here on every bind.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            GlideHelper.setImageResource(holder.iconView, app.icon, R.drawable.squrere);

            holder.titleView.setText(TransformationUtils.getString(String.valueOf(app.name)));

            holder.descView.setText(TransformationUtils.getString(String.valueOf(String.valueOf(app.desc))));
            holder.addButton.bindApp(app);

            // A recycled row gets a new listener on each bind, replacing the previous one, so a
            // click always refers to the item now at this position.
            AddAppClickListener listener = new AddAppClickListener(fragment, holder, position, items);
            holder.addButton.setStatusListener(listener);
            return convertView;
        }
    }
