package com.valvirex.vulture.adapter;

import android.widget.TextView;

import com.valvirex.android.utils.SettingSlipButton;

/**
 * Cached views of one circle row, stored as the row's tag.
 */
final class NemoCircleViewHolder {
	/** title of the check prompt */
	TextView checkText;
	
	/** check button */
	SettingSlipButton checkButton;
	
	NemoCircleViewHolder() {
		
	}
}
