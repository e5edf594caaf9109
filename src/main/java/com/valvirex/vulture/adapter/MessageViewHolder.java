package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.view.DeviceAvatarView;

/**
 * The views of one MessageListAdapter row; which of them are set depends on the row's message
 * type, the others stay null.
 */
final class MessageViewHolder {
    final MessageListAdapter owner;
    SmallBallLoadingView loadingView;
    SmallBallLoadingView loadingImageView;
    View resendView;
    View loadingMask;
    View redView;
    View clickView;
    TextView durationText;
    TextView sizeText;
    TextView timeText;
    TextView messageText;
    ImageView imageView;
    View voiceLayout;
    ImageView voiceImageView;
    TextView voiceTimeText;
    DeviceAvatarView deviceAvatarView;

    MessageViewHolder(MessageListAdapter owner) {
        this.owner = owner;
    }
}
