/*
 * Lets the user pick photos from a horizontal strip and send them. initGallery builds an
 * ImageGridAdapter that also acts as the loader callbacks, so the LoaderManager fills it. Taps and
 * the send and open-gallery buttons are handled by separate listener classes that hold this
 * fragment. updateSelectionState turns the adapter's selected-id count into the badge text and the
 * send button's enabled state.
 */
package com.valvirex.vulture.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirex.android.utils.ThumbnailLoader;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.activity.business.message.HorizontalListView;
import com.eldeza.xiaodu.R;

import java.util.Set;

/**
 * <p>
 * 图片选择
 * </p>
 *
 */
public class MessageSelectImageFragment extends BaseServiceFragment {

	private HorizontalListView gallery;

	MessageSelectImageListener listener;

	private ImageGridAdapter adapter;

	private ThumbnailLoader thumbnailLoader;

	private TextView chooseNumText, sendText;

	private View emptyView, galleryBackground;

	private static final int LOADER_ID = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message_select_image, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emptyView = view.findViewById(R.id.empty_lyt);
		gallery = (HorizontalListView) view.findViewById(R.id.gallery_listview);
		chooseNumText = (TextView) view.findViewById(R.id.choose_num_tv);
		galleryBackground = view.findViewById(R.id.gallery_background);
		sendText = (TextView) view.findViewById(R.id.send_tv);

		sendText.setOnClickListener(new SendPictureClickListener(this));

		view.findViewById(R.id.gallery).setOnClickListener(new OpenGalleryClickListener(this));
		galleryBackground.setOnClickListener(new NoOpClickListener(this));

		initGallery();
		updateSelectionState();
	}

	private void initGallery() {
		// Releases any earlier ThumbnailLoader before replacing it.
		if (thumbnailLoader != null) {
			thumbnailLoader.release();
		}
		thumbnailLoader = new ThumbnailLoader(getActivity());
		thumbnailLoader.setThumbnailSize(1);

		adapter = new ImageGridAdapter(this, getActivity(), thumbnailLoader);

		// initLoader with an id already in use reconnects to that loader instead of creating a new
		// one.
		getLoaderManager().initLoader(LOADER_ID, null, adapter);

		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new PictureItemClickListener(this));
	}

	@Override
	public void onDestroy() {
		// Relies on onViewCreated having created thumbnailLoader.
		thumbnailLoader.release();
		super.onDestroy();
	}

	boolean tooManyPhotos = false;

	//选取照片的数目过多
	final void notifyTooManyPhotos() {
		// Skipped silently when no listener has been set.
		if (listener != null) {
			listener.messageSelectImageFragmentDidSelectTooManyPhotos();
		}
	}

	final void updateSelectionState() {
		// No selection hides the badge and disables send; otherwise a count such as 3 is shown as
		// the text "3".
		int size = adapter.getSelectedIds().size();

		if (size == 0) {
			chooseNumText.setVisibility(View.GONE);
			sendText.setEnabled(false);
		} else {
			sendText.setEnabled(true);
			chooseNumText.setVisibility(View.VISIBLE);
			chooseNumText.setText("" + size);
		}
	}

	public void clearSelection() {
		adapter.clearSelection();
	}

	public Set<Integer> getSelectedIds() {
		return adapter.getSelectedIds();
	}

	public void refreshGallery() {
		adapter.notifyDataSetChanged();
	}

	public void setListener(MessageSelectImageListener listener) {
		this.listener = listener;
	}

	public void updateEmptyView() {
		// The empty layout shows only when the adapter has no items.
		emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}

	public void setSelectedIds(int[] selectedIds) {
		// Delegates to the adapter, which exists only after onViewCreated.
		adapter.setSelectedIds(selectedIds);
	}
}
