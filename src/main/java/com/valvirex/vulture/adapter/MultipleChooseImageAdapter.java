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
import com.valvirex.vulture.activity.business.MultipleChooseImageActivity;
import com.eldeza.xiaodu.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Grid for picking up to MAX_SELECTION device images. The selection is held as MediaStore image
 * ids; tapping a cell's check mark toggles it, and the activity's badge follows the count.
 */
public class MultipleChooseImageAdapter extends BaseAdapter implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	private static final String SELECTION = MediaStore.Images.Media.SIZE + "!= 0";

	private static final String SORT_ORDER = ImageColumns._ID + " DESC";

	private static final int LOADER_ID = 0;

	private static final int MAX_SELECTION = 9;

	private final MultipleChooseImageActivity activity;
	private LayoutInflater inflater;
	private ThumbnailLoader imageLoader;
	private int itemSize;

	private Cursor cursor;
	private int idColumnIndex;
	private int orientationColumnIndex;
	private Set<Integer> selectedItems = new LinkedHashSet<Integer>();

	public MultipleChooseImageAdapter(MultipleChooseImageActivity activity, ThumbnailLoader imageLoader) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		itemSize = (int) ((metrics.widthPixels - (metrics.density * 6)) / 4);
	}

	public Set<Integer> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Replaces the selection; the grid is redrawn.
	 */
	public void setSelectedItems(int[] imageIds) {
		selectedItems.clear();
		for (int id : imageIds) {
			selectedItems.add(id);
		}
		notifyDataSetChanged();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		if (id == LOADER_ID) {
			loader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ImageColumns._ID, ImageColumns.ORIENTATION}, SELECTION, null, SORT_ORDER);
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor newData) {
		if (loader.getId() == LOADER_ID) {
			cursor = newData;
			idColumnIndex = cursor.getColumnIndex(ImageColumns._ID);
			orientationColumnIndex = cursor.getColumnIndex(ImageColumns.ORIENTATION);
			notifyDataSetChanged();
			loader.stopLoading();
			if (cursor.getCount() > 0) {
				activity.setEmptyViewHidden(true);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public int getCount() {
		return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		throw new RuntimeException("Not implemented!");
	}

	@Override
	public long getItemId(int position) {
		if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) return 0;
		return cursor.getInt(idColumnIndex);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_checked_image, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			holder.maskView = convertView.findViewById(R.id.image_mask);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check_imageview);
			holder.checkView.setOnClickListener(this);
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.height = itemSize;
			params.width = itemSize;
			holder.imageView.setLayoutParams(params);
			holder.maskView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) return convertView;

		int id = cursor.getInt(idColumnIndex);
		int orientation = cursor.getInt(orientationColumnIndex);
		imageLoader.display(id, holder.imageView, orientation);
		boolean selected = selectedItems.contains(id);
		holder.checkView.setSelected(selected);
		holder.checkView.setTag(id);
		holder.maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Toggles the tapped image. A new pick beyond MAX_SELECTION is refused with the activity's tip.
	 */
	@Override
	public void onClick(View v) {
		Integer id = (Integer) v.getTag();
		if (selectedItems.contains(id)) {
			selectedItems.remove(id);
		} else if (selectedItems.size() >= MAX_SELECTION) {
			activity.showMaxTip();
			return;
		} else {
			selectedItems.add(id);
		}
		notifyDataSetChanged();
		activity.updateBadged(selectedItems.size());
	}

	static class ViewHolder {
		ImageView imageView;
		View maskView;
		ImageView checkView;
	}
}
