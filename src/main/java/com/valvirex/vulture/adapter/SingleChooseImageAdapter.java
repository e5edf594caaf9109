/*
 * Shows device images as a grid of square thumbnails for picking one, backed by a MediaStore
 * cursor. It is the LoaderCallbacks for LOADER_ID: onCreateLoader queries external images with a
 * nonzero size, highest id first, returning only id and orientation, and onLoadFinished stores the
 * cursor and hides the activity's empty view when rows exist. getView draws each thumbnail by id
 * through the ThumbnailLoader, and getImagePath turns a position into a file path with a second
 * query, because the grid's cursor has no path column. Cursor reads in getCount, getItemId,
 * getView and getImagePath first check that the cursor exists and is open.
 */
package com.valvirex.vulture.adapter;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvirex.android.utils.ThumbnailLoader;
import com.valvirex.vulture.activity.business.SingleChooseImageActivity;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class SingleChooseImageAdapter extends BaseAdapter implements LoaderManager.LoaderCallbacks<Cursor>{

	private static final Logger LOG = Logger.getLogger(SingleChooseImageAdapter.class.getSimpleName());
	private LayoutInflater inflater;

	private static final String SELECTION = MediaStore.Images.Media.SIZE + "!= 0";
	
	private static final String SORT_ORDER = ImageColumns._ID + " DESC";
	
	private static final int LOADER_ID = 0;

	private  final SingleChooseImageActivity activity;
	private ThumbnailLoader imageLoader;
	private int itemSize;
	
	private Cursor cursor;
	private int idColumnIndex;
	private int orientationColumnIndex;
	
	public SingleChooseImageAdapter(SingleChooseImageActivity activity, ThumbnailLoader imageLoader) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
			
		// Item size: a quarter of the screen width minus spacing
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// For a 1080 px wide screen at density 3 this gives (1080 - 18) / 4 = 265.5, truncated to
		// 265 px per side.
		itemSize = (int) ((metrics.widthPixels - (metrics.density * 6)) / 4);
	}

	/**
	 * Returns an empty string when the cursor is missing or closed, the position is out of range,
	 * no row matches, or the query throws; exceptions are logged and not rethrown.
	 */
	public String getImagePath(int position) {
		String path = "";
		try {
			if(cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
				int id = cursor.getInt(idColumnIndex);
				Cursor pCursor = MediaStore.Images.Media.query(activity.getContentResolver(),
	                      MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	                      new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID}, 
	                      String.format("%s in (%s)", MediaStore.Images.Media._ID, id), null);
				try {
					if (pCursor != null && pCursor.moveToNext()) {
						int col_idx = pCursor.getColumnIndex(MediaStore.Images.Media.DATA);
						path = pCursor.getString(col_idx);
					}
				} finally {
					// Runs in finally so the path cursor is closed even when reading it fails.
					if (pCursor != null) pCursor.close();
				}
			}
		} catch (Exception e) {
			LOG.warning("getItemPath:" + e);
		}
		
		return path;
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor newData) {
		if(loader.getId() == LOADER_ID){
			cursor = newData;
			idColumnIndex = cursor.getColumnIndex(ImageColumns._ID);
			orientationColumnIndex = cursor.getColumnIndex(ImageColumns.ORIENTATION);
			this.notifyDataSetChanged();
			loader.stopLoading();
			// The empty view is only ever hidden here, never shown again.
			if(this.cursor !=null && this.cursor.getCount()>0){
				activity.setEmptyViewHidden(true);
			}
		}
	}

	@Override
	public int getCount() {
		// A closed cursor counts as an empty grid.
		return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		throw new RuntimeException("Not implemented!");
	}

	@Override
	public long getItemId(int position) {
		// Ids are MediaStore _ID values, or 0 when the position cannot be read.
		if(cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) return 0;
		return cursor.getInt(idColumnIndex);
	}


	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		SingleChooseImageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_checked_image, parent, false);
			holder = new SingleChooseImageViewHolder(this);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check_imageview);
			// The check mark and mask start hidden in this single-choice grid.
			holder.checkView.setVisibility(View.GONE);
			holder.maskView = convertView.findViewById(R.id.image_mask);
			holder.maskView.setVisibility(View.GONE);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				params.height = itemSize;
				params.width = itemSize;
				holder.imageView.setLayoutParams(params);
				// Image and mask share the same params so the mask covers the square thumbnail
				// exactly.
				holder.maskView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (SingleChooseImageViewHolder) convertView.getTag();
		}

		// With no readable row the view is returned without loading a new thumbnail.
		if(cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) return convertView;

		final int id = cursor.getInt(idColumnIndex);
		final int orientation = cursor.getInt(orientationColumnIndex);
		// The thumbnail is requested by MediaStore id, not by path, together with the stored
		// orientation.
		imageLoader.display(id, holder.imageView, orientation);

		return convertView;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		if (id == LOADER_ID) {
			loader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION}, SELECTION, null, SORT_ORDER);
		}
		return loader;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) { 

	}
	
	
}
