/*
 * Caches the layout, picture, name and checked-marker views of one face grid item.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FaceViewHolder {

    View itemLayout;
    ImageView pictureImage;
    TextView  nameText;
    ImageView checkedImage;
}
