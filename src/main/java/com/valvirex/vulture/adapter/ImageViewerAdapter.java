/*
 * Pages through device images in a ViewPager, one zoomable PhotoView per page, backed by a
 * MediaStore cursor. The adapter is also the LoaderCallbacks for loader id 0: onCreateLoader
 * builds a CursorLoader over external images with a nonzero size, highest id first, and
 * onLoadFinished stores the cursor, caches its column indexes, refreshes the pager and tells the
 * activity to update its current item. Until that callback runs getCount reports zero, so
 * instantiateItem, which reads the cursor directly, is not reached. Each page is built fresh and
 * removed on destroy, so no page views are recycled.
 */
package com.valvirex.vulture.adapter;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valvirex.android.utils.LocalBitmapLoader;
import com.valvirex.android.utils.ThumbnailLoader;
import com.valvirex.vulture.activity.business.message.SelectImageViewerActivity;
import com.eldeza.xiaodu.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class ImageViewerAdapter extends PagerAdapter implements LoaderManager.LoaderCallbacks<Cursor>{

	private final String TAG = ImageViewerAdapter.class.getSimpleName();
	private final LayoutInflater inflater;


	/**
	 * Leaves out MediaStore rows whose recorded size is zero.
	 */
	private static final String SELECTION = MediaStore.Images.Media.SIZE + "!= 0";
	/**
	 * Highest _ID first, which normally puts the most recently added images at the start.
	 */
	private static final String SORT_ORDER = ImageColumns._ID + " DESC";
	private static final int MAX_ITEMS = 9;
		
	private  SelectImageViewerActivity activity;
	private final ThumbnailLoader imageLoader;
	private final OnViewTapListener tapListener;

	private Cursor cursor;
	private int idColumnIndex;
	private int orientationColumnIndex;
	private int dataColumnIndex;
	
	public ImageViewerAdapter(SelectImageViewerActivity activity, OnViewTapListener tapListener, ThumbnailLoader imageLoader) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
		this.tapListener = tapListener;
	}
	
	private View createPageView(ViewGroup container) {
		final View view = inflater.inflate(R.layout.item_image_viewer, container, false);
		// Both children are cached as tags so instantiateItem can fetch them with getTag instead
		// of searching the layout again.
		cacheChildView(view, R.id.image_view);
		cacheChildView(view, R.id.progress);
		return view;
	}

	// Stores the child view as a tag on the parent, keyed by its id
	private static void cacheChildView(View parentView, int childResId) {
		parentView.setTag(childResId, parentView.findViewById(childResId));
	}
	 
 

	/**
	 * Returns the MediaStore id at a position, or 0 before any cursor has loaded; it moves the
	 * shared cursor, which is left at this position.
	 */
	public int getImageId(int position) {
		if (cursor == null) {
			return 0;
		}
		
		cursor.moveToPosition(position);
		return cursor.getInt(idColumnIndex);
	}

	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor newData) {
		// Only loader id 0 is handled; results from any other loader are ignored.
		if(loader.getId()==0){
			cursor = newData;
			idColumnIndex = cursor.getColumnIndex(ImageColumns._ID);
			orientationColumnIndex = cursor.getColumnIndex(ImageColumns.ORIENTATION);
			dataColumnIndex =cursor.getColumnIndex(ImageColumns.DATA);
			this.notifyDataSetChanged();
			// Once stopped, the loader delivers no new cursor for later MediaStore changes.
			loader.stopLoading();
			// The activity is told after notifyDataSetChanged so the pager already knows the new
			// count when it repositions.
			activity.updateCurrentItem();
			Log.i("viewer_debug", "LoadFinish");
		}
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {
		return cursor == null ? 0 : cursor.getCount();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {


		final View imageLayout = createPageView(container);
		final ProgressBar spinner = (ProgressBar)imageLayout.getTag(R.id.progress);
		// The spinner is hidden up front; the image is handed straight to the local loader.
		spinner.setVisibility(View.GONE);

		final PhotoView imageView = (PhotoView)imageLayout.getTag(R.id.image_view);
		imageView.setOnViewTapListener(tapListener);

		cursor.moveToPosition(position);
		final int id = cursor.getInt(idColumnIndex);
		final int orientation = cursor.getInt(orientationColumnIndex);
		final String data = cursor.getString(dataColumnIndex);
		
		Log.i(TAG, "data = "+data);
		

		// The file path from the DATA column goes to the shared local bitmap loader, not to the
		// thumbnail loader passed to the constructor.
		LocalBitmapLoader.getInstance().display(data, imageView, 0);
		container.addView(imageLayout);
		return imageLayout;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by their root view, which instantiateItem returns as the page key.
		return view == object;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		if (id == 0) {
			loader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ImageColumns._ID, ImageColumns.ORIENTATION, ImageColumns.DATA}, SELECTION, null, SORT_ORDER);
		}
		return loader;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
}
