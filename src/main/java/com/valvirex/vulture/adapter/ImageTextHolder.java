/*
 * A plain holder for a row's left and right images and texts plus a sub text, with no behaviour.
 */
package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTextHolder {
    TextView rightText;
    ImageView leftImage;
    TextView leftText;
    TextView subText;
    ImageView rightImage;
}
