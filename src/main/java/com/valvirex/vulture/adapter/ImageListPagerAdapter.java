/*
 * Pages through a caller-supplied list of ImageView objects, adding each view to the ViewPager
 * when its page is created and removing it when the page is destroyed; no paging state is saved or
 * restored.
 */
package com.valvirex.vulture.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ImageListPagerAdapter extends PagerAdapter {
	
	private List<ImageView> images;
	
	public ImageListPagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	    ((ViewPager)container).removeView(images.get(position));        
	}

	@Override
	public void finishUpdate(View container) {
		
	}


	@Override
	public int getCount() {
		// A null list is treated as zero pages.
		if (images != null) {
			return images.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
	    ((ViewPager)container).addView(images.get(position),0);
	    return images.get(position);        
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}

}
