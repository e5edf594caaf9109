/*
 * Grid adapter for album entries. Each cell is an AlbumGridItemView updated from the
 * IAlbumImageItem inside its ItemWrapper and tagged with that wrapper. The tag lets
 * getViewByPosition find the on-screen cell for a position by object identity. setPhotoList
 * records the nemoId and passes the entries to setGridItemList.
 */
package com.valvirex.vulture.activity.business.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.vulture.adapter.ItemWrapper;
import com.valvirex.vulture.adapter.SectionedGridAdapter;
import com.valvirex.vulture.imageloader.ImageLoader;
import com.valvirex.vulture.view.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;
import java.util.logging.Logger;

public class PhotoGridAdapter extends SectionedGridAdapter {

    private static final Logger LOGGER = Logger.getLogger("PhotoGridAdapter");
    private static final long ONE_DAY = 86400 * 1000;

    private StickyGridHeadersGridView mGridView;
    private long mNemoId;
    private Context mContext;

    public PhotoGridAdapter(Context context, StickyGridHeadersGridView gridParent) {
        super(context);
        mContext = context;
        mGridView = gridParent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumGridItemView v = (AlbumGridItemView) convertView;
        if (v == null) {
            v = new AlbumGridItemView(mContext, null);
        }
        ItemWrapper i = mItemWrappters.get(position);
        v.update((IAlbumImageItem)i.item);
        v.setTag(i);
        return v;
    }

    /**
     * Scans only the grid's current children and matches tags by reference, so it returns null
     * both for a position outside the list and for one scrolled out of view.
     */
    public View getViewByPosition(int position){
        if (position < 0 || position >= mItemWrappters.size()){
            return null;
        }
        ItemWrapper itemWrapper = mItemWrappters.get(position);
        int childCount = mGridView.getChildCount();
        for (int i = 0; i < childCount; i ++){
            View childView = mGridView.getChildAt(i);
            if (childView != null){
                if (childView.getTag() == itemWrapper) {
                    return childView;
                }
            }
        }
        return null;
    }

    public void setPhotoList(long id, List<? extends ImageLoader> imageItems){
        mNemoId = id;
        setGridItemList(imageItems);
    }
}
