/*
 * Share event the browser fires with the current page's goods share model. It routes that model to
 * WeChat friend, WeChat circle or Weibo according to the shareType the activity stored from the
 * last menu tap. If shareType matches none of the three ids, nothing is shared.
 */
package com.valvirex.vulture.activity.youzan;

import android.content.Context;

import com.valvirex.vulture.activity.business.album.AlbumContextMenu;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

final class YouzanShareEvent extends AbsShareEvent {

    final YouzanMallActivity activity;

    YouzanShareEvent(YouzanMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Context context, GoodsShareModel sharedModel) {
        if ( activity.shareType == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND) {
            activity.shareToWeChat(false, sharedModel);
        } else if (activity.shareType == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE) {
            activity.shareToWeChat(true, sharedModel);
        } else if (activity.shareType == AlbumContextMenu.BUTTON_SHARE_TO_WEIBO) {
            activity.shareToWeibo(sharedModel);
        }
    }
}
