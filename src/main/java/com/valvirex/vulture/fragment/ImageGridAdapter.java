/*
 * Backs a picker grid of device images. As LoaderManager callbacks for loader id 0, it queries
 * MediaStore through a CursorLoader and keeps rows whose file still exists. getView binds each
 * cell's thumbnail, mask and check view from selectedIds. A tap on a check view toggles that image
 * id in the set, capped at MAX_SELECTION. Every change to the selection redraws the grid and then
 * calls the fragment's updateSelectionState, so the fragment reads the set only after the views
 * match it.
 */
package com.valvirex.vulture.fragment;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvirex.android.utils.ThumbnailLoader;
import com.eldeza.xiaodu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class ImageGridAdapter extends BaseAdapter implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	/**
	 * Highest _ID first, which puts the most recently added images at the start of the grid.
	 */
	private static final String SORT_ORDER = MediaStore.Images.Media._ID + " DESC";
	/**
	 * Skips rows that record a size of zero.
	 */
	private static final String SELECTION_CLAUSE = MediaStore.Images.Media.SIZE + "!= 0";
	/**
	 * Cap on selected images. With 9 ids already selected, a tap on an unselected image is refused
	 * and notifyTooManyPhotos is called. setSelectedIds does not apply this cap.
	 */
	private static final int MAX_SELECTION = 9;

	private Activity activity;
	private LayoutInflater inflater;
	private float density;

	private List<ImageItem> images = new ArrayList<ImageItem>();
	private ThumbnailLoader thumbnailLoader;
	/**
	 * A TreeSet, so callers of getSelectedIds iterate ids in ascending numeric order, not in the
	 * order they were tapped.
	 */
	private Set<Integer> selectedIds = new TreeSet<Integer>();

	final MessageSelectImageFragment fragment;

	public ImageGridAdapter(final MessageSelectImageFragment fragment,
							final Activity activity,
							final ThumbnailLoader thumbnailLoader) {
		this.fragment = fragment;

		this.activity = activity;
		this.thumbnailLoader = thumbnailLoader;
		this.inflater = LayoutInflater.from(activity);

		// Density sets the cell padding in getView. For example, a density of 2.0 gives 4 px on
		// the outer edge and 2 px between cells. The metrics come from fragment.getActivity(), so
		// the fragment must be attached when the adapter is built.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		density = displayMetrics.density;
	}

	public void clearSelection() {
		selectedIds.clear();
		this.notifyDataSetChanged();
		fragment.updateSelectionState();
	}

	/**
	 * Returns the live set, not a copy. A caller that changes it alters what the grid shows on its
	 * next redraw without notifying the fragment.
	 */
	public Set<Integer> getSelectedIds() {
		return selectedIds;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Only loader id 0 is consumed. Results for any other id are ignored.
		if (loader.getId() == 0) {
			if (data != null) {
				// images is never cleared here, so each finished load appends to the rows already
				// held.
				while (data.moveToNext()) {
					ImageItem item = new ImageItem(this);
					item.imageId = data.getInt(data.getColumnIndex(MediaStore.Images.Media._ID));
					item.orientation = data.getInt(data.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
					String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
					// Rows with an empty path or a missing file are dropped, so a MediaStore entry
					// whose file has been deleted never reaches the grid.
					if (!TextUtils.isEmpty(path) && new File(path).exists()) {
						images.add(item);
					}
				}
			}
			this.notifyDataSetChanged();
			// Stops update delivery after the first result, so later MediaStore changes do not
			// re-run this method until the loader is started again.
			loader.stopLoading();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Replaces the whole selection with the given ids without checking MAX_SELECTION. The grid and
	 * fragment are then refreshed in the same order as in onClick.
	 */
	public void setSelectedIds(int[] imageIds) {
		selectedIds.clear();
		for (int i = 0; i < imageIds.length; i++) {
			selectedIds.add(imageIds[i]);
		}
		this.notifyDataSetChanged();
		fragment.updateSelectionState();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Guard for an empty list; otherwise the position's MediaStore id is returned as the row
		// id.
		if (images.isEmpty()) return 0L;
		return images.get(position).imageId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Standard view recycling: a new cell is inflated only when none is passed in, and its
		// views are looked up once and kept in the tag.
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_gallery_listview_item, parent, false);
			holder = new ImageViewHolder(this);
			holder.photoImageView = (ImageView) convertView.findViewById(R.id.photo_imageview);
			holder.photoMask = convertView.findViewById(R.id.photo_mask);
			holder.checkImageView = (ImageView) convertView.findViewById(R.id.check_imageview);
			holder.checkImageView.setSelected(false);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		// The first and last cells get double padding on their outer side. With a single image,
		// position 0 wins and the right side gets single padding.
		if (position == 0) {
			convertView.setPadding((int)(2*density), 0, (int)(density), 0);
		} else if (position == getCount() - 1) {
			convertView.setPadding((int)(density), 0, (int)(2*density), 0);
		} else {
			convertView.setPadding((int)(density), 0, (int)(density), 0);
		}

		ImageItem imageItem = (ImageItem) getItem(position);
		thumbnailLoader.display(imageItem.imageId, holder.photoImageView, imageItem.orientation);
		holder.photoMask.setVisibility(selectedIds.contains(imageItem.imageId) ? View.VISIBLE : View.GONE);
		holder.checkImageView.setSelected(selectedIds.contains(imageItem.imageId));
		// The image id is stored on the check view so onClick can find which image was tapped. The
		// tag and listener are set on every bind because recycled cells change images.
		holder.checkImageView.setTag(imageItem.imageId);
		holder.checkImageView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Only check_imageview clicks are handled. The fragment's tooManyPhotos flag is set to true on
	 * every such tap, whatever the outcome.
	 */
	@Override
	public void onClick(View v) {
		Log.i("devtag", "onClick");
		switch (v.getId()) {
			case R.id.check_imageview: {
				fragment.tooManyPhotos = true;
				int tag = (int) v.getTag();
				boolean contains = selectedIds.contains(tag);
				// An image is added only when both the set and the view say unselected. It is
				// removed only when both say selected. If they disagree, the selection is left
				// unchanged and only the redraw below runs.
				if (!contains && !v.isSelected()) {
					if (selectedIds.size() == MAX_SELECTION) {
						v.setSelected(false);
						fragment.notifyTooManyPhotos();
					} else {
						selectedIds.add(tag);
						v.setSelected(true);
					}
				} else if (contains && v.isSelected()) {
					selectedIds.remove(tag);
					v.setSelected(false);
				}

				// The redraw makes every mask and check match selectedIds before the fragment
				// updates its own selection state.
				this.notifyDataSetChanged();
				fragment.updateSelectionState();
				break;
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The projection holds exactly the three columns that onLoadFinished reads by name. Any id
		// other than 0 gets null.
		if (id == 0) {
			CursorLoader cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{
							MediaStore.Images.Media._ID,
							MediaStore.Images.Media.ORIENTATION,
							MediaStore.Images.Media.DATA
					}, SELECTION_CLAUSE, null, SORT_ORDER);
			return cursorLoader;
		}
		return null;
	}
}
