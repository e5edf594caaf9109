/*
 * Caches the user picture, device picture, title and select button of one member row.
 */
package com.valvirex.vulture.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class NemoMemberViewHolder {
    ImageView userPicture;
    ImageView nemoPicture;
    TextView  titleText;
    Button  radioButton;
}
