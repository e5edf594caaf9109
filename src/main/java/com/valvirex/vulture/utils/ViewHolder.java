/*
 * Caches child views found by id in a SparseArray stored as the parent view's tag, so repeated
 * lookups skip findViewById.
 */
package com.valvirex.vulture.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        // A cached null means an earlier lookup found nothing, so a missing id is searched again
        // on each call.
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
