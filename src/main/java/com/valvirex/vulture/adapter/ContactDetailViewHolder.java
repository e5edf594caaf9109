/*
 * Holds the toggle and label of one ContactDetailDeviceAdapter row for reuse.
 */
package com.valvirex.vulture.adapter;

import android.widget.TextView;

import com.valvirex.android.utils.SettingSlipButton;

final class ContactDetailViewHolder {

    SettingSlipButton checkButton;
    TextView checkText;

}
