/*
 * Caches the views of one NemoCircleGridAdapter cell: the item sub-layout with photo, device
 * avatar and name, the action sub-layout, and the overlay icons.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NemoCircleGridViewHolder {

    View actionLayout;
    ImageView actionPicture;
    TextView actionName;
    View itemLayout;
    ImageView picture;
    ImageView devicePicture;
    TextView name;
    ImageView removeIcon;
    ImageView privacyIcon;
    ImageView devicePrivacyIcon;

}
