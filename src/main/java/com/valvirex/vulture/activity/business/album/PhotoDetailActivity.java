/*
 * Shows a swipeable full-screen viewer for album items handed over through static weak references.
 * It opens by growing a thumbnail from its place in the calling screen and closes by shrinking it
 * back. onCreate checks the handed-over list and starts a worker thread that filters it and picks
 * the starting item. That thread then posts onViewAndServiceReady to the UI thread, which fills
 * the pager adapter, reads the user profile and device from the service, and runs the opening
 * animation. A context menu offers sharing to WeChat or Weibo, saving to the gallery and deleting,
 * and the service reports deletions and public video ids back through RxBus events handled at the
 * end of the class.
 */
package com.valvirex.vulture.activity.business.album;

import android.aidl.INemoCallService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.thirdparty.webchat.ShareResultListener;
import com.valvirex.android.thirdparty.webchat.ShareCallbackHolder;
import com.valvirex.android.thirdparty.webchat.WeChatThumbUtils;
import com.valvirex.android.thirdparty.webchat.WeiboConfig;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.dialog.ShareType;
import com.valvirex.vulture.activity.common.ImageViewportListener;
import com.valvirex.vulture.activity.common.SafeViewPager;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.imageloader.ImageLoader;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldeza.xiaodu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;
import uk.co.senab.photoview.PhotoViewAttacher.OnScaleChangeListener;
import net.http.HttpClient;

/**
 * Implements OnViewTapListener so that taps on pages, routed by the adapter, toggle the title bar.
 * It implements View.OnClickListener because AlbumContextMenu is built with this activity as its
 * listener, so its buttons reach onClick and are told apart by id.
 */
public class PhotoDetailActivity extends BaseActivity implements OnViewTapListener,View.OnClickListener {

    private static final Logger LOGGER = Logger.getLogger("PhotoDetailActivity");


    /**
     * Length in milliseconds of the opening zoom, move and background fade; the closing animation
     * uses a fixed 300 ms instead.
     */
    private static final int ANIMATION_DURATION = 500;

    /**
     * 当前页面打开的时候，使用这个变量作为数据取得路径。
     */
    public static WeakReference<IAlbumImageItem> S_CurrentPhotoItem;
    /**
     * onCreate and the worker thread read these handoff references, so they must be set before
     * this activity starts. Because they are weak, any of them may already be cleared, and each
     * reader checks for null before use.
     */
    public static WeakReference<List<? extends IAlbumImageItem>> S_TmpPhotoItemList;
    public static WeakReference<ImageViewportListener> S_ImageItemCallback;
    public static WeakReference<Long> S_NemoId;

    /**
     * Item on the visible page. The worker thread sets it, onPageSelected keeps it in step with
     * the pager, and every menu action works on it.
     */
    private IAlbumImageItem mCurrentPhotoItem;

    /**
     * all PhotoItems browsed in this page
     */
    private List<IAlbumImageItem> mImageItems = new ArrayList<IAlbumImageItem>();

    /**
     * Device id copied from S_NemoId, or 0 when that reference is missing or cleared. It goes to
     * the title bar, to the service for the device lookup and video deletion, and into statistics
     * events.
     */
    private long mNemoId;

    private SafeViewPager mPhotoViewPage;

    private AlbumDetailPageAdapter mPhotoPageAdapter;

    private View mBackgroundView;
    /**
     * this ImageView is the absolute position in window, and it is cover to PhotoViewPage.
     * it's main role is the animation to show & close PhotoViewPage
     */
    private ImageView mTmpImage;

    /**
     * Flipped on each tap in onViewTap; only the title bar fragment acts on it.
     */
    private boolean mStatusFullScreen = false;

    private FrameLayout mContentView;

    private PhotoDetailTitleBar mTitleBarFragment;

    private AlbumContextMenu mContextMenu;

    /**
     * Both are filled in onViewAndServiceReady and read only by onClickMoreButton, which decides
     * from them whether delete is offered.
     */
    private UserProfile mMyProfile;
    private UserDevice mNemoDevice;

    /**
     * Taken from S_ImageItemCallback. getItemRect asks it where an item's thumbnail sits, and both
     * the opening and the closing animation start or end there.
     */
    private ImageViewportListener mImageItemCallback;

    /**
     * True until the first onPageSelected call, so that first selection is not counted as a slide
     * between items.
     */
    private boolean mFirstDetailView = true;

    /**
     * Set on the main thread once the worker thread has filled mImageItems.
     */
    private boolean mItemsReady = false;

    /**
     * Holds the construction time until the first thumbnail loads. It is then overwritten with the
     * milliseconds elapsed since, which is the value reported.
     */
    private long mAlbumLargePhoneLoadElapsedTime = System.currentTimeMillis();

    /**
     * Share target remembered while a video waits for its public id; rxOnGenVodPublicID reads it
     * to choose WeChat friend, WeChat circle or Weibo once the id arrives.
     */
    private ShareType mVodShareType;

    /**
     * Copies and filters the handed-over list off the UI thread, then passes control to
     * onViewAndServiceReady. runOnUiThread called from a background thread posts to the main
     * looper, so that call runs only after onCreate has returned and the views exist.
     */
    class ImageItemsThread extends Thread {
        @Override
        public void run() {
            mImageItems.addAll(S_TmpPhotoItemList.get());
            if (mImageItems == null || mImageItems.size() <= 0) {
                finish();
            } else {
                // Walks backwards so removing an entry does not shift the indexes still to be
                // visited. Type 3 entries are cast to VodImageItem and dropped when their VodFile
                // state is 0.
                for (int i = mImageItems.size() - 1; i >= 0; i--) {
                    if (mImageItems.get(i).getType() == 3 && ((AlbumLoaderTask.VodImageItem) mImageItems.get(i)).getVodFile().getState() == 0) {
                        mImageItems.remove(i);
                    }
                }
            }

            // Also catches a list that was non-empty but held only entries removed by the filter
            // above.
            if (mImageItems.isEmpty()) {
                finish();
                return;
            }

            // Uses the item the caller marked as current if it is still reachable. If it was
            // cleared or filtered out, the viewer opens on the first remaining item instead.
            if (null != S_CurrentPhotoItem && null != S_CurrentPhotoItem.get()) {
                mCurrentPhotoItem = S_CurrentPhotoItem.get();
            }
            if (mCurrentPhotoItem == null || mImageItems.indexOf(mCurrentPhotoItem) < 0) {
                mCurrentPhotoItem = mImageItems.get(0);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onViewAndServiceReady();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe methods at the end of the class; onDestroy unregisters them,
        // which also happens when onCreate finishes early.
        RxBus.get().register(this);

        // set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        getWindow().setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent));

        // make sure the passed-in item list is valid
        if (S_TmpPhotoItemList == null || S_TmpPhotoItemList.get() == null || S_TmpPhotoItemList.get().size() == 0) {
            // The worker thread reads the same reference, so an empty or cleared list closes the
            // screen here before any view is built or the thread starts.
            LOGGER.severe("Failed: ImageItem is null");
            finish();
            return;
        }

        // Started before the layout is inflated. Its result reaches the views only through the
        // posted onViewAndServiceReady; until then mItemsReady stays false and the adapter has not
        // been given the items.
        new ImageItemsThread().start();

        if (null != S_ImageItemCallback && null != S_ImageItemCallback.get()) {
            mImageItemCallback = S_ImageItemCallback.get();
        }

        if (null != S_NemoId && null != S_NemoId.get()) {
            mNemoId = S_NemoId.get();
        }
        mContentView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.album_photo_detail, null, false);
        setContentView(mContentView);

        // The title bar is a fragment declared in the layout, so it exists once setContentView
        // returns. Its back button goes to dismiss, so leaving animates like the back key does.
        mTitleBarFragment = (PhotoDetailTitleBar) getFragmentManager().findFragmentById(R.id.album_detail_titlebar);
        mTitleBarFragment.setNemoID(mNemoId);
        mTitleBarFragment.setCallback(new PhotoDetailTitleBar.Callback() {
            @Override
            public void onClickBackButton() {
                dismiss();
            }

            @Override
            public void onClickMenuButton() {
                onClickMoreButton();
            }
        });

        mTmpImage = (ImageView) findViewById(R.id.album_detail_tmp_imageview);
        mTmpImage.setBackgroundColor(Color.WHITE);
        mBackgroundView = findViewById(R.id.background);
        mPhotoViewPage = (SafeViewPager) findViewById(R.id.album_photo_page);
        mPhotoViewPage
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Keeps mCurrentPhotoItem in step with the visible page and refreshes the
                    // title. It posts album_browse_photo for type 2 items, and album_browse_video
                    // tagged with getVodType for type 3 items.
                    @Override
                    public void onPageSelected(int position) {
                        LOGGER.info("onPageSelected " + position);
                        // Positions outside mImageItems are ignored, so the list is never read
                        // past its end.
                        if (position < 0 || position >= mImageItems.size()) {
                            return;
                        }

                        mCurrentPhotoItem = mImageItems.get(position);
                        refreshDetailInfo();
                        if (mCurrentPhotoItem.getType() == 2) {
                            RxBus.get().post(new StatIncrease("album_browse_photo"));
                        } else if (mCurrentPhotoItem.getType() == 3) {
                            RxBus.get().post(new StatEvent("album_browse_video", new String[]{getVodType(mCurrentPhotoItem)}));
                        }
                        // The first selection after opening only flips the flag; every later
                        // selection posts album_slide_view_video_or_photo.
                        if (mFirstDetailView) {
                            mFirstDetailView = !mFirstDetailView;
                        } else {
                            RxBus.get().post(new StatIncrease("album_slide_view_video_or_photo"));
                        }
                    }

                });

        // The adapter gets this activity as its tap listener, which is how onViewTap is reached.
        // Items are only supplied later in onViewAndServiceReady.
        mPhotoPageAdapter = new AlbumDetailPageAdapter(this);
        mPhotoPageAdapter.setViewTagListener(this);
        mPhotoViewPage.setAdapter(mPhotoPageAdapter);

        mPhotoPageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open context menu, otherwise it starts the closing animation
        // through dismiss. The key is consumed in both cases, so the system never finishes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mContextMenu != null && mContextMenu.isVisibility()) {
                LOGGER.info("====onKeyDown====>1 ");
                mContextMenu.hideFloatMenu();
            } else {
                LOGGER.info("====onKeyDown====>2 ");
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the UI thread once ImageItemsThread has prepared mImageItems and mCurrentPhotoItem.
     * From here on, dismiss may index into the list.
     */
    protected void onViewAndServiceReady() {
        mItemsReady = true;

        // A RemoteException here leaves the profile or device null. With no profile,
        // onClickMoreButton offers delete only for type 4 items.
        INemoCallService service = StaticValueHolder.getValue();
        try {
            mMyProfile = service.getCurrentProfile();
            mNemoDevice = service.getUserDevice(mNemoId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Items reach the adapter before setCurrentItem, so the pager has a page at the chosen
        // index to move to.
        mPhotoPageAdapter.setImageItems(mImageItems);
        if (mCurrentPhotoItem != null) {
            mPhotoViewPage.setCurrentItem(mImageItems.indexOf(mCurrentPhotoItem));
        }
        mPhotoPageAdapter.notifyDataSetChanged();

        // set animation for showing photo detail
        mTmpImage.setVisibility(View.VISIBLE);
        // The pager and title bar stay hidden while mTmpImage stands in for the page. They
        // reappear when the opening animation ends, or at once if the thumbnail fails to load.
        mPhotoViewPage.setVisibility(View.GONE);
        mTitleBarFragment.setVisibility(View.GONE);

        mCurrentPhotoItem.loadThumbnail(mTmpImage, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(ImageLoader imageLoader) {
                mTmpImage.setVisibility(View.GONE);
                mPhotoViewPage.setVisibility(View.VISIBLE);
                mTitleBarFragment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                mTmpImage.setImageBitmap(bitmap);
                showAnimation(bitmap);

                // Subtracts the start time stored at construction; for example, a start at 1000
                // and a load at 1350 report 350 ms.
                mAlbumLargePhoneLoadElapsedTime = System.currentTimeMillis() - mAlbumLargePhoneLoadElapsedTime;
                RxBus.get().post(new StatEvent("10263", new String[]{"" + mAlbumLargePhoneLoadElapsedTime}));
            }
        });
        refreshDetailInfo();

    }

    @Override
    public void onViewTap(View v, float x, float y) {
        LOGGER.info("onViewTap ");

        mStatusFullScreen = !mStatusFullScreen;
        changeFullScreen(mStatusFullScreen);
    }

    /**
     * Only the title bar fragment is told about full-screen mode; no window flags change here.
     */
    private void changeFullScreen(boolean fullscreen) {
        mTitleBarFragment.changeFullScreen(fullscreen);
    }

    /**
     * Returns early while no current item has been chosen yet.
     */
    private void refreshDetailInfo() {
        if (mCurrentPhotoItem == null) {
            return;
        }
        mTitleBarFragment.setTitleBarInfo(mCurrentPhotoItem);
    }

    /**
     * start the animation to show PhotoDetailView.
     * animation included scaling & translating
     *
     * @param bmp thumbnail of the current item
     */
    private void showAnimation(Bitmap bmp) {
        // Subtracting the decor view's visible origin turns the rectangle from getItemRect into
        // offsets within this window. These offsets become mTmpImage's margins, so the image
        // starts exactly over the thumbnail.
        Rect wndRect = new Rect();
        getWindow().getDecorView().getGlobalVisibleRect(wndRect);

        Rect thumbLocationRect = getItemRect(bmp);
        thumbLocationRect.offset(-wndRect.left, -wndRect.top);
        // getItemRect has already stretched the thumbnail rectangle to the bitmap's aspect ratio,
        // and adaptRectToScreen keeps that ratio. So one scale factor fits both axes.
        Rect photoDetailRect = adaptRectToScreen(thumbLocationRect);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTmpImage
                .getLayoutParams();
        lp.leftMargin = thumbLocationRect.left;
        lp.topMargin = thumbLocationRect.top;
        lp.width = thumbLocationRect.width();
        lp.height = thumbLocationRect.height();
        mTmpImage.setLayoutParams(lp);
        mTmpImage.setVisibility(View.VISIBLE);
        // ScaleAnimation without pivot arguments scales about the view's top-left corner. Moving
        // by the difference of the two top-left corners therefore lands the scaled image on the
        // target. Example: a thumbnail 266 px wide at left 67 and a target 1080 px wide at left 0
        // give a move of -67 and a scale of about 4.06.
        TranslateAnimation translationAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, photoDetailRect.left
                - thumbLocationRect.left, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, photoDetailRect.top
                - thumbLocationRect.top);

        translationAnim.setDuration(ANIMATION_DURATION);

        float sx = (float) photoDetailRect.width()
                / (float) thumbLocationRect.width();
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, sx, 1f, sx);
        scaleAnim.setDuration(ANIMATION_DURATION);

        // false lets each child keep its own interpolator instead of sharing one from the set.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnim);
        set.addAnimation(translationAnim);

        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mPhotoViewPage.setVisibility(View.GONE);
                mTitleBarFragment.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTmpImage.setVisibility(View.GONE);
                mPhotoViewPage.setVisibility(View.VISIBLE);
                mTitleBarFragment.setVisibility(View.VISIBLE);
            }
        });
        mTmpImage.startAnimation(set);

        // The background fades from 60% to full opacity in step with the zoom.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.6f, 1.0f);
        alphaAnim.setDuration(ANIMATION_DURATION);
        mBackgroundView.startAnimation(alphaAnim);
    }

    /**
     * start the animation to dismiss PhotoDetailView.
     * animation included scaling & translating
     */
    private void dismiss() {

        // Before the worker thread has delivered the items there is no page to animate back, so
        // the screen just closes.
        if (!mItemsReady) {
            finish();
            return;
        }
        // Reads the item at the pager's own current index, so the shrink starts from whatever page
        // is on screen.
        mCurrentPhotoItem = mImageItems.get(mPhotoViewPage.getCurrentItem());// 获取当前浏览图片

        // The thumbnail is needed to size the shrink target; if it cannot be loaded, the screen
        // closes without animation.
        mCurrentPhotoItem.loadThumbnail(mTmpImage, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(ImageLoader imageLoader) {
                finish();
            }

            @Override
            public void onLoadSuccess(final Bitmap bitmap, ImageLoader imageLoader) {
                mTmpImage.setImageBitmap(bitmap);
                dismissAnimation(bitmap);
            }
        });
    }

    /**
     * Closes in two stages. First the visible PhotoView gets an animated setScale call at its
     * current scale. Only when its scale listener reports a factor between 0.99 and 1.001 is
     * mTmpImage placed over the photo's display rectangle and shrunk toward the thumbnail's place.
     */
    private void dismissAnimation(final Bitmap thumb) {

        // Leaves full-screen mode before the window's visible frame is measured.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Rect wndRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(wndRect);

        // Without a primary page view, or a PhotoView inside it, there is nothing to animate from,
        // so the screen closes at once.
        View v = mPhotoPageAdapter.getPimaryView();

        if (v == null) {
            finish();
            return;
        }

        final PhotoView image = (PhotoView) v.findViewById(R.id.image_view);

        if (image == null) {
            finish();
            return;
        }

        PhotoViewAttacher attacher = image.getAttacher();
        float scale = attacher.getScale();

        attacher.setScale(scale, wndRect.left / 2, 0, true);

        // Cleared before the listener is attached so each dismiss can start the shrink once.
        // Setting it, together with removing the listener, keeps later scale callbacks from
        // starting the shrink again.
        isRecover = false;

        image.setOnScaleChangeListener(new OnScaleChangeListener() {

            @Override
            public void onScaleChange(float scaleFactor, float focusX,
                                      float focusY) {
                LOGGER.info("onScaleChange scaleFactor = " + scaleFactor + " x = " + focusX + " y = " + focusY);

                // Only a factor within 0.99 to 1.001 counts as settled; other callbacks are logged
                // and ignored.
                if (!isRecover && scaleFactor > 0.99 && scaleFactor < 1.001) {
                    isRecover = true;

                    image.setOnScaleChangeListener(null);

                    // The geometry work goes through runOnUiThread because it changes layout
                    // params and starts view animations.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            RectF rect = image.getDisplayRect();

                            if (rect == null) {
                                return;
                            }

                            LOGGER.info("rectF = " + rect.toString());

                            // Copies the float display rectangle into integer form, truncating
                            // each edge. It then fits the result to the window as mTmpImage's
                            // starting frame.
                            Rect photoDetailRect = new Rect();
                            photoDetailRect.top = (int) rect.top;
                            photoDetailRect.left = (int) rect.left;
                            photoDetailRect.right = (int) rect.right;
                            photoDetailRect.bottom = (int) rect.bottom;
                            Rect dstRect = adaptRectToScreen(photoDetailRect);

                            Rect wndRect = new Rect();
                            getWindow().getDecorView()
                                    .getWindowVisibleDisplayFrame(wndRect);
                            // The end point is the thumbnail's rectangle from getItemRect, shifted
                            // by the visible display frame's origin. The image travels from
                            // dstRect to that location with scale location.width / dstRect.width,
                            // reversing the opening animation.
                            Rect location = getItemRect(thumb);

                            location.offset(-wndRect.left, -wndRect.top);

                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTmpImage
                                    .getLayoutParams();

                            lp.leftMargin = dstRect.left;
                            lp.width = dstRect.width();
                            lp.topMargin = dstRect.top;
                            lp.height = dstRect.height();

                            mTmpImage.setVisibility(View.VISIBLE);
                            mTmpImage.setLayoutParams(lp);

                            TranslateAnimation translationAnim = new TranslateAnimation(
                                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                                    location.left - dstRect.left,
                                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                                    location.top - dstRect.top);

                            translationAnim.setDuration(300);

                            float sx = (float) location.width()
                                    / (float) dstRect.width();
                            ScaleAnimation scaleAnim = new ScaleAnimation(1f, sx, 1f, sx);
                            scaleAnim.setDuration(300);

                            AnimationSet set = new AnimationSet(false);
                            set.addAnimation(scaleAnim);
                            set.addAnimation(translationAnim);

                            set.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                    mPhotoViewPage.setVisibility(View.GONE);
                                    mTitleBarFragment.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    mTmpImage.setVisibility(View.GONE);
                                    if(mContentView!=null){
                                        mContentView.setVisibility(View.GONE);
                                    }
                                    finish();
                                }
                            });
                            // destory is called on the adapter before the shrink starts. From here
                            // on only mTmpImage and the fading background stay visible until
                            // onAnimationEnd hides the content and finishes.
                            mPhotoPageAdapter.destory();
                            mTmpImage.startAnimation(set);

                            // The background fades from opaque to transparent over the same 300 ms
                            // as the shrink.
                            AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.0f);
                            alphaAnim.setDuration(300);
                            mBackgroundView.startAnimation(alphaAnim);
                        }
                    });
                }
            }
        });
    }

    /**
     * whether the photo has already scaled back to its original size while dismissing
     */
    private boolean isRecover = false;

    /**
     * Adapt input rect into current window screen
     */
    private Rect adaptRectToScreen(Rect src) {
        // Starts from the visible display frame, so the axis that is not fitted keeps the frame's
        // own edges. The fitted axis is centred as an offset from zero.
        Rect dst = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(dst);

        float ws = (float) dst.width();
        float hs = (float) dst.height();

        // Fills the dimension whose ratio is tighter and centres the other. Example: for a 1080 x
        // 1920 frame and a 400 x 300 source, 0.5625 < 1.33, so the width is filled. The height
        // becomes 300 x 2.7 = 810, with top (1920 - 810) / 2 = 555 and bottom 1365.
        if (ws / hs >= (float) src.width() / (float) src.height()) {
            float d = (float) dst.height() / (float) src.height();
            float w = d * src.width();
            dst.left = (int) (dst.width() - w) / 2;
            dst.right = (int) (dst.left + w);
        } else {
            float d = (float) dst.width() / (float) src.width();
            float w = d * src.height();
            dst.top = (int) (dst.height() - w) / 2;
            dst.bottom = (int) (dst.top + w);
        }

        return dst;
    }

    /**
     * location of the current item's thumbnail, expanded to the bitmap's aspect ratio
     */
    private Rect getItemRect(final Bitmap bmp) {
        // Asks the listener for the thumbnail's rectangle by index and item; without a listener
        // the rectangle stays empty.
        Rect global_item = new Rect();
        if (mImageItemCallback != null) {
            global_item = mImageItemCallback.getRect(mImageItems.indexOf(mCurrentPhotoItem), mCurrentPhotoItem);
        }

        // The bitmap's size sets the target aspect ratio. Without a bitmap the listener's own
        // rectangle is used, which leaves it unchanged apart from rounding.
        Rect dst = new Rect();
        if (bmp != null) {
            dst.right = bmp.getWidth();
            dst.bottom = bmp.getHeight();
        } else {
            dst.right = global_item.width();
            dst.bottom = global_item.height();
        }

        // Grows the rectangle along one axis, centred on the original, until it has the bitmap's
        // ratio. Example: a 200 x 200 rectangle at left 100 with a 400 x 300 bitmap gives 0.75 <
        // 1. The width becomes (int)(1.333 x 200) = 266, delta is 33, left 67 and right 333.
        if ((float) dst.height() / (float) dst.width() >= (float) global_item
                .height() / (float) global_item.width()) {
            int d = (int) ((float) dst.height() / (float) dst.width()
                    * global_item.width());
            int delta = (d - global_item.height()) / 2;
            global_item.top -= delta;
            global_item.bottom = d + global_item.top;
        } else {
            int d = (int) ((float) dst.width() / (float) dst.height()
                    * global_item.height());
            int delta = (d - global_item.width()) / 2;
            global_item.left -= delta;
            global_item.right = d + global_item.left;
        }
        LOGGER.info("getItemRect " + global_item);
        return global_item;
    }

    /**
     * Hides the content before finishing, so no part of the pager stays visible while the window
     * closes.
     */
    @Override
    public void finish() {
        if (mContentView != null) {
            mContentView.setVisibility(View.INVISIBLE);
        }
        super.finish();
    }

    /**
     * The menu is built once and reused, while the allowed buttons are recomputed for the current
     * item each time. Every type gets the three share buttons. Type 2 adds save, plus delete when
     * the signed-in profile is the album's operator or the device's user profile. Type 3 adds
     * delete on the same two conditions, using the VodFile's operator. Type 4 always gets save and
     * delete.
     */
    private void onClickMoreButton() {
        if (mContextMenu == null) {
            mContextMenu = new AlbumContextMenu(getApplicationContext(), mContentView, this);
        }
        List<Integer> availBtns = new ArrayList<>();
        availBtns.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND);
        availBtns.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE);
        availBtns.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIBO);
        if (mCurrentPhotoItem.getType() == 2) {
            availBtns.add(AlbumContextMenu.BUTTON_SAVE);
            AlbumLoaderTask.AlbumImageItem itemInfo = (AlbumLoaderTask.AlbumImageItem) mCurrentPhotoItem;
            AlbumItem albumItem = itemInfo.getAlbumItem();
            if (mMyProfile != null && ((albumItem != null && albumItem.getAlbum().getOperator() == mMyProfile.getId()) ||
                    (mNemoDevice != null && mMyProfile.getId() == mNemoDevice.getUserProfileID()))) {
                availBtns.add(AlbumContextMenu.BUTTON_DELETE);
            }
        } else if (mCurrentPhotoItem.getType() == 3) {
            AlbumLoaderTask.VodImageItem vodInfo = (AlbumLoaderTask.VodImageItem) mCurrentPhotoItem;
            VodFile vodFile = vodInfo.getVodFile();
            if (mMyProfile != null && ((vodFile != null && vodFile.getOperator() == mMyProfile.getId()) ||
                    (mNemoDevice != null && mMyProfile.getId() == mNemoDevice.getUserProfileID()))) {
                availBtns.add(AlbumContextMenu.BUTTON_DELETE);
            }
        } else if (mCurrentPhotoItem.getType() == 4) {
            availBtns.add(AlbumContextMenu.BUTTON_SAVE);
            availBtns.add(AlbumContextMenu.BUTTON_DELETE);
        }
        mContextMenu.enableButton(availBtns);
        mContextMenu.showFloatMenu();
    }


    /**
     * Every action except save needs the network. When the service reports an inactive network, a
     * toast is shown and nothing else runs. If the service or its network state is missing, or the
     * call throws, the action goes ahead.
     */
    @Override
    public void onClick(View view) {
        LOGGER.info("============>v");
        if (view.getId() != AlbumContextMenu.BUTTON_SAVE) {
            try {
                if (StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null
                        && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                    AlertUtil.showNoNetworkToast();
                    return;
                }
            } catch (RemoteException e) {

                e.printStackTrace();
            }
        }


        // Each branch hides the menu and records statistics. statSharing counts only type 2 and
        // type 3 items, so shares of other types leave no statistics.
        if (view.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND) {
            mContextMenu.hideFloatMenu();
            onClickShareToWeixinFriend();
            statSharing("wechat", mCurrentPhotoItem);
        } else if (view.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE) {
            onClickShareToWeixinCircle();
            mContextMenu.hideFloatMenu();
            statSharing("circle", mCurrentPhotoItem);
        } else if (view.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIBO) {
            onClickShareToWeibo();
            mContextMenu.hideFloatMenu();
            statSharing("weibo", mCurrentPhotoItem);
        } else if (view.getId() == AlbumContextMenu.BUTTON_SAVE) {
            RxBus.get().post(new StatIncrease("album_click_save_button"));
            onClickSave();
            mContextMenu.hideFloatMenu();
        } else if (view.getId() == AlbumContextMenu.BUTTON_DELETE) {
            onClickDelete();
            mContextMenu.hideFloatMenu();
        }
    }

    private void statSharing(String category, IAlbumImageItem imageItem) {
        if (imageItem.getType() == 2) {
            RxBus.get().post(new StatEvent(mNemoId, "album_photo_sharing", new String[]{category}));
        } else if (imageItem.getType() == 3) {
            RxBus.get().post(new StatEvent(mNemoId, "album_video_sharing", new String[]{getVodType(imageItem), category}));
        }
    }

    /**
     * Type 2 shares the full-size bitmap as an image. Type 3 shares the video as a web page link,
     * which needs a public id. An item without one goes through delayShareVod and is finished
     * later by rxOnGenVodPublicID. A failed bitmap load shares nothing.
     */
    private void onClickShareToWeixinFriend() {
        if (mCurrentPhotoItem.getType() == 2) {
            mCurrentPhotoItem.loadBigBitmap(null, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageLoader imageLoader) {

                }

                @Override
                public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                    shareImageToWebchat(bitmap, false);
                }
            });
        } else if (mCurrentPhotoItem.getType() == 3) {
            final VodFile vodFile = ((AlbumLoaderTask.VodImageItem) mCurrentPhotoItem).getVodFile();
            if (vodFile != null) {
                if (TextUtils.isEmpty(vodFile.getPublicID())) {
                    //need to GenVodPublicID, share weixin friend after GenVodPublicID success.
                    delayShareVod(ShareType.WEIXIN_FRIEND, vodFile);
                } else {
                    //share weixin friend directly
                    mCurrentPhotoItem.loadThumbnail(null, new ImageLoadCallback() {
                        @Override
                        public void onLoadFailed(ImageLoader imageLoader) {

                        }

                        @Override
                        public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                            shareVodToWeixin(false, vodFile, bitmap);
                        }
                    });
                }
            }
        }
    }

    /**
     * Remembers the share target, then calls setPrivacyTimeout on the service with the video's
     * favorite id, file id and operator. The share completes only when a BS_GEN_VOD_PUBLIC_URL
     * event with the same favorite id arrives. A RemoteException is only printed.
     */
    private void delayShareVod(ShareType type, VodFile vodFile) {
        mVodShareType = type;
        if (mVodShareType != null) {
            try {
                getAIDLService().setPrivacyTimeout(vodFile.getFavoriteId(), vodFile.getFileId(), vodFile.getOperator());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a WeChat web page message whose link is built from the video's public id. isTimeLine
     * selects scene 1, otherwise scene 0; the circle menu passes true and the friend menu false.
     * With no usable WeChat app, an alert replaces the share.
     */
    private void shareVodToWeixin(boolean isTimeLine, VodFile vodFile, Bitmap bitmap) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!isWXAppInstalled(wxApi)) {
            AlertUtil.showAlert(R.string.vod_share_no_weixin);
            return;
        }

        URI uri = HttpClient.buildUri(ServerUris.vodPubUri(vodFile.getPublicID()), null);

        ShareCallbackHolder.getInstance().setListener(new ShareResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
            }
        });

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = uri.toString();
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        // The title falls back to the formatted start time when the video has no display name.
        message.title = TextUtils.isEmpty(vodFile.getDisplayName()) ? formatMonth(vodFile.getStartTime()) : vodFile.getDisplayName();
        message.description = getString(R.string.video_share_desp);

        // The thumbnail is scaled to 260 x 146, passed through toThumbnail and combined with a
        // play icon before encoding. The intermediate bitmaps are recycled after encoding. Without
        // a bitmap, the message goes out with no thumbnail.
        if (bitmap != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 260, 146, true);
            Bitmap thumb = DeviceUtils.toThumbnail(scaled);
            Bitmap play = BitmapFactory.decodeResource(getResources(), R.drawable.ic_video_share_thumb);
            message.thumbData = WeChatThumbUtils.toByteArray(DeviceUtils.combineBitmaps(thumb, play, true), true);
            scaled.recycle();
            thumb.recycle();
            play.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "vedio_" + System.currentTimeMillis();
        req.message = message;
        req.scene = isTimeLine ? 1 : 0;
        wxApi.sendReq(req);
    }

    private void onClickShareToWeixinCircle() {
        if (mCurrentPhotoItem.getType() == 2) {
            mCurrentPhotoItem.loadBigBitmap(null, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageLoader imageLoader) {

                }

                @Override
                public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                    shareImageToWebchat(bitmap, true);
                }
            });
        } else if (mCurrentPhotoItem.getType() == 3) {
            final VodFile vodFile = ((AlbumLoaderTask.VodImageItem) mCurrentPhotoItem).getVodFile();
            if (vodFile != null) {
                if (TextUtils.isEmpty(vodFile.getPublicID())) {
                    //need to GenVodPublicID, share weixin circle after GenVodPublicID success.
                    delayShareVod(ShareType.WEIXIN_CIRCLE, vodFile);
                } else {
                    //share weixin circle directly
                    mCurrentPhotoItem.loadThumbnail(null, new ImageLoadCallback() {
                        @Override
                        public void onLoadFailed(ImageLoader imageLoader) {

                        }

                        @Override
                        public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                            shareVodToWeixin(true, vodFile, bitmap);
                        }
                    });
                }
            }
        }
    }

    private void onClickShareToWeibo() {
        if (mCurrentPhotoItem.getType() == 2) {
            mCurrentPhotoItem.loadBigBitmap(null, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageLoader imageLoader) {

                }

                @Override
                public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                    shareImageToWeibo(bitmap);
                }
            });
        } else if (mCurrentPhotoItem.getType() == 3) {
            final VodFile vodFile = ((AlbumLoaderTask.VodImageItem) mCurrentPhotoItem).getVodFile();
            if (vodFile != null) {
                if (TextUtils.isEmpty(vodFile.getPublicID())) {
                    //need to GenVodPublicID, share weibo after GenVodPublicID success.
                    delayShareVod(ShareType.SINA_WEIBO, vodFile);
                } else {
                    //share weibo directly
                    mCurrentPhotoItem.loadThumbnail(null, new ImageLoadCallback() {
                        @Override
                        public void onLoadFailed(ImageLoader imageLoader) {

                        }

                        @Override
                        public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                            shareVodToWeibo(vodFile, bitmap);
                        }
                    });
                }
            }
        }
    }

    /**
     * The full bitmap is both the image payload and the thumbnail source. The result listener
     * clears itself after the first result is delivered.
     */
    private void shareImageToWebchat(Bitmap image, boolean inTimeLine) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!isWXAppInstalled(wxApi)) {
            AlertUtil.showAlert(R.string.vod_share_no_weixin);
            return;
        }

        final ShareCallbackHolder wxManager = ShareCallbackHolder.getInstance();
        wxManager.setListener(new ShareResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                wxManager.setListener(null);
            }
        });

        WXImageObject imageObject = new WXImageObject(image);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        message.title = getString(R.string.share_title);
        byte[] thumb = WeChatThumbUtils.toByteArray(image, false);
        // A thumbnail encoding over 32000 bytes is redone once from a half-size copy. For example,
        // a 1920 x 1080 bitmap is re-encoded from a 960 x 540 copy.
        if (thumb.length > 32000) {
            float scale = 0.5f;// 尝试缩放缩略图为原来大小的一半
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaleBitmap = Bitmap.createBitmap(image, 0, 0,
                    image.getWidth(),
                    image.getHeight(), matrix, true);
            thumb = WeChatThumbUtils.toByteArray(scaleBitmap, true);
        }
        message.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = inTimeLine ? 1 : 0;

        wxApi.sendReq(req);
    }

    /**
     * Posts a text resource plus the full bitmap to Weibo. When the Weibo app is missing or does
     * not support the API, an alert is shown instead.
     */
    private void shareImageToWeibo(Bitmap image) {
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WeiboConfig.getWeiboAppKey());
        weiboShareAPI.registerApp();
        if (!isWeiboAppInstalled(weiboShareAPI)) {
            AlertUtil.showAlert(R.string.vod_share_no_weibo);
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = getString(R.string.weibo_pic_share_desp);
        message.textObject = text;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(image);
        message.imageObject = imageObject;
        SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.multiMessage = message;
        weiboShareAPI.sendRequest(req);
    }

    /**
     * Like the image share, but the text joins two string resources and a web page object links to
     * the video's public page.
     */
    private void shareVodToWeibo(VodFile vodFile, Bitmap bitmap) {
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WeiboConfig.getWeiboAppKey());
        weiboShareAPI.registerApp();
        if (!isWeiboAppInstalled(weiboShareAPI)) {
            AlertUtil.showAlert(R.string.vod_share_no_weibo);
            return;
        }

        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = getString(R.string.weibo_video_share_desp) + getString(R.string.video_share_desp);
        message.textObject = text;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        message.imageObject = imageObject;
        message.mediaObject = getWebpageObj(getApplicationContext(), vodFile, bitmap);
        SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.multiMessage = message;
        weiboShareAPI.sendRequest(req);
    }

    /**
     * Builds the link card with a fresh GUID as identifier and the same title rule as the WeChat
     * share. It adds a 260 x 146 thumbnail and uses the public page URL, built from the public id,
     * as its action.
     */
    private WebpageObject getWebpageObj(Context context, VodFile vodFile, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = TextUtils.isEmpty(vodFile.getDisplayName()) ? formatMonth(vodFile.getStartTime()) : vodFile.getDisplayName();
        mediaObject.description = getString(R.string.video_share_desp);
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 260, 146, true);
        thumb = DeviceUtils.toThumbnail(thumb);
        mediaObject.setThumbImage(thumb);
        mediaObject.actionUrl = HttpClient.buildUri(ServerUris.vodPubUri(vodFile.getPublicID()), null).toString();
        return mediaObject;
    }


    private static boolean isWeiboAppInstalled(IWeiboShareAPI weiboShareAPI) {
        return weiboShareAPI.isWeiboAppInstalled() && weiboShareAPI.isWeiboAppSupportAPI();
    }

    /**
     * An installed WeChat that reports an API support level of 0 or less counts as unavailable.
     */
    private static boolean isWXAppInstalled(IWXAPI wxApi) {
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() > 0;
    }

    /**
     * formatMonth creates this lazily from a string resource pattern and reuses it afterwards. The
     * US locale keeps the output independent of the device locale.
     */
    DateFormat formatMonth = null;

    private String formatMonth(long timestamp) {
        if (formatMonth == null) {
            formatMonth = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        }
        return formatMonth.format(new Date(timestamp));
    }


    /**
     * Only the right-hand button of the dialog deletes. Type 3 items get a different confirmation
     * message from all other types.
     */
    private void onClickDelete() {
        int deleteResId;
        if (mCurrentPhotoItem.getType() == 3) {
            deleteResId = R.string.make_sure_delete_vod;
        } else {
            deleteResId = R.string.make_sure_delete_photo;
        }
        new CustomAlertDialog(this)
                .setMessage(getString(deleteResId))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.delete))
                .setCallback(new AlertDialogCallback() {
                    @Override
                    public void customAlertDialogOnClick(CustomAlertDialog customAlertDialog, boolean isLeft) {
                        if (!isLeft) {
                            deletePhoto();
                        }
                    }
                }).show();
    }

    /**
     * Asks the service to remove the item. Type 3 and type 2 pages stay until the matching
     * BS_REMOVE_FAVORITE_VOD or delete_album_item event arrives and its subscriber calls
     * deleteOneItem. Type 4 pages are removed at once. Any exception from a cast or remote call is
     * printed, and the branch then goes on to post its statistics.
     */
    private void deletePhoto() {
        INemoCallService aidlService = getAIDLService();
        if (mCurrentPhotoItem.getType() == 3) {
            // delete vod
            try {
                AlbumLoaderTask.VodImageItem vodItemInfo = (AlbumLoaderTask.VodImageItem) mCurrentPhotoItem;
                VodFile vodFile = vodItemInfo.getVodFile();
                aidlService.updateScheduleRange(mNemoId, vodFile.getFavoriteId(), vodFile.getFileId(), vodFile.getOperator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            RxBus.get().post(new StatEvent("album_delete_video", new String[]{getVodType(mCurrentPhotoItem)}));
        } else if (mCurrentPhotoItem.getType() == 4) {
            try {
                AlbumLoaderTask.UploadImageItem uploadItemInfo = (AlbumLoaderTask.UploadImageItem) mCurrentPhotoItem;
                aidlService.renameAlbum(uploadItemInfo.getUploadFile().getId(), uploadItemInfo.getFilePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            deleteOneItem(mImageItems.indexOf(mCurrentPhotoItem));
        } else if (mCurrentPhotoItem.getType() == 2) {
            try {
                AlbumLoaderTask.AlbumImageItem albumItem = (AlbumLoaderTask.AlbumImageItem) mCurrentPhotoItem;
                AlbumItem photoItem = albumItem.getAlbumItem();
                aidlService.bindDevice2(photoItem.getId(), photoItem.getAlbum().getOperator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            RxBus.get().post(new StatIncrease("album_delete_photo"));
        }
    }

    /**
     * Removes the page at deleteIndex while keeping the viewer on a valid item, and the last
     * remaining item closes the screen. When the deleted page is on screen, the pager first
     * scrolls to a neighbour: the previous page if the deleted one is last, otherwise the next.
     * onPageSelected then moves mCurrentPhotoItem, so the repeated call takes the other branch.
     */
    private void deleteOneItem(final int deleteIndex) {
        if (mImageItems.size() == 1) {
            finish();
            if (mContextMenu != null && mContextMenu.isVisibility()) {
                mContextMenu.hideFloatMenu();
            }
            return;
        }

        int currIndex = mImageItems.indexOf(mCurrentPhotoItem);

        if (currIndex == deleteIndex) {
            if (mContextMenu != null && mContextMenu.isVisibility()) {
                mContextMenu.hideFloatMenu();
            }

            int nextIndex;
            if (currIndex == mImageItems.size() - 1) {
                nextIndex = currIndex - 1;
            } else {
                nextIndex = currIndex + 1;
            }

            // move away from the deleted page first, remove it once the scroll has settled
            mPhotoViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    LOGGER.info("onPageScrollStateChanged " + state);
                    // Waits for SCROLL_STATE_IDLE, so the page is removed only after the pager has
                    // settled on the neighbour. The listener removes itself first so it fires
                    // once.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPhotoViewPage.removeOnPageChangeListener(this);
                        deleteOneItem(deleteIndex);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {

                }
            });

            mPhotoViewPage.setCurrentItem(nextIndex, true);
        } else {
            // Example: with 5 items, page 4 on screen and index 4 deleted, the pager scrolls to 3.
            // At idle the call repeats, index 4 is removed and the pager is set to 3. An index of
            // -1, from an item no longer in the list, removes nothing but still refreshes the
            // adapter.
            if (deleteIndex >= 0 && deleteIndex < mImageItems.size()) {
                mImageItems.remove(deleteIndex);
            }
            mPhotoPageAdapter.setImageItems(mImageItems);
            // Re-selecting by identity keeps the same picture on screen after earlier indexes
            // shift. For example, removing index 1 while viewing index 3 moves the view to index 2
            // without animation.
            mPhotoViewPage.setCurrentItem(mImageItems.indexOf(mCurrentPhotoItem), false);
        }
    }

    /**
     * Maps the VodFile type to a statistics label: 0, 1 and 2 give video_call, auto and vcr, and
     * any other value also gives vcr. The item must be a VodImageItem, or the cast throws.
     */
    private String getVodType(IAlbumImageItem selected) {
        AlbumLoaderTask.VodImageItem vodItemInfo = (AlbumLoaderTask.VodImageItem) selected;
        String type = "vcr";
        int value = (int) vodItemInfo.getVodFile().getType();
        switch (value) {
            case 0:
                type = "video_call";
                break;
            case 1:
                type = "auto";
                break;
            case 2:
                type = "vcr";
                break;
        }
        return type;
    }

    /**
     * Needs mounted external storage, then loads the full bitmap and writes it in an AsyncTask.
     * onPostExecute shows either the saved path or a failure message.
     */
    private void onClickSave() {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            AlertUtil.showAlert(R.string.local_save_failed);
            return;
        }
        mCurrentPhotoItem.loadBigBitmap(null, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(ImageLoader imageLoader) {
                AlertUtil.showAlert(R.string.local_save_failed);
            }

            @Override
            public void onLoadSuccess(final Bitmap bitmap, ImageLoader imageLoader) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... voids) {
                        // Creates a lumora folder under the public DCIM directory; mkdir makes
                        // only that last level. File names carry the time down to the second, so
                        // two saves in the same second write the same file.
                        String publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                        File directory = new File(publicDir, "lumora");
                        if (!directory.exists()) {
                            directory.mkdir();
                        }
                        String imgName = String.format("exports_%s.jpg",
                                new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
                        File file = new File(directory, imgName);
                        try {
                            OutputStream out = new FileOutputStream(file);

                            // Writes JPEG at quality 80, then passes the file to the media scanner
                            // and inserts it into MediaStore. A null URL from that insert is
                            // reported as failure, although the file has been written.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.close();
                            String filePath = file.getAbsolutePath();
                            MediaScannerConnection.scanFile(getApplicationContext(),
                                    new String[]{filePath}, null,
                                    null);

                            String url = MediaStore.Images.Media.insertImage(getContentResolver(), filePath, imgName, "exported by lumora");
                            if (url == null) {
                                return null;
                            }
                            LOGGER.info(url);
                            return filePath;
                        } catch (IOException e) {
                            LOGGER.severe("failed to context_menu_save photo to local" + e.getMessage());
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        AlertUtil.showMessage(s == null ? getString(R.string.local_save_failed) : getString(R.string.local_saved, s));
                        if (s != null) {
                            RxBus.get().post(new StatIncrease("album_save_photo_to_phone"));
                        }
                    }
                }.execute();
            }
        });
    }

    /**
     * Resumes a share queued by delayShareVod. It acts only when the current item is type 3, a
     * target is remembered and the favorite id matches. The public id is copied onto the gallery's
     * VodFile so a later share of that item goes straight through. The thumbnail is then loaded
     * and the stored target picks the sender.
     */
    @Subscribe(tags = {@Tag("BS_GEN_VOD_PUBLIC_URL")})
    public void rxOnGenVodPublicID(VodFile vodFile) {
        if (mCurrentPhotoItem.getType() == 3 && mVodShareType != null) {
            VodFile galleryVodFile = ((AlbumLoaderTask.VodImageItem) mCurrentPhotoItem).getVodFile();
            if (galleryVodFile.getFavoriteId() == vodFile.getFavoriteId()) {
                galleryVodFile.setPublicID(vodFile.getPublicID());
                mCurrentPhotoItem.loadThumbnail(null, new ImageLoadCallback() {
                    @Override
                    public void onLoadFailed(ImageLoader imageLoader) {

                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                        if (mVodShareType == ShareType.WEIXIN_FRIEND) {
                            shareVodToWeixin(false, vodFile, bitmap);
                        } else if (mVodShareType == ShareType.WEIXIN_CIRCLE) {
                            shareVodToWeixin(true, vodFile, bitmap);
                        } else if (mVodShareType == ShareType.SINA_WEIBO) {
                            shareVodToWeibo(vodFile, bitmap);
                        }
                    }
                });
            }
        }
    }

    /**
     * RxBus matches on tag and parameter type, so Message payloads posted under the same tag
     * arrive here and are ignored.
     */
    @Subscribe(tags = {@Tag("BS_GEN_VOD_PUBLIC_URL")})
    public void rxOnGenVodPublicIDFailed(Message msg) {
    }


    /**
     * Runs on the main thread because deleteOneItem changes the pager. The break stops the loop
     * right after the match, since deleteOneItem can remove from mImageItems and another step of
     * the for-each iterator could then throw ConcurrentModificationException.
     */
    @Subscribe(tags = {@Tag("BS_REMOVE_FAVORITE_VOD")}, thread = EventThread.MAIN_THREAD)
    public void rxOnVodDeleted(VodFile vodFile) {
        LOGGER.info("RxOnVodDeleted " + vodFile.getRecordingId());
        for (IAlbumImageItem imageItem : mImageItems) {
            if (imageItem instanceof AlbumLoaderTask.VodImageItem) {
                VodFile tmpVodFile = ((AlbumLoaderTask.VodImageItem) imageItem).getVodFile();
                if (tmpVodFile.getFavoriteId() == vodFile.getFavoriteId()) {
                    deleteOneItem(mImageItems.indexOf(imageItem));
                    break;
                }
            }
        }

    }

    /**
     * Shared handler for failed video and album item deletions. Error codes 1001 and 3902 get
     * their own alerts. Any other code, or a payload that is not a RestMessage, shows the generic
     * failure alert.
     */
    @Subscribe(tags = {@Tag("BS_REMOVE_FAVORITE_VOD_FAILED"), @Tag("delete_album_item_failed")}, thread = EventThread.MAIN_THREAD)
    public void rxOnVodDeletedFailed(Message msg) {
        LOGGER.info("RxOnVodDeletedFailed " + msg.arg1);
        if (msg.obj instanceof RestMessage) {
            RestMessage response = (RestMessage) msg.obj;
            switch (response.getErrorCode()) {
                case 1001:
                    AlertUtil.showAlert(R.string.prompt_for_change_d_name_failed);
                    break;
                case 3902:
                    AlertUtil.showAlert(R.string.no_operation_permission);
                    break;
                default:
                    AlertUtil.showAlert(R.string.operation_fail);
            }
        } else {
            AlertUtil.showAlert(R.string.operation_fail);
        }
    }

    /**
     * Same pattern as rxOnVodDeleted, matching album items by id with equals and stopping after
     * the first match.
     */
    @Subscribe(tags = {@Tag("delete_album_item")}, thread = EventThread.MAIN_THREAD)
    public void rxOnAlbumItemDeleted(AlbumItem albumItem) {
        for (IAlbumImageItem imageItem : mImageItems) {
            if (imageItem instanceof AlbumLoaderTask.AlbumImageItem) {
                AlbumItem photo = ((AlbumLoaderTask.AlbumImageItem) imageItem).getAlbumItem();
                if (photo.getId().equals(albumItem.getId())) {
                    deleteOneItem(mImageItems.indexOf(imageItem));
                    break;
                }
            }
        }
    }
}
