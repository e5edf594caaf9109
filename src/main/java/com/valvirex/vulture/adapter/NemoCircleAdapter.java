/*
 * Lists a contact's nemo circles with a slip switch per row, letting the user mark which nemos the
 * contact may see. Each bound row gets a NemoCircleCheckListener tied to this adapter and that
 * row's model, and its prompt is the seen-prompt string followed by the nemo's display name. The
 * checked flags live on the ContactDetailNemoCircleModel items, so getCheckedNemoIds and
 * getUncheckedNemoIds read the user's choices back from the same list the rows render.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvirex.android.model.ContactDetailNemoCircleModel;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.utils.SettingSlipButton;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NemoCircleAdapter extends BaseAdapter {

	private Context context;
	private List<ContactDetailNemoCircleModel> circles = null;
	
	public ImageLoader imageLoader;
	private String seenPrompt = null;
	private Button button;
	
	public NemoCircleAdapter(Context context, List<ContactDetailNemoCircleModel> circles) {
		super();
		this.context = context;
		this.circles = circles;
		imageLoader = ImageLoader.getInstance();
		seenPrompt = context.getString(R.string.prompt_nemo_seen);
	}

	/**
	 * Get checked nemo ids
	 */
	public long[] getCheckedNemoIds() {
		// Ids are collected in list order; a null circles list yields an empty array.
		List<Long> nemoIdList = new ArrayList<Long>();
		if (circles!=null) {
			for (ContactDetailNemoCircleModel model : circles) {
				if (model.isChecked()) {
					nemoIdList.add(model.getCircle().getNemo().getId());
				}
			}
		}
		// Unboxes into a primitive array, so checked ids 7 and 9 become long[]{7, 9}.
		long[] nemoIdLongArray = new long[nemoIdList.size()];
		for (int i=0; i<nemoIdList.size(); i++) {
			nemoIdLongArray[i] = nemoIdList.get(i);
		}
		return nemoIdLongArray;
	}
	
	/**
	 * Get unchecked nemo ids
	 */
	public long[] getUncheckedNemoIds() {
		List<Long> nemoIdList = new ArrayList<Long>();
		if (circles!=null) {
			for (ContactDetailNemoCircleModel model : circles) {
				if (!model.isChecked()) {
					nemoIdList.add(model.getCircle().getNemo().getId());
				}
			}
		}
		long[] nemoIdLongArray = new long[nemoIdList.size()];
		for (int i=0; i<nemoIdList.size(); i++) {
			nemoIdLongArray[i] = nemoIdList.get(i);
		}
		return nemoIdLongArray;
	}
	
	public void setCircles(List<ContactDetailNemoCircleModel> circles) {
		this.circles = circles;
		this.notifyDataSetChanged();
	}

	/**
	 * Check whether nemo circles contain the user id
	 */
	public boolean containsUserId(long userId) {
		// Every circle is scanned even after a match; within one circle, a user entry whose user
		// is null ends that circle's scan, so entries after it are not compared.
		boolean found = false;
		if (circles!=null) {
			for(ContactDetailNemoCircleModel circle: circles){
				for(UserNemoCircle userNemoCircle : circle.getCircle().getUsers()){
					if(userNemoCircle.getUser()!=null){
						if (userNemoCircle.getUser().getId()==userId) {
							found = true;
						}
					}else {
						break;
					}
				}
			}
		}
		return found;
	}
	
	@Override
	public int getCount() {
		return this.circles.size();
	}

	@Override
	public Object getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not follow its circle across setCircles.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		NemoCircleViewHolder holder;

		if (convertView == null) {
			holder = new NemoCircleViewHolder();
			// Inflated with a null parent, so the item root's layout params are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_detail_nemo_circle_list_adapter, null);

			holder.checkText = (TextView) convertView.findViewById(R.id.nemo_check_text);
			holder.checkButton = (SettingSlipButton) convertView.findViewById(R.id.nemo_check_button);

			convertView.setTag(holder);
		} else {
			holder = (NemoCircleViewHolder) convertView.getTag();
		}

		ContactDetailNemoCircleModel circle = circles.get(position);

		// The listener is replaced on each bind so a recycled row updates the model it now shows,
		// not the one it showed before.
		holder.checkButton.setOnChangeListener(new NemoCircleCheckListener(NemoCircleAdapter.this, circle));
		holder.checkButton.setChecked(circle.isChecked());
		holder.checkText.setText(this.seenPrompt+circle.getCircle().getNemo().getDisplayName());
		return convertView;
	}

}
