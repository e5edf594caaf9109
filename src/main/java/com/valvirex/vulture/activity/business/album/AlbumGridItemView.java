/*
 * Renders one square grid cell for an album item and picks the overlays to show from the item's
 * type. update resets the photo and error views, then handles types 1, 3 and 4 and a default case.
 * Each case sets the add-photo flag, the video flag, the auto-record label and the upload status
 * label, then asks the item to load its thumbnail into the photo view. The load callbacks fill the
 * image or show failure views and post a StatIncrease event on RxBus, with one code for success
 * and another for failure.
 */
package com.valvirex.vulture.activity.business.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.imageloader.ImageLoader;
import com.valvirex.vulture.view.SquareView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class AlbumGridItemView extends SquareView {
    private Logger LOGGER = Logger.getLogger(AlbumGridItemView.class.getSimpleName());

    private ImageView mIVPhoto;
    private TextView mUploadStatus;
    private View mAddPhotoFlag;
    private View mContainerVideFlag;
    private TextView mLoadFailed;
    private TextView autoRecordGrid;
    public AlbumGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true puts the layout's views inside this SquareView, so the
        // findViewById calls below search that layout.
        LayoutInflater.from(context).inflate(R.layout.album_list_image_item, this, true);
        
        mIVPhoto = (ImageView) findViewById(R.id.album_list_image_item_photo);
        mLoadFailed = (TextView) findViewById(R.id.load_image_failed);
        mAddPhotoFlag = findViewById(R.id.album_list_image_item_add_photo);
        mContainerVideFlag = findViewById(R.id.album_list_item_video_flag_container);
        mUploadStatus = (TextView)findViewById(R.id.album_list_item_uploading_status);
        autoRecordGrid=(TextView) findViewById(R.id.auto_record_grid);
    }
    
    public void update(IAlbumImageItem albumImageItem) {
        LOGGER.info("======albumImageItem=====>" + albumImageItem.getType());
        // The photo and the failure label are reset on every call, so hiding them after an earlier
        // failed load doesn't carry over when the same view is updated again.
        mIVPhoto.setVisibility(View.VISIBLE);
        mLoadFailed.setVisibility(View.GONE);
        if(albumImageItem.getType() == 1){
            // For type 1 the flag gets one background colour now and a different one only after
            // the thumbnail loads.
            mAddPhotoFlag.setBackgroundColor(0xff34333e);
            mAddPhotoFlag.setVisibility(View.VISIBLE);
            mContainerVideFlag.setVisibility(View.GONE);
            autoRecordGrid.setVisibility(GONE);

            // On failure in this branch the photo stays visible and the failure label stays
            // hidden; only the event is posted.
            mUploadStatus.setVisibility(View.GONE);
            albumImageItem.loadThumbnail(mIVPhoto, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageLoader imageLoader) {
                    RxBus.get().post(new StatIncrease("10260"));
                }

                @Override
                public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                    mIVPhoto.setImageBitmap(bitmap);
                    mAddPhotoFlag.setBackgroundColor(0xe6282828);
                    RxBus.get().post(new StatIncrease("11234"));
                }
            });
        }else if(albumImageItem.getType() == 3){
            // Type 3 items are cast to VodImageItem, so any item of that type must be one.
            VodFile vodFile = ((AlbumLoaderTask.VodImageItem)albumImageItem).getVodFile();
            // A VodFile state of 0 shows the uploading label with 7 dp of bottom padding; any
            // other state hides it.
            if(vodFile.getState() == 0){
                mUploadStatus.setText(getContext().getString(R.string.uploading));
                mUploadStatus.setBackgroundResource(R.drawable.uploading_staus_item_bg);
                mUploadStatus.setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 7));
                mUploadStatus.setVisibility(View.VISIBLE);
            }else{
                mUploadStatus.setVisibility(View.GONE);
            }

            mAddPhotoFlag.setVisibility(View.GONE);
            mContainerVideFlag.setVisibility(View.VISIBLE);
            // The auto-record label shows only when the VodFile's type is exactly 1.
            if (vodFile.getType()==1L){
                autoRecordGrid.setVisibility(VISIBLE);
            }else {
                autoRecordGrid.setVisibility(GONE);
            }
            albumImageItem.loadThumbnail(mIVPhoto, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageLoader imageLoader) {
                    mIVPhoto.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                    RxBus.get().post(new StatIncrease("10260"));
                }

                @Override
                public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                    mIVPhoto.setImageBitmap(bitmap);
                    RxBus.get().post(new StatIncrease("11234"));
                }
            });
        }else if(albumImageItem.getType() == 4){
            // Type 4 items are cast to UploadImageItem. The item's status is compared with the
            // UPLOAD and UPLOAD_FAIL status values by calling equals on the constant's value, so a
            // null status matches neither and the label is hidden.
            UploadFile item = ((AlbumLoaderTask.UploadImageItem) albumImageItem).getUploadFile();
            
            UploadFile.Status status = UploadFile.Status.UPLOAD_FAIL;
            if (UploadFile.Status.UPLOAD.getStatus().equals(item.getStatus())) {
                mUploadStatus.setText(getContext().getString(R.string.uploading));
                mUploadStatus.setBackgroundResource(R.drawable.uploading_staus_item_bg);
                mUploadStatus.setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 7));
                mUploadStatus.setVisibility(View.VISIBLE);
            } else if (UploadFile.Status.UPLOAD_FAIL.getStatus().equals(item.getStatus())) {
                // Unlike the uploading state, the failed state uses a solid colour for the label's
                // background instead of the drawable.
                mUploadStatus.setText(getContext().getString(R.string.upload_failed));
                mUploadStatus.setBackgroundColor(0x99000000);
                mUploadStatus.setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 7));
                mUploadStatus.setVisibility(View.VISIBLE);
            } else {
                mUploadStatus.setVisibility(View.GONE);
            }

            mAddPhotoFlag.setVisibility(View.GONE);
            mContainerVideFlag.setVisibility(View.GONE);
            autoRecordGrid.setVisibility(GONE);
            albumImageItem.loadThumbnail(mIVPhoto, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageLoader imageLoader) {
                    // In this branch a failed load hides the photo and also keeps the failure
                    // label hidden, so the cell shows only the upload status label, if any.
                    mIVPhoto.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.GONE);
                    RxBus.get().post(new StatIncrease("10260"));
                }

                @Override
                public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                    mIVPhoto.setImageBitmap(bitmap);
                    RxBus.get().post(new StatIncrease("11234"));
                }
            });
        }else{
            // Any other type shows no overlays, only the thumbnail, and a failed load swaps the
            // photo for the failure label.
            mAddPhotoFlag.setVisibility(View.GONE);
            mUploadStatus.setVisibility(View.GONE);
            mContainerVideFlag.setVisibility(View.GONE);
            autoRecordGrid.setVisibility(GONE);
            albumImageItem.loadThumbnail(mIVPhoto, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(ImageLoader imageLoader) {
                    mIVPhoto.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                    RxBus.get().post(new StatIncrease("10260"));
                }

                @Override
                public void onLoadSuccess(Bitmap bitmap, ImageLoader imageLoader) {
                    mIVPhoto.setImageBitmap(bitmap);
                    RxBus.get().post(new StatIncrease("11234"));
                }
            });
        }
    }
}
