/*
 * Caches the four child views of one puzzle row so PuzzleAdapter looks them up only when the row
 * is first inflated; it also keeps the owning fragment.
 */
package com.valvirex.vulture.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.vulture.view.AddFishAppButton;

class PuzzleViewHolder{
        final PuzzleEducationFragment fragment;

        ImageView iconView;
        TextView descView;
        AddFishAppButton addButton;
        TextView titleView;

        PuzzleViewHolder(PuzzleEducationFragment outer) {
            fragment = outer;
        }
    }
