/*
 * Gathers the album, vod and upload entries for one nemoId from the remote call service on a
 * background thread and hands one merged list to a callback. startLoad runs an AsyncTask whose
 * doInBackground fetches the three sources, wraps each entry in one of three inner item types and
 * sorts the result newest first. onPostExecute then passes that list to OnLoadCallback on the main
 * thread. The item classes are inner classes, so they share this task's date formatter and logger.
 * Each item loads its own thumbnail or full image through its own loader and reports to an
 * ImageLoadCallback or straight into an ImageView.
 */
package com.valvirex.vulture.activity.business.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import android.aidl.INemoCallService;

import android.utils.image.ImageLoadListener;

import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.android.utils.LocalBitmapLoader;
import com.valvirex.android.utils.ThumbnailImageLoader;
import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

public class AlbumLoaderTask {

    private Logger LOGGER = Logger.getLogger("AlbumLoaderTask");
    private Context mContext;
    private OnLoadCallback mCallback;

    /**
     * Formats the header date for every item this task creates; it is built once from the context
     * given to the constructor.
     */
    private DateTextFormatter mDateFormat;

    /**
     * Holds the most recently started task; each startLoad call overwrites it.
     */
    AsyncTask<Void, Void, Void> mAsyncTask;

    public AlbumLoaderTask(Context context, OnLoadCallback callback) {
        mContext = context;
        mCallback = callback;

        mDateFormat = new DateTextFormatter(mContext);
    }

    /**
     * The service must already be connected, and its calls run on the AsyncTask's worker thread,
     * not the caller's. The result list is new for each call, is filled only in doInBackground and
     * is read in onPostExecute after the background work has ended.
     */
    public void startLoad(final INemoCallService service, final long nemoId) {
        final List<IAlbumImageItem> albumImageItems = new ArrayList<IAlbumImageItem>();

        mAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                // The callback gets the list even when every remote call failed, in which case it
                // is simply empty; a null callback drops the result.
                if (mCallback != null) {
                    mCallback.onLoadSuccess(albumImageItems);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {

                List<Album> listAlbums = null;
                List<VodFile> vodIdList = null;
                List<UploadFile> uploadFileList = null;

                // Used only to tag upload items with the current user's id; if it stays null,
                // upload items get operator 0.
                UserProfile myProfile = null;
                try {
                    myProfile = service.getCurrentProfile();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // All three calls share one try, so a RemoteException from getAlbums leaves the
                // vod and upload lists null and those sources are skipped as well.
                try {
                    listAlbums = service.getAlbums(nemoId);
                    vodIdList = service.getVodFilesFor(nemoId);
                    uploadFileList = service.getUploadFiles2(nemoId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                LOGGER.info("load album "
                        + (listAlbums == null ? 0 : listAlbums.size()) + " "
                        + (vodIdList == null ? 0 : vodIdList.size()) + " "
                        + (uploadFileList == null ? 0 : uploadFileList.size()));

                if (listAlbums != null) {
                    // Sorts albums newest first. For timestamps 100 and 200, compare(100, 200)
                    // returns 1, so 200 comes first; equal timestamps return 0 and keep their
                    // order.
                    Collections.sort(listAlbums, new Comparator<Album>() {
                        @Override
                        public int compare(Album lhs, Album rhs) {
                            if (lhs.getTimestamp() == rhs.getTimestamp())
                                return 0;
                            return lhs.getTimestamp() < rhs.getTimestamp() ? 1 : -1;
                        }
                    });
                    // Flattens each album into one entry per album item. Every item reports its
                    // album's timestamp, so the items of one album stay together.
                    for (Album album : listAlbums) {
                        Iterable<AlbumItem> listAlbumItems = album.getItems();
                        for (AlbumItem albumItem : listAlbumItems) {
                            LOGGER.info("======albumItem=====>" + albumItem);
                            albumImageItems.add(new AlbumImageItem(albumItem));
                        }
                    }
                }

                if (vodIdList != null) {
                    for (VodFile vodFile : vodIdList) {
                        LOGGER.info("=====vodFile===>" + vodFile);
                        // state 0 files older than three days are marked and skipped
                        if (vodFile.getState() == 0
                                && (System.currentTimeMillis() - vodFile.getTimestamp()) > 259200000L) {
                            // markRead runs before the skip, and the file is skipped even if
                            // markRead throws. For example, a state 0 file stamped four days ago
                            // is 345600000 ms old, which is above 259200000, so it is marked and
                            // left out; one stamped two days ago (172800000 ms) is kept.
                            try {
                                service.markRead(vodFile.getFileId());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        // Every vod file not skipped above becomes one entry, whatever its state.
                        albumImageItems.add(new VodImageItem(vodFile));
                    }
                }

                if (uploadFileList != null) {
                    for (UploadFile uploadFile : uploadFileList) {
                        LOGGER.info("load Upload file " + uploadFile);
                        // One UploadFile can hold several paths, and each path becomes its own
                        // entry with that upload's id as its timestamp. An upload with three paths
                        // gives three entries under the same date header.
                        for (String file : uploadFile.getUploadFiles()) {
                            albumImageItems.add(new UploadImageItem(uploadFile,
                                    file, myProfile == null ? 0 : myProfile.getId()));
                        }
                    }
                }
                // Final newest-first order across all sources. Collections.sort is stable, so
                // entries with equal timestamps keep the order they were added in: album items in
                // album order, then vod files, then uploads.
                Collections.sort(albumImageItems, new Comparator<IAlbumImageItem>() {
                    @Override
                    public int compare(IAlbumImageItem lhs, IAlbumImageItem rhs) {
                        if (lhs.getTimestamp() == rhs.getTimestamp())
                            return 0;
                        return lhs.getTimestamp() < rhs.getTimestamp() ? 1 : -1;
                    }
                });
                return null;
            }
        }.execute(null, null, null);
    }

    /**
     * Receives the merged, sorted list on the main thread once loading ends.
     */
    public interface OnLoadCallback {
        void onLoadSuccess(List<IAlbumImageItem> items);
    }


    /**
     * Wraps one album item; its timestamp, header and operator all come from the parent album, not
     * from the item itself.
     */
    public class AlbumImageItem implements IAlbumImageItem {

        private AlbumItem albumItem;

        public AlbumImageItem(AlbumItem albumItem) {

            this.albumItem = albumItem;
        }

        public AlbumItem getAlbumItem() {
            return albumItem;
        }

        @Override
        public int getType() {
            return IAlbumImageItem.TYPE_PHOTO;
        }

        @Override
        public long getTimestamp() {
            return albumItem.getAlbum().getTimestamp();
        }

        @Override
        public String getHeaderText() {
            return mDateFormat.formatListDate(albumItem.getAlbum().getTimestamp());
        }

        @Override
        public void loadBigBitmap(final View target, final ImageLoadCallback callback) {
            AlbumImageLoader.loadPicture(albumItem, new ImageLoadListener<View>() {
                @Override
                public boolean handleDownloaded(String url, String path) {
                    return false;
                }

                @Override
                public void onLoadFailed(String path, View view) {
                    LOGGER.info("======onLoadFailed=======>" + path);
                    // Only this full-image path posts a StatEvent with the failed path on RxBus;
                    // the thumbnail path below only logs.
                    RxBus.get().post(new StatEvent("12147", new String[]{path}));
                    if (callback != null) {
                        callback.onLoadFailed(AlbumImageItem.this);
                    }
                }

                @Override
                public void onLoaded(String path, View view, Bitmap bitmap) {
                    if (callback == null) {
                        if (target != null && target instanceof ImageView){
                            ((ImageView)target).setImageBitmap(bitmap);
                        }
                    } else {
                        callback.onLoadSuccess(bitmap, AlbumImageItem.this);
                    }
                }
            });
        }

        @Override
        public void loadThumbnail(final View target, final ImageLoadCallback callback) {
            // target must not be null here, because its context is read before loading starts.
            AlbumImageLoader.loadThumbnail(target.getContext(), albumItem, new ImageLoadListener<View>() {
                @Override
                public boolean handleDownloaded(String url, String path) {
                    return false;
                }

                @Override
                public void onLoadFailed(String path, View view) {
                    LOGGER.info("======onLoadFailed=======>" + path);
                    if (callback != null) {
                        callback.onLoadFailed(AlbumImageItem.this);
                    }
                }

                @Override
                public void onLoaded(String path, View view, Bitmap bitmap) {
                    if (callback == null) {
                        if (target instanceof ImageView)
                            ((ImageView) target).setImageBitmap(bitmap);
                    } else {
                        callback.onLoadSuccess(bitmap, AlbumImageItem.this);
                    }
                }
            });
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof AlbumImageItem){
                AlbumItem item = ((AlbumImageItem)o).albumItem;
                if (item != null && item.getId().equals(albumItem.getId())){
                    return true;
                }
            }
            return false;
        }

        @Override
        public long getOperator() {
            return albumItem.getAlbum().getOperator();
        }
    }

    /**
     * Wraps one vod file; its timestamp and header come from the file's own timestamp.
     */
    public class VodImageItem implements IAlbumImageItem {

        VodFile vodFile;

        public VodImageItem(VodFile vodFile) {

            this.vodFile = vodFile;
        }

        public VodFile getVodFile() {
            return vodFile;
        }

        @Override
        public int getType() {
            return IAlbumImageItem.TYPE_VOD;
        }

        @Override
        public long getTimestamp() {
            return vodFile.getTimestamp();
        }

        @Override
        public String getHeaderText() {
            return mDateFormat.formatListDate(vodFile.getTimestamp());
        }

        @Override
        public void loadBigBitmap(final View target, final ImageLoadCallback callback) {
            // The big and small views use the same thumbnail load, so the detail view shows the
            // thumbnail image.
            loadThumbnail(target, callback);
        }

        @Override
        public void loadThumbnail(final View target, final ImageLoadCallback callback) {
            // Unlike the photo path, nothing is read from target here, so a null target is
            // tolerated: with no callback, the instanceof check just skips setting the bitmap.
            AlbumImageLoader.loadThumbnail(vodFile, new ImageLoadListener() {
                @Override
                public boolean handleDownloaded(String url, String path) {
                    return false;
                }

                @Override
                public void onLoadFailed(String path, View view) {
                    LOGGER.info("======onLoadFailed=======>" + path);
                    if (callback != null) {
                        callback.onLoadFailed(VodImageItem.this);
                    }
                }

                @Override
                public void onLoaded(String path, View view, Bitmap bitmap) {
                    if (callback == null) {
                        if (target instanceof ImageView)
                            ((ImageView) target).setImageBitmap(bitmap);
                    } else {
                        callback.onLoadSuccess(bitmap, VodImageItem.this);
                    }
                }
            });
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof VodImageItem) {
                VodFile vodFile = ((VodImageItem)o).getVodFile();
                if (vodFile != null && vodFile.getFavoriteId() == this.vodFile.getFavoriteId()){
                    return true;
                }
            }
            return false;
        }

        @Override
        public long getOperator() {
            return vodFile.getOperator();
        }
    }

    /**
     * One entry per file path of an upload. The operator is the current user's id passed in by the
     * loader, or 0 if that profile could not be fetched.
     */
    public class UploadImageItem implements IAlbumImageItem {

        private UploadFile mUploadFile;
        private String mFilePath;
        private long mOperator;

        public UploadImageItem(UploadFile uploadFile, String filePath, long operator) {

            mUploadFile = uploadFile;
            mFilePath = filePath;
            mOperator = operator;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public UploadFile getUploadFile() {
            return mUploadFile;
        }

        @Override
        public int getType() {
            return IAlbumImageItem.TYPE_UPLOAD_FILE;
        }

        @Override
        public long getTimestamp() {
            // The upload's id serves as its timestamp, both for ordering and for the date header.
            return mUploadFile.getId();
        }

        @Override
        public String getHeaderText() {
            return mDateFormat.formatListDate(mUploadFile.getId());
        }

        @Override
        public void loadBigBitmap(final View target, final ImageLoadCallback callback) {
            LocalBitmapLoader.getInstance()
                    .display(mFilePath, target, 0, new ImageLoadListener<View>() {
                        @Override
                        public boolean handleDownloaded(String url, String path) {
                            return false;
                        }

                        @Override
                        public void onLoadFailed(String path, View view) {
                            LOGGER.info("======onLoadFailed=======>" + path);
                            if (callback != null) {
                                callback.onLoadFailed(UploadImageItem.this);
                            }
                        }

                        @Override
                        public void onLoaded(String path, View view, Bitmap bitmap) {
                            if (callback == null) {
                                if (target != null && target instanceof ImageView){
                                    ((ImageView)target).setImageBitmap(bitmap);
                                }
                            } else {
                                callback.onLoadSuccess(bitmap, UploadImageItem.this);
                            }
                        }
                    });
        }

        @Override
        public void loadThumbnail(final View target, final ImageLoadCallback callback) {
            ThumbnailImageLoader.getInstance().display(mFilePath, target, 0, new ImageLoadListener<View>() {
                        @Override
                        public boolean handleDownloaded(String url, String path) {
                            return false;
                        }

                        @Override
                        public void onLoadFailed(String path, View view) {
                            LOGGER.info("======onLoadFailed=======>" + path);
                            if (callback != null) {
                                callback.onLoadFailed(UploadImageItem.this);
                            }
                        }

                        @Override
                        public void onLoaded(String s, View view, Bitmap bitmap) {
                            if (callback == null) {
                                if (target != null && target instanceof ImageView) {
                                    ((ImageView)target).setImageBitmap(bitmap);
                                }
                            } else {
                                callback.onLoadSuccess(bitmap, UploadImageItem.this);
                            }
                        }
                    });
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || ! (o instanceof  UploadImageItem)) {
                return false;
            }
            UploadImageItem uploadImageItem = (UploadImageItem) o;
            if (mUploadFile.getId() == uploadImageItem.mUploadFile.getId()) {
                return mFilePath.equals(uploadImageItem.mFilePath);
            }
            return false;
        }

        @Override
        public long getOperator() {
            return mOperator;
        }
    }
}
