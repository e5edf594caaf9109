/*
 * Caches the avatar, title, content, message, action text and action button views of one
 * notification row.
 */
package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NotificationViewHolder {

    ImageView headImage;
    TextView titleText;
    TextView contentText;
    TextView messageText;
    TextView actionText;
    ImageView actionButton;
}
