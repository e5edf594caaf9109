/*
 * Shows one device's album as a four-column sticky-header grid and keeps it in step with uploads,
 * deletions and favourite changes. Nothing loads until storage permission is held: setPhoneAdapter
 * then creates the adapter and starts a MediaStore cursor loader, and once the AIDL service is
 * ready loadAndUpdate runs AlbumLoaderTask. Each result replaces mAlbumImageItems and is shown
 * behind a leading AddImageItem tile, so grid position p maps to list index p - 1. The same result
 * also updates the upload status bar, and RxBus events for this device's id call loadData again.
 * The activity registers with RxBus in onCreate and unregisters in onDestroy.
 */
package com.valvirex.vulture.activity.business.album;

import android.aidl.INemoCallService;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.utils.image.ImageLoadListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.ThumbnailImageLoader;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.common.ChooseImageActivity;
import com.valvirex.vulture.activity.common.ImageViewportListener;
import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.imageloader.ImageLoader;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.view.CircleProgressBar;
import com.valvirex.vulture.view.stickygridheaders.StickyGridHeadersGridView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class PhotoListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Only media files larger than 51200 bytes (50 * 1024) are queried.
     */
    private static final String SELECTION_NOT_EMPTY = MediaStore.MediaColumns.SIZE + " > " + 50 * 1024;

    /**
     * Newest modification first, so the cursor's first row is the most recently changed image.
     */
    private static final String SORT_ORDER = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    private static final Logger LOGGER = Logger.getLogger(PhotoListActivity.class.getSimpleName());

    public static final String ARGS_NEMO_ID = "nemo_id";

    public static final String ARGS_NEMO_DEVICE = "args_nemo_device";


    private StickyGridHeadersGridView mListView;

    private UploadingStatusBarFragment mUploadingStatusBar;

    private PhotoGridAdapter mAdapter;

    private List<IAlbumImageItem> mAlbumImageItems = new ArrayList<IAlbumImageItem>();

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private String mNewestLocalImage = null;
    /**
     * Holds the creation time until the first onLoadFinished, which turns it into the elapsed
     * milliseconds since then.
     */
    private long mAlbumLoadAllElapsedTime = System.currentTimeMillis();

    /**
     * Falls back to 0 when the intent has no id; every event handler compares incoming ids against
     * this value.
     */
    private long mNemoId;

    private boolean mHasStoragePermission = false;

    private DateTextFormatter mDateFormat;

    private CircleProgressBar seekbar_gallery_space;

    private LinearLayout lin_gallery_space;

    private TextView gallery_already_use;

    private TextView gallery_altogether_ratio;

    private UserDevice mNemoDevice;

    /**
     * Kept as a field so the boxed id handed to PhotoDetailActivity stays strongly reachable while
     * only a WeakReference points to it there.
     */
    private Long mDetailNemoId;

    /**
     * Strong reference for the callback that PhotoDetailActivity holds only weakly.
     */
    private GetRectCallback mDetailRectCallback;

    /**
     * Makes sure the load-time statistic is posted at most once per activity instance.
     */
    private boolean mAlbumLoadTimeReported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration must come before any event arrives; the matching unregister is in
        // onDestroy.
        RxBus.get().register(this);
        setContentView(R.layout.activity_photo_list);
        mDateFormat = new DateTextFormatter(this);

        mNemoId = getIntent().getLongExtra(ARGS_NEMO_ID, 0);
        mNemoDevice = (UserDevice) getIntent().getSerializableExtra(ARGS_NEMO_DEVICE);

        mUploadingStatusBar = (UploadingStatusBarFragment) getFragmentManager().findFragmentById(
                R.id.photo_list_uploading_status_bar);

        mListView = (StickyGridHeadersGridView) findViewById(R.id.photo_list_grid_view);

        // 硬件容量条 控件
        seekbar_gallery_space = (CircleProgressBar) findViewById(R.id.seekbar_gallery_space);
        gallery_already_use = (TextView) findViewById(R.id.gallery_already_use);
        gallery_altogether_ratio = (TextView) findViewById(R.id.gallery_altogether_ratio);
        lin_gallery_space = (LinearLayout) findViewById(R.id.lin_gallery_space);

        int padding = DensityUtils.dpToPx(this, 2);
        mListView.setPadding(padding, padding, padding, padding);
        mListView.setHorizontalSpacing(DensityUtils.dpToPx(this, 2));
        mListView.setVerticalSpacing(DensityUtils.dpToPx(this, 2));
        mListView.setNumColumns(4);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the add-image tile, since loadData puts AddImageItem first.
                if (position == 0) {
                    // add image;
                    openAddPictures();
                    RxBus.get().post(new StatEvent("upload_album_entry_click", new String[]{"2"}));
                } else if (position >= 0 && position <= mAlbumImageItems.size()) {
                    parent.getItemAtPosition(position);
                    // Shifted by one because of the add tile: grid position 3 reads
                    // mAlbumImageItems index 2.
                    IAlbumImageItem image = mAlbumImageItems.get(position - 1);
                    if (image instanceof AlbumLoaderTask.VodImageItem) {
                        AlbumLoaderTask.VodImageItem vodImage = (AlbumLoaderTask.VodImageItem) image;
                        // A VOD item whose state is anything but 1 only shows an alert and does
                        // not open the detail view.
                        if (vodImage.getVodFile().getState() != 1) {
                            AlertUtil.showAlert(R.string.vod_gallery_up_load);
                        } else {
                            playPictureDetailView(image);
                        }
                    } else {
                        playPictureDetailView(image);
                    }
                } else {
                    LOGGER.info("error position outofbound===>" + position);
                }
            }
        });

        mHasStoragePermission = AndroidPermissionUtils.checkPermissionReadAndWriteStorage(this);

        LOGGER.info("onCreate#mHasStoragePermission=" + mHasStoragePermission);

        // Without the permission no adapter is set up; onRequestPermissionsResult finishes setup
        // once access is granted.
        if (!mHasStoragePermission) {
            return;
        }
        setPhoneAdapter();
    }

    /**
     * 根据字节数的长度处理存储空间数据
     */
    private BigDecimal getSpaceInUse(float number) {
        // Rounds to a whole number with half-up rounding, for example 1.5 becomes 2 and 1.49
        // becomes 1.
        BigDecimal decimal = new BigDecimal(number);
        return decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Clears this device's notification through the AIDL service when one is bound, then reloads;
     * a RemoteException is only printed and loading still goes ahead.
     */
    private void loadAndUpdate() {

        try {
            // clear notification
            if (getAIDLService()!=null) {
                getAIDLService().removeNotification(mNemoId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        loadData();
    }

    /**
     * Asks AlbumLoaderTask for this device's items; the callback swaps them into the adapter and
     * refreshes the upload status bar.
     */
    private void loadData() {


        AlbumLoaderTask albumLoaderTask = new AlbumLoaderTask(PhotoListActivity.this, new AlbumLoaderTask.OnLoadCallback() {
            @Override
            public void onLoadSuccess(List<IAlbumImageItem> list) {

                // Results that arrive after the activity starts finishing, or before the adapter
                // exists, are dropped.
                if (!isFinishing() && mAdapter != null) {
                    mAlbumImageItems.clear();
                    mAlbumImageItems.addAll(list);

                    List<IAlbumImageItem> dataList = new ArrayList<IAlbumImageItem>();

                    // The add tile is recreated on every load, so its timestamp and header text
                    // follow the moment of that load.
                    dataList.add(new AddImageItem());

                    dataList.addAll(mAlbumImageItems);

                    mAdapter.setPhotoList(mNemoId, dataList);

                    refreshUploadingStatus(list);
                }
            }
        });
        albumLoaderTask.startLoad(getAIDLService(), mNemoId);
    }

    private void openAddPictures() {
        Intent intent = new Intent(PhotoListActivity.this, ChooseImageActivity.class);
        intent.putExtra("nemo_id", mNemoId);
        intent.putExtra("open_from", "list");
        startActivity(intent);
    }

    private void playPictureDetailView(IAlbumImageItem image) {
        // The detail view receives the live mAlbumImageItems list, so a later loadData also
        // changes the list it sees. All four values are held only weakly there, so the id and the
        // callback are also kept in fields here.
        PhotoDetailActivity.S_TmpPhotoItemList = new WeakReference<List<? extends IAlbumImageItem>>(mAlbumImageItems);
        PhotoDetailActivity.S_CurrentPhotoItem = new WeakReference<IAlbumImageItem>(image);
        mDetailNemoId = mNemoId;
        PhotoDetailActivity.S_NemoId = new WeakReference<Long>(mDetailNemoId);
        // store view;
        mDetailRectCallback = new GetRectCallback();
        PhotoDetailActivity.S_ImageItemCallback = new WeakReference<ImageViewportListener>(mDetailRectCallback);

        startActivity(new Intent(PhotoListActivity.this, PhotoDetailActivity.class));
        RxBus.get().post(new StatIncrease("album_list_click_video_or_photo"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Tells the detail view where an item's thumbnail sits on screen, so it can animate from
     * there.
     */
    public class GetRectCallback implements ImageViewportListener {
        @Override
        public Rect getRect(int position, ImageLoader image) {
            // Remains -1 when no item matches, in which case adapter position 0 is looked up.
            int currentPosition = -1;
            for (IAlbumImageItem element : mAlbumImageItems) {
                if (element.equals(image)) {
                    currentPosition = mAlbumImageItems.indexOf(element);
                    break;
                }
            }
            // position =0 is add image button
            View imageView = mAdapter.getViewByPosition(currentPosition + 1);
            // Falls back to the window centre when the adapter returns no view for that position.
            if (imageView != null) {
                Rect tmp = new Rect();
                imageView.getGlobalVisibleRect(tmp);
                return tmp;
            }
            return getDefaultRect();
        }

        /**
         * Returns a zero-size rect at the centre of the decor view; for a 1080 x 1920 window that
         * is (540, 960, 540, 960).
         */
        private Rect getDefaultRect() {
            Rect rect = new Rect();
            getWindow().getDecorView().getGlobalVisibleRect(rect);
            Rect center = new Rect();
            center.left = rect.width() / 2;
            center.top = rect.height() / 2;
            center.right = rect.width() / 2;
            center.bottom = rect.height() / 2;
            return center;
        }

        @Override
        public void scrollTo(int position, ImageLoader image) {

        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        LOGGER.info("onCreateLoader ");

        // Reads only the id, modification time and file path of external images that pass the size
        // filter, newest first.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.DATA },
                SELECTION_NOT_EMPTY, null, SORT_ORDER);
    }



    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        int nameColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
        int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            mNewestLocalImage = cursor.getString(dataColumnIndex);
            // Redraws the grid so the add tile picks up the new thumbnail; an empty cursor just
            // clears the path and skips the redraw.
            mAdapter.notifyDataSetChanged();
        } else {
            mNewestLocalImage = null;
        }
        LOGGER.info("onLoadaFinished " + cursor.getCount() + " " + mNewestLocalImage);
        if (!mAlbumLoadTimeReported) {
            mAlbumLoadTimeReported = true;
            // Turns the start time into a duration, for example a start at 10000 and a finish at
            // 10850 gives 850 ms.
            mAlbumLoadAllElapsedTime = System.currentTimeMillis() - mAlbumLoadAllElapsedTime;
            RxBus.get().post(new StatEvent("10262", new String[]{"" + mAlbumLoadAllElapsedTime}));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * The leading grid cell that opens ChooseImageActivity; it uses the newest local image as its
     * thumbnail and the moment of creation as its header date.
     */
    public class AddImageItem implements IAlbumImageItem {
        long timestamp = System.currentTimeMillis();

        @Override
        public void loadBigBitmap(final View target, final ImageLoadCallback callback) {

        }

        @Override
        public void loadThumbnail(final View target, final ImageLoadCallback callback) {

            // No local image is known, so the tile is cleared or the callback is told the load
            // failed.
            if (mNewestLocalImage == null) {
                if (callback == null) {
                    if (target != null && target instanceof ImageView) {
                        ((ImageView) target).setImageBitmap(null);
                    }
                } else {
                    callback.onLoadFailed(this);
                }
            } else {
                ThumbnailImageLoader.getInstance().display(mNewestLocalImage, target, 0,
                        new ImageLoadListener<View>() {

                            @Override
                            public boolean handleDownloaded(String url, String imagePath) {
                                return false;
                            }

                            @Override
                            public void onLoadFailed(String filePath, View view) {
                                if (callback != null) {
                                    callback.onLoadFailed(AddImageItem.this);
                                }
                            }

                            @Override
                            public void onLoaded(String filePath, View view, Bitmap bitmap) {

                                if (callback == null) {
                                    if (target != null && target instanceof ImageView) {
                                        ((ImageView) target).setImageBitmap(bitmap);
                                    }
                                } else {
                                    callback.onLoadSuccess(bitmap, AddImageItem.this);
                                }
                            }
                        });
            }

        }

        @Override
        public long getOperator() {
            return 0;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getType() {
            // Returns type 1; refreshUploadingStatus counts only items of type 4, so this tile is
            // never counted.
            return 1;
        }

        @Override
        public String getHeaderText() {
            return mDateFormat.formatListDate(timestamp);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    mHasStoragePermission = true;
                    setPhoneAdapter();
                    if (getAIDLService() != null) {
                        loadAndUpdate();
                    }

                } else {
                    // On refusal only an explanation dialog is shown; the grid stays without an
                    // adapter.
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission),
                            R.string.dialog_alert_Known);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {

        super.onViewAndServiceReady(service);
        // Loading needs both the bound service and storage permission, so whichever arrives last
        // starts it.
        if (!mHasStoragePermission) {
            return;
        }

        loadAndUpdate();

    }
    @Subscribe(tags = { @Tag(value = "delete_album_item")}, thread = EventThread.MAIN_THREAD)
    public void onAlbumItemDeleted(AlbumItem albumItem) {
        if (albumItem.getAlbum().getNemoid() == mNemoId){
            loadData();
        }
    }

    /**
     * 设置如有权限则进行完整权限适配
     */
    private void setPhoneAdapter() {
        // Creating the adapter here is what lets loadData results be shown, because onLoadSuccess
        // drops results while mAdapter is null.
        mAdapter = new PhotoGridAdapter(PhotoListActivity.this, mListView);
        mListView.setAdapter(mAdapter);
        // Prepare the loader. Either re-connect with an existing one,
        // or start a new one.
        getLoaderManager().initLoader(0, null, this);

        RxBus.get().post(new StatIncrease("album_list_open"));

        // 以下代码为显示硬件容量条
        if (mNemoDevice != null && mNemoDevice.getDeviceType() == 2) {
            lin_gallery_space.setVisibility(View.VISIBLE);
            onRxSetGallerySpace(RxNullArgs.Instance);
        }
    }

    @Subscribe(tags = { @Tag(value = "KEY_GALLERY_SPACE_BEAN_REFRESH")}, thread = EventThread.MAIN_THREAD)
    public void onRxSetGallerySpace(RxNullArgs rxarg) {

        String spacetuple = PreferenceStore.INSTANCE.getStringValue("KEY_GALLERY_SPACE_BEAN_" + mNemoId, "0,0");
        LOGGER.info("====rxOnSpaceBeanChange===>" + spacetuple);
        String[] size = spacetuple.split(",");
        if (size != null && size.length == 2) {
            long usedSize = Long.valueOf(size[0]);// 已用空间
            int totalSize = Integer.valueOf(size[1]);// 总存储额度
            // Used bytes are divided into whole megabytes with long division before the float
            // step: 5242880 bytes against a total of 200 gives 5 / 200 * 100, so 2.
            int usedProgress = (int) (((float) (usedSize / (1024 * 1024))) / totalSize * 100F);// 使用比例

            LOGGER.info("====rxOnSpaceBeanChange===>" + usedSize + "===" + totalSize + "===" + usedProgress);

            // Any non-zero usage shows at least 1%.
            if (usedProgress < 1 && usedSize > 0) {
                usedProgress = 1;
            }

            String used_gallery_space = "0MB";
            // Bytes are shown as KB below 1 MB and as MB above, rounded by getSpaceInUse; for
            // example 1536 bytes gives "2KB", and anything under 1024 bytes shows "1KB".
            if (usedSize == 0) {
                used_gallery_space = "0MB";
            } else if (usedSize < 1024) {
                used_gallery_space = "1KB";
            } else if (usedSize < 1024 * 1024) {
                float sizeFloat = usedSize / 1024F;
                used_gallery_space = getSpaceInUse(sizeFloat) + "KB";
            } else {
                float sizeFloat = usedSize / (1024F * 1024F);
                used_gallery_space = getSpaceInUse(sizeFloat) + "MB";
            }

            gallery_already_use.setText(used_gallery_space + "/" + totalSize + "MB");
            gallery_altogether_ratio.setText(usedProgress + "%");
            // The ring is capped at 100, and a reading of 1 is drawn as 2; the label above still
            // shows the uncapped percentage.
            int progress = usedProgress > 100 ? 100 : usedProgress == 1 ? 2 : usedProgress;
            // The colour switches once usage reaches 100%.
            int progressColor = usedProgress >= 100 ? Color.parseColor("#e44f4e") : Color.parseColor("#fa8224");
            seekbar_gallery_space.setProgressColor(progressColor);
            seekbar_gallery_space.setProgress(progress);
        }
    }

    @Subscribe(tags = { @Tag(value = "start_upload_album"),
            @Tag(value = "upload_album_success"),
            @Tag(value = "upload_album_failed"),
            @Tag(value = "BS_DELETE_UPLOAD_FILE") //delete file will also need refresh
        }, thread = EventThread.MAIN_THREAD)
    public void rxAlbumUploadStatusChanged(UploadFile rxValue) {
        LOGGER.info("rxAlbumUploadStatusChanged");
        if (rxValue.getNemoId() == mNemoId) {
            loadData();
        }
    }

    /**
     * Counts uploading, succeeded and failed entries among the type 4 items, each of which is cast
     * to UploadImageItem, and passes the three totals to the status bar; items whose UploadFile is
     * null or has another status are not counted.
     */
    private void refreshUploadingStatus(List<IAlbumImageItem> list) {
        int uploading = 0;
        int uploadDone = 0;
        int uploadFailed = 0;
        for (IAlbumImageItem element : list) {
            if (element.getType() == 4) {
                UploadFile file = ((AlbumLoaderTask.UploadImageItem) element).getUploadFile();
                if (file != null) {
                    if (UploadFile.Status.UPLOAD.getStatus().equals(file.getStatus())){
                        uploading ++;
                    }else if (UploadFile.Status.UPLOAD_SUCCED.getStatus().equals(file.getStatus())){
                        uploadDone ++;
                    }else if (UploadFile.Status.UPLOAD_FAIL.getStatus().equals(file.getStatus())){
                        uploadFailed ++;
                    }
                }

            }
        }

        mUploadingStatusBar.refreshStatus(uploading, uploadDone, uploadFailed);

    }

    @Subscribe(tags = { @Tag(value = "BS_ADD_RECORD_TO_ALBUM"), @Tag(value = "BS_DELETE_ALBUM_FROM_NEMO")}, thread = EventThread.MAIN_THREAD)
    public void rxOnAlbumChanged(Album event) {
        LOGGER.info("rxOnAlbumChanged " + event.getNemoid());
        if (event.getNemoid() == mNemoId) {
            loadData();
        }
    }

    @Subscribe(tags = {@Tag(value = "BS_REMOVE_FAVORITE_VOD"), @Tag(value = "BS_ADD_FAVORITE_VOD_RESPONSE")}, thread = EventThread.MAIN_THREAD)
    public void rxOnVodChanged(VodFile event) {
        if (event.getDevice() == mNemoId) {
            loadData();
        }
    }
}
