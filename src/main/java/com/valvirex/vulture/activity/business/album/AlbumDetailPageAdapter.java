/*
 * Extends the image pager so that items of type 3 are shown as video player pages while other
 * items use the parent's pages. Only the video page that is the current primary page is resumed;
 * the previous one is paused when another page becomes primary. Video pages are destroyed when the
 * pager drops them, and destory() destroys any video pages still inside the remembered container.
 */
package com.valvirex.vulture.activity.business.album;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.android.rest.model.VodFile;
import com.valvirex.vulture.adapter.ImagePagerAdapter;

import java.util.logging.Logger;

public class AlbumDetailPageAdapter extends ImagePagerAdapter{
    private static Logger LOGGER = Logger.getLogger(AlbumDetailPageAdapter.class.getSimpleName());
    
    private VideoPlayerPageView mCurrentVideoPlayerPageView;
    
    private ViewGroup mContainer;
    
    public AlbumDetailPageAdapter(Activity activity) {
        super(activity);
    }
    
    public void destory(){
        // mContainer is set only when a video page is created, so nothing is destroyed here if no
        // video page was ever created.
        if(mContainer != null && mContainer.getChildCount() > 0){
            for(int i =0; i<mContainer.getChildCount(); i++){
                View eachPage = mContainer.getChildAt(i);
                if(eachPage instanceof VideoPlayerPageView){
                    ((VideoPlayerPageView) eachPage).destory();
                }
            }
        }
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The video page is destroyed before the parent adapter handles removal.
        if(object instanceof VideoPlayerPageView){
            ((VideoPlayerPageView) object).destory();
        }
        super.destroyItem(container, position, object);
    }

    // POSITION_NONE: pages are always recreated on data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IAlbumImageItem eachItem = (IAlbumImageItem) mImageItems.get(position);
        // Type 3 items are cast to VodImageItem, so any item of that type must be one.
        if (eachItem.getType() == 3) {
            VodFile vod_file = ((AlbumLoaderTask.VodImageItem)eachItem).getVodFile();
            VideoPlayerPageView pageView = new VideoPlayerPageView(mActivity, vod_file, mClickHideListener);
            container.addView(pageView);
            
            // Remembering the container lets destory() find the video pages that are still
            // attached later.
            mContainer = container;
            return pageView;
        } else {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The primary page has changed, so the previously current video page is paused and
        // forgotten. The same object staying primary is left playing.
        if(mCurrentVideoPlayerPageView != null && mCurrentVideoPlayerPageView != object){
            mCurrentVideoPlayerPageView.onPause();
            mCurrentVideoPlayerPageView = null;
        }
        
        if(object instanceof VideoPlayerPageView){
            mCurrentVideoPlayerPageView = (VideoPlayerPageView)object;
            // onResume runs on every setPrimaryItem call for a video page, including repeated
            // calls for the same page.
            mCurrentVideoPlayerPageView.onResume();
        }

        super.setPrimaryItem(container, position, object);
    }
}
