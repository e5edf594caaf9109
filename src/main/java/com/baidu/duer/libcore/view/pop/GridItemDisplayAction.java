/*
 * Popup that shows action items in a grid and reports which one was tapped. Items collect in a
 * list through addActionItem. getRootViewLayout builds a vertical LinearLayout holding a
 * four-column UnScrollGridView that uses this popup as its click listener. notifyDataSetChanged
 * binds a new GridAdapter over that same list, so items added later appear only after it is called
 * again. Taps that pass ClickUtil's double-click filter are forwarded with the item's action id,
 * and dismissals are forwarded only when mDidAction is false.
 */
package com.baidu.duer.libcore.view.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.duer.libcore.R;
import com.baidu.duer.libcore.util.ClickUtil;
import com.baidu.duer.libcore.view.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup showing action items in a grid.
 */
public class GridItemDisplayAction extends PopupWindows implements PopupWindow.OnDismissListener,
        AdapterView.OnItemClickListener {


    protected UnScrollGridView unScrollGridView;

    protected LinearLayout mRootViewLayout;

    protected GridAdapter gridAdapter;


    private OnDismissListener mDismissListener;

    private OnActionItemClickListener mItemClickListener;
    private List<ListActionItem> actionItems = new ArrayList<>();


    public GridItemDisplayAction(Context context) {
        super(context);
        setAnimStyle(6);
    }

    /**
     * Add action item
     *
     * @param action {@link ListActionItem}
     */
    public void addActionItem(ListActionItem action) {
        actionItems.add(action);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public ListActionItem getActionItem(int index) {
        return actionItems.get(index);
    }

    /**
     * Null until getRootViewLayout has run.
     */
    public View getContentLayout() {
        return unScrollGridView;
    }

    /**
     * Get action item index
     */
    public int getItemViewPosition(ListActionItem item) {

        // Lookup uses ListActionItem.equals, so any item with the same action id matches and the
        // first such index is returned; -1 when none does.
        if (!actionItems.contains(item)) {
            return -1;
        }
        return actionItems.indexOf(item);

    }

    @Override
    protected LinearLayout getRootViewLayout() {
        // Each call builds a new layout and grid, replacing the fields that setNumColumns and
        // setRootViewBackgroundColor act on.
        mRootViewLayout = new LinearLayout(mContext);
        mRootViewLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootViewLayout.setLayoutParams(params);
        // Grid of items
        unScrollGridView = new UnScrollGridView(mContext);
        unScrollGridView.setNumColumns(4);
        mRootViewLayout.addView(unScrollGridView);
        // Click
        unScrollGridView.setOnItemClickListener(this);
        return mRootViewLayout;
    }

    /**
     * On Data Set Changed
     */
    public void notifyDataSetChanged() {
        // The adapter keeps a reference to actionItems itself rather than a copy.
        gridAdapter = new GridAdapter(actionItems);
        unScrollGridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDismiss() {
        if (!mDidAction && mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeat taps are dropped. A click listener must be set before any tap, since it is
        // called without a null check.
        if (!ClickUtil.isFastDoubleClick()) {
            ListActionItem item = (ListActionItem) parent.getItemAtPosition(position);
            mItemClickListener.onItemClick(this, view, item.getActionId());
        }
    }

    public void setNumColumns(int number) {

        // Ignored until the grid has been built by getRootViewLayout.
        if (unScrollGridView != null) {

            unScrollGridView.setNumColumns(number);

        }

    }

    /**
     * Set listener on an item is selected
     *
     * @param listener {@link OnActionItemClickListener}
     */
    public void setOnActionItemClickListener(
            OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Listener when Popup is dismissed
     *
     * @param listener {@link OnDismissListener}
     */
    public void setOnDismissListener(OnDismissListener listener) {
        // Passes this popup, as a PopupWindow.OnDismissListener, to the inherited setter so that
        // dismissals reach onDismiss above, which then decides whether to call the given listener.
        setOnDismissListener(this);
        mDismissListener = listener;
    }

    /**
     * @param color int
     */
    public void setRootViewBackgroundColor(int color) {
        if (mRootViewLayout != null)
            mRootViewLayout.setBackgroundColor(color);
    }


    /**
     * Identity rests only on actionId: equals and hashCode ignore title, icon, thumb and flags;
     * hashCode is actionId + 31, e.g. id 5 gives 36. Changing actionId while the item sits in a
     * hashed collection leaves it filed under the old hash.
     */
    public static class ListActionItem {

        private int actionId = -1;
        private String title;
        private Bitmap thumb;
        private int icon;
        private boolean sticky;
        private boolean selected;


        /**
         * Defaults to action id -1, no title and icon 0.
         */
        public ListActionItem() {
            this(-1, null, 0);
        }

        public ListActionItem(int actionId) {
            this(actionId, null, 0);
        }

        public ListActionItem(int actionId, int icon) {
            this(actionId, null, icon);
        }

        public ListActionItem(int actionId, String title) {
            this(actionId, title, 0);
        }


        public ListActionItem(int actionId, String title, int icon) {
            this.title = title;
            this.icon = icon;
            this.actionId = actionId;
        }

        /**
         * Only constructor that sets the sticky flag.
         */
        public ListActionItem(int actionId, String title, int icon, boolean isSticky) {
            this.icon = icon;
            this.title = title;
            this.actionId = actionId;
            this.sticky = isSticky;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            // Comparing exact classes means a subclass instance never equals a plain
            // ListActionItem, even with the same id.
            if (getClass() == o.getClass()) {

                ListActionItem that = (ListActionItem) o;
                return actionId == that.actionId;

            } else {

                return false;

            }
        }

        public int getActionId() {
            return actionId;
        }

        public int getIcon() {
            return icon;
        }

        public Bitmap getThumb() {
            return this.thumb;
        }

        public String getTitle() {
            return this.title;
        }

        @Override
        public int hashCode() {
            return actionId + 31;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public boolean isSticky() {
            return this.sticky;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }


        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }

        public void setThumb(Bitmap thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    private class GridAdapter extends BaseAdapter {

        List<ListActionItem> list;


        GridAdapter(List<ListActionItem> list) {
            this.list = list;

        }


        @Override
        public int getCount() {
            // A null list is treated as empty.
            return list != null ? list.size() : 0;
        }

        @Override
        public ListActionItem getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Uses the item's action id as the row id.
            return list != null ? list.get(position).getActionId() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell keeps its ViewHolder in its tag, so the child lookups happen only
            // once per inflated view.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.du_pop_grid_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            ListActionItem item = getItem(position);
            // Only the icon and title are bound; thumb, sticky and selected are not shown by this
            // adapter.
            holder.itemImage.setImageResource(item.getIcon());
            holder.itemText.setText(item.getTitle());

            return convertView;
        }

        class ViewHolder {
            public LinearLayout itemLayout;

            public ImageView itemImage;

            public TextView itemText;

            public ViewHolder(View convertView) {
                itemImage = (ImageView) convertView
                        .findViewById(R.id.menu_action_bar_item_image);
                itemText = (TextView) convertView
                        .findViewById(R.id.menu_action_bar_item_text);
                itemLayout = (LinearLayout) convertView.findViewById(R.id.menu_bar_item_layout);
            }
        }

    }

    /**
     * Action item's interface
     */
    public interface OnActionItemClickListener {

        /**
         * Receives the popup, the tapped cell view and that item's action id.
         */
        void onItemClick(GridItemDisplayAction source, View view,
                         int actionId);
    }

    /**
     * Listener on dismiss
     */
    public interface OnDismissListener {

        void onDismiss();
    }

}
