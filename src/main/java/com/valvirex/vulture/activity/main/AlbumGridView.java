/*
 * Square-cell grid for a device's album preview: setData adds up to eight photo cells plus a final
 * open-album tile with the total count and a mix of the remaining thumbnails. onMeasure and
 * onLayout place every child in three columns of equal squares separated by spacing, and the
 * height grows with the number of rows.
 */
package com.valvirex.vulture.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.utils.image.ImageLoader;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.vulture.activity.business.album.AlbumGridItemView;
import com.valvirex.vulture.activity.business.album.IAlbumImageItem;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridView extends ViewGroup {

    List<IAlbumImageItem> items;
    private int spacing = 4;
    private int columns = 3;
    UserDevice device;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public AlbumGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is 3 dp converted to pixels, replacing the initial 4.
        spacing = DensityUtils.dpToPx(getContext(), 3);
    }


    /**
     * Ceiling of children over columns: 9 children give 3 rows, 10 give 4.
     */
    private int getRowCount() {
        int childCount = getChildCount();
        int rowCount = childCount / columns;
        rowCount += childCount % columns != 0 ? 1 : 0;
        return rowCount;
    }

    public void setData(UserDevice device, List<IAlbumImageItem> items) {
        removeAllViews();
        this.device = device;
        this.items = items;
        // Only the first eight items get cells; an empty list adds only the open-album tile, and a
        // null list throws at items.size().
        int displayFrom = 0, displayCount = items.size();
        if (items.size() > 8) {
            displayCount = 8;
        }
        for (int i = displayFrom; i < displayCount; i++) {
            IAlbumImageItem picture = this.items.get(i);
            AlbumGridItemView item = new AlbumGridItemView(getContext(), null);
            item.update(picture);
            addView(item);
            item.setOnClickListener(new AlbumItemClickListener(this));
        }

        View openAlbum = LayoutInflater.from(getContext()).inflate(R.layout.main_album_open_item, null);
        ((TextView) openAlbum.findViewById(R.id.main_album_photo_count)).setText(items.size() + "");
        AlbumMixItemView mix = (AlbumMixItemView) openAlbum.findViewById(R.id.main_album_album_mix_photo);
        List<IAlbumImageItem> mixItems = new ArrayList<>();
        // Thumbnails come from items past the eighth: with 14 or more, every one from index 8 on
        // (the mix view draws six, so 14 items give exactly 8 to 13); with 9 to 13, only item 8,
        // which the mix view stretches over the whole tile; with 8 or fewer, none.
        if (this.items.size() > 8) {
            if (this.items.size() >= 14) {
                for (int i = 8; i < this.items.size(); i++) {
                    mixItems.add(this.items.get(i));
                }
            } else {
                mixItems.add(this.items.get(8));
            }
        }
        mix.showThumbnails(mixItems);
        openAlbum.setOnClickListener(new AlbumViewAllClickListener(this));
        openAlbum.setEnabled(true);
        // Added last, so the tile is always the final child and follows the last photo cell.
        addView(openAlbum);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cell side is the width less padding and two gaps, divided by three, e.g. (300 - 2 * 9) /
        // 3 = 94, with leftover pixels left empty at the right. Child i goes to column i % 3 and
        // row i / 3, so the tile after eight photos lands at column 2, row 2.
        int childSize = (r - l - getPaddingLeft() - getPaddingRight() - spacing * (columns - 1)) / columns;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            int offsetX = i % columns;
            int offsetY = i / columns;
            Log.v("AlbumGridView", "index " + i + " " + offsetX + " " + offsetY);
            int childL = getPaddingLeft() + childSize * offsetX + offsetX * spacing;
            int childR = childL + childSize;
            int childT = getPaddingTop() + childSize * offsetY + offsetY * spacing;
            int childB = childT + childSize;
            View view = getChildAt(i);
            view.layout(childL, childT, childR, childB);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured to the same square that onLayout computes, so the two formulas
        // must stay the same.
        int childSizeLength = (width - getPaddingLeft() - getPaddingRight() - spacing * (columns - 1)) / columns;
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childSizeLength, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childSizeLength, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        int rowCount = getRowCount();
        // rows are laid out with spacing between them, so the height includes it
        setMeasuredDimension(width, rowCount * childSizeLength + Math.max(rowCount - 1, 0) * spacing
                + getPaddingTop() + getPaddingBottom());
    }


}
