/*
 * Click handler for the share icon that opens the floating share menu with three buttons enabled:
 * WeChat friend, WeChat circle and Weibo. The activity itself receives the button taps.
 */
package com.valvirex.vulture.activity.youzan;

import android.view.View;

import com.valvirex.vulture.activity.business.album.AlbumContextMenu;

import java.util.ArrayList;
import java.util.List;

final class ShareMenuClickListener implements View.OnClickListener {

    final YouzanMallActivity activity;

    ShareMenuClickListener(YouzanMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Integer> shareButtons = new ArrayList<>() ;
        shareButtons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND);
        shareButtons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE);
        shareButtons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIBO);
        // These ids must match the ones YouzanMallActivity.onClick checks, or a tap does nothing.
        activity.shareMenu.enableButton(shareButtons);
        activity.shareMenu.showFloatMenu();
    }
}
