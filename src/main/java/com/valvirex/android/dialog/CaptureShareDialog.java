/*
 * DialogFragment that previews a captured bitmap and lets the user share it to a WeChat chat, to
 * WeChat Moments or to Weibo. showCaptureShare removes any earlier instance under TAG, passes the
 * bitmap through the arguments Bundle and shows the fragment; setArguments reads the bitmap back
 * into previewBitmap. onCreateDialog wires the share buttons, and the circle and Weibo buttons
 * call back into shareToWeChat(true) and shareToWeibo. Each share stores a result listener built
 * around this dialog in ShareCallbackHolder before sending. onDestroy recycles the bitmap unless
 * setKeepBitmap(true) was called.
 */
package com.valvirex.android.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.android.thirdparty.webchat.ShareCallbackHolder;
import com.valvirex.android.thirdparty.webchat.WeChatThumbUtils;
import com.valvirex.android.thirdparty.webchat.WeiboConfig;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CancelableAlertBuilder;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldeza.xiaodu.R;

public class CaptureShareDialog extends DialogFragment {
	public static final String TAG = "NemoCaptureShareDialog";
	/**
	 * Package-visible and volatile so that a write from another thread is seen here; when it is
	 * true, onResume dismisses and removes the fragment.
	 */
	volatile boolean pendingDismiss = false;
	private Bitmap previewBitmap;
	/**
	 * When true, onDestroy drops its reference without recycling, so whoever set it can keep using
	 * the bitmap.
	 */
	private boolean keepBitmap;

	public void setKeepBitmap(boolean keepBitmap) {
		this.keepBitmap = keepBitmap;
	}

	@Override
	public Dialog onCreateDialog(Bundle __savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.captureshare_layout, null);
		// The friend button goes through ToggleDisabledClickListener, while the circle and Weibo
		// buttons reach shareToWeChat(true) and shareToWeibo.
		view.findViewById(R.id.button_share_webchat_friend).setOnClickListener(new ToggleDisabledClickListener(this));
		view.findViewById(R.id.button_share_webchat_circle).setOnClickListener(new ShareToCircleClickListener(this));
		view.findViewById(R.id.button_share_weibo).setOnClickListener(new ShareToWeiboClickListener(this));
		ImageView imagePreview = (ImageView)view.findViewById(R.id.preview_capture);
		// previewBitmap is already set here, because showCaptureShare calls setArguments before
		// show.
		imagePreview.setImageBitmap(previewBitmap);
		return new CancelableAlertBuilder(getActivity(), R.style.NemoDialogStyle).setView(view).create();
	}

	@Override
	public void onDestroy() {
		// Recycling frees the pixel memory at once and is skipped when keepBitmap is set; the
		// reference is cleared either way.
		if (previewBitmap != null) {
			if (!keepBitmap) {
				previewBitmap.recycle();
			}
			previewBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A dismiss flagged through pendingDismiss is carried out here on resume.
		if (pendingDismiss) {
			dismissAndRemove();
		}
	}

	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		// The bitmap arrives as a Parcelable under "previewImage", the key that showCaptureShare
		// writes. The bundle must not be null.
		previewBitmap = bundle.getParcelable("previewImage");
	}

	/**
	 * 取消对话框,并移除fragment
	 */
	final void dismissAndRemove() {
		// dismiss() closes the dialog, and the explicit remove then commits a transaction that
		// takes the fragment out of its FragmentManager.
		dismiss();
		getFragmentManager().beginTransaction().remove(this).commit();
	}
	/**
	 * 是否安装微信
	 */
	private static boolean isWeChatReady(final IWXAPI __api) {
		// Ready only when the app is installed and reports a supported API level above 0.
		return __api.isWXAppInstalled() ? __api.getWXAppSupportAPI() > 0 : false;
	}

	/**
	 * 是否安装微博
	 */
	private static boolean isWeiboReady(final IWeiboShareAPI __api) {
		// Ready only when the Weibo app is installed and reports support for the share API.
		return __api.isWeiboAppInstalled() ? __api.isWeiboAppSupportAPI() : false;
	}

	/**
	 * 微信、微博分享界面
	 */
	public static CaptureShareDialog showCaptureShare(final FragmentManager __manager, final Bitmap previewBitmap) {
		// An existing dialog under TAG is removed in the same transaction that adds the new one,
		// so a second call replaces the first instead of stacking. addToBackStack lets Back pop
		// the dialog.
		FragmentTransaction ft = __manager.beginTransaction();
		Fragment prev = __manager.findFragmentByTag(CaptureShareDialog.TAG);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		final CaptureShareDialog share = new CaptureShareDialog();
		final Bundle args = new Bundle();
		args.putParcelable("previewImage", previewBitmap);
		share.setArguments(args);
		share.show(ft, CaptureShareDialog.TAG);
		return share;
	}

	/**
	 * 微信分享
	 *
	 */
	final void shareToWeChat(final boolean __circle) {
		final IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		// If WeChat is missing or reports no API support, only an alert is shown and nothing is
		// sent.
		if (isWeChatReady(api)) {
			final WebChatResultListener listener = new WebChatResultListener(this);
			// The listener is stored before sendReq, so it is already in place when the request
			// goes out.
			ShareCallbackHolder.getInstance().setListener(listener);
			final WXImageObject imgObj = new WXImageObject(previewBitmap);
			final WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.title = getString(R.string.share_title);
			// Thumbnail data comes from a scaled 260x146 copy of the preview, separate from the
			// full-size image in imgObj.
			msg.thumbData = WeChatThumbUtils.toByteArray(Bitmap.createScaledBitmap(previewBitmap, 260, 146, true), true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ("img" + System.currentTimeMillis());
			req.message = msg;
			// In the WeChat SDK, scene 1 posts to the Moments timeline and 0 sends to a chat,
			// which follows the __circle flag.
			req.scene = __circle ? 1 : 0;
			api.sendReq(req);
		} else {
			AlertUtil.showAlert(R.string.vod_share_no_weixin);
		}
	}

	/**
	 * 微博分享
	 *
	 */
	final void shareToWeibo() {
		final IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(getActivity(), WeiboConfig.getWeiboAppKey());
		api.registerApp();
		if (isWeiboReady(api)) {
			// Weibo stores a DeferredWebChatResultListener rather than the WebChatResultListener
			// used for WeChat.
			final DeferredWebChatResultListener listener = new DeferredWebChatResultListener(this);
			ShareCallbackHolder.getInstance().setListener(listener);
			WeiboMultiMessage message = new WeiboMultiMessage();

			TextObject textObject = new TextObject();
			textObject.text = getString(R.string.weibo_pic_share_desp);
			message.textObject =textObject;
			// The full preview bitmap is attached as the image, and the share description string
			// goes along as the text.
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(previewBitmap);
			message.imageObject = imageObject;

			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// The Weibo transaction id is the bare millisecond time, without the "img" prefix used
			// for WeChat.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = message;

			api.sendRequest(request);
		} else {
			AlertUtil.showAlert(R.string.vod_share_no_weibo);
		}
	}
}
