/*
 * Shows a user's faces in a grid, each with a picture loaded from the server, a display name and a
 * checked marker. setFaces swaps the list and redraws. getView builds a picture URI from userId
 * and the face id, loads it through GlideHelper, and attaches a FacePictureClickListener built
 * from this adapter and the face. The checked marker follows each face's enabled flag, reversed
 * when invertSelection was passed as true to the constructor.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.FaceMetaData;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.eldeza.xiaodu.R;

import net.http.HttpClient;

import java.net.URI;
import java.util.List;
import java.util.logging.Logger;

public class ChildrenSelectionAdapter extends BaseAdapter {
	private static final Logger LOGGER = Logger.getLogger(ChildrenSelectionAdapter.class.getSimpleName());

	private Context context;

	private List<FaceMetaData> faces = null;

	private long userId;
	/**
	 * When true, a face is shown checked when it is disabled rather than when it is enabled.
	 */
	private boolean invertSelection;

	public ChildrenSelectionAdapter(Context context, long userId, boolean invertSelection) {
		this.context = context;
		this.userId = userId;
		this.invertSelection = invertSelection;
		imageLoader = ImageLoader.getInstance();
		imageHelper = AvatarLoader.getInstance();
	}

	FaceClickListener listener;
	private ImageLoader imageLoader;
	private AvatarLoader imageHelper;

	public void setListener(FaceClickListener listener) {
		this.listener = listener;
	}

	public void setFaces(List<FaceMetaData> faces) {
		LOGGER.info("list-------:" + faces);
		this.faces = faces;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// faces is null until setFaces is first called, and null counts as no items.
		return faces == null ? 0 : faces.size();
	}

	@Override
	public Object getItem(int i) {
		return faces.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int index, View faceView, ViewGroup parent) {
		final FaceMetaData face = faces.get(index);
		LOGGER.info("position:" + index + ", name:" + face.getDisplayName());

		FaceViewHolder viewHolder;
		// Child views are looked up only for a newly inflated item; recycled items reuse the
		// holder stored in their tag.
		if (faceView == null) {
			viewHolder = new FaceViewHolder();
			faceView = LayoutInflater.from(context).inflate(R.layout.children_selection_grid_adapter, null);
			viewHolder.itemLayout = faceView.findViewById(R.id.item_layout);
			viewHolder.pictureImage = (ImageView) faceView.findViewById(R.id.picture);
			viewHolder.nameText = (TextView) faceView.findViewById(R.id.name);
			viewHolder.checkedImage = (ImageView) faceView.findViewById(R.id.iv_checked);
			faceView.setTag(viewHolder);
		} else {
			viewHolder = (FaceViewHolder) faceView.getTag();
		}
		// Built on every bind because the same recycled view can show a different face each time.
		URI faceUri = HttpClient.buildUri(ServerUris.faceGetUri(userId, face.getId()), null);
		GlideHelper.setAvatorImageNoCacheResource(viewHolder.pictureImage, faceUri.toString(),
				R.drawable.ic_contact_detail_user_capture);
		viewHolder.nameText.setText(face.getDisplayName());
		// A new click listener is set on every bind so a recycled picture refers to the face now
		// shown.
		viewHolder.pictureImage.setOnClickListener(new FacePictureClickListener(this, face));
		// For example, an enabled face is selected when invertSelection is false and unselected
		// when it is true.
		viewHolder.checkedImage.setSelected(invertSelection ? !face.isEnabled() : face.isEnabled());
		return faceView;
	}

}
