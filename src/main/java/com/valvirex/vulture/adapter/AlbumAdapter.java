/*
 * Shows a list of family albums, one row per album, through the BaseAdapter contract: getCount,
 * getItem and getItemId read the albums list, and getView inflates or recycles a row, then fills
 * its badge, cover image and title from the album at that position. The list is held by reference,
 * so callers that change it directly must trigger a refresh themselves; setAlbums and
 * markAlbumRead already do this. Row ids are device ids, not positions.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.FamilyAlbum;
import com.valvirex.android.utils.LocalBitmapLoader;
import com.valvirex.android.view.BadgeView;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	protected final Context context;
	/**
	 * Held by reference and not copied; getAlbums hands back this same list.
	 */
	protected List<FamilyAlbum> albums;
	private ImageLoader imageLoader;
	private ImageLoader albumCoverLoader;
	private final LayoutInflater inflater;
	final int defaultImageRes = R.drawable.ic_contact_detail_user_capture;

	public AlbumAdapter(final Context context, List<FamilyAlbum> albums) {
		super();
		this.context = context;
		this.albums = albums;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// Covers that are not web URLs go to this local loader; remote ones go to the shared
		// singleton above.
		albumCoverLoader = new LocalBitmapLoader();
	}

	/**
	 * Zeroes the unread count of every album whose device id matches, so several albums on one
	 * device are all cleared, and each match triggers a redraw.
	 */
	public void markAlbumRead(long nemoId) {
		for (FamilyAlbum album : albums) {
			if (album.getDeviceId() == nemoId) {
				album.setUnReadCount(0);
				notifyDataSetChanged();
			}
		}
	}

	public List<FamilyAlbum> getAlbums() {
		return albums;
	}

	public void setAlbums(List<FamilyAlbum> albums) {
		this.albums = albums;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public FamilyAlbum getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the device id, so two albums on the same device report the same id.
		return albums.get(position).getDeviceId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyAlbum  currentAlbum = albums.get(position);
		AlbumViewHolder holder;
		// A recycled row already carries its holder as the tag, so the view lookups and badge
		// creation run only when a row is first inflated.
		if (convertView == null) {
			holder = new AlbumViewHolder();
			convertView = inflater.inflate(R.layout.fragment_album_circle_list_item, parent, false);
			holder.headImage = (ImageView) convertView.findViewById(R.id.head_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.actionButton = (ImageView) convertView.findViewById(R.id.action_button);
			holder.badgeText = (TextView) convertView.findViewById(R.id.badge);
			holder.badge = new BadgeView(context, holder.badgeText, false);
			holder.badge.setBadgePosition(5);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		// The badge is hidden explicitly for a zero count because a recycled row may still show
		// the previous album's badge.
		if (currentAlbum.getUnReadCount() > 0) {
			holder.badge.setText(String.valueOf(currentAlbum.getUnReadCount()));
			holder.badge.show();
		} else {
			holder.badge.hide();
		}

		if (!TextUtils.isEmpty(currentAlbum.getAlbumCover())) {
			if (currentAlbum.getAlbumCover().startsWith("http")) {
				imageLoader.display(currentAlbum.getAlbumCover(), holder.headImage, 0);
			} else {
				albumCoverLoader.display(currentAlbum.getAlbumCover(), holder.headImage, R.drawable.ic_default_album);
			}

		} else {
			holder.headImage.setImageResource(R.drawable.ic_default_album);
		}

		holder.titleText.setText(currentAlbum.getDeviceDisplayName());
		return convertView;
	}

}
