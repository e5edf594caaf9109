/*
 * Background task that groups SectionedGridAdapter's source items into sections by header text,
 * wrapping each item with a link to its header, then swaps the results into the adapter on the UI
 * thread.
 */
package com.valvirex.vulture.adapter;

import android.os.AsyncTask;

import java.util.List;

final class SectionLoadTask extends AsyncTask<List, Void, List> {

	final SectionedGridAdapter owner;
	final List headers;
	final List items;
	final List sourceList;

	SectionLoadTask(SectionedGridAdapter owner, List headers, List items, List sourceList) {
		this.owner = owner;
		this.headers = headers;
		this.items = items;
		this.sourceList = sourceList;
	}

	@Override
	protected List doInBackground(List... o) {
		SectionHeaderItem lastHeader = null;
		// Items must implement HeaderProvider and be sorted by header; texts A, A, B, A give three
		// headers, because only a change from the previous item starts one.
		for (Object object : sourceList) {
			HeaderProvider provider = (HeaderProvider) object;
			String title = provider.getHeaderText();
			// start a new section whenever the header text changes
			if (lastHeader == null || !title.equals(lastHeader.title)) {
				SectionHeaderItem header2 = new SectionHeaderItem();
				header2.title = title;
				headers.add(header2);
				lastHeader = header2;
			}
			ItemWrapper wrapper = new ItemWrapper();
			wrapper.item = provider;
			wrapper.header = lastHeader;
			items.add(wrapper);
		}
		// Results travel through the headers and items lists, not this return value.
		return null;
	}

	@Override
	protected void onPostExecute(List o) {
		// Clearing first replaces the adapter's data rather than appending to it.
		owner.mHeaderItems.clear();
		owner.mItemWrappters.clear();
		owner.mHeaderItems.addAll(headers);
		owner.mItemWrappters.addAll(items);
		owner.notifyDataSetChanged();
	}
}
