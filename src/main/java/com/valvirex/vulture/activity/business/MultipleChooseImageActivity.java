/*
 * Lets the user pick several images from a grid and returns their ids to the caller. The grid's
 * adapter serves as the list adapter and as the loader callbacks, and it owns the selected-id set
 * that the other methods read. Tapping a cell opens SelectImageViewerActivity with the tapped
 * position and the current ids. Its result replaces the selection and may trigger a send. Sending
 * returns the ids with RESULT_CODE, while leaving by back returns them with RESULT_CANCEL_CODE.
 */
package com.valvirex.vulture.activity.business;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.log.L;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.ThumbnailLoader;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.valvirex.vulture.activity.business.message.SelectImageViewerActivity;
import com.valvirex.vulture.adapter.MultipleChooseImageAdapter;
import com.valvirex.vulture.business.ImageParams;
import com.valvirex.vulture.business.po.ContentImageParams;
import com.eldeza.xiaodu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

/**
 * 多选图片的放回来的选第几张图片
 */
public class MultipleChooseImageActivity extends NavigationBarActivity {

    /**
     * Request code for the image viewer. onActivityResult does not check it and reacts to result
     * code 20000 alone.
     */
    private static final int REQUST_CODE = 10000;
    public static final int RESULT_CODE = 10001;
    /**
     * Extra key under which the selected ids go back to the caller as an int array, with either
     * result code.
     */
    public static final String DATA = "MultipleChooseImageActivity.DATA";
    /**
     * Extra key for ids that are already selected when the screen opens. onCreate restores them
     * into the adapter.
     */
    public static final String KEY_SELECT_DATA = "key_select_data";

    public static final int RESULT_CANCEL_CODE = 10002;
    private static final String TAG = MultipleChooseImageActivity.class.getSimpleName();
    private static final int LOAD_IMAGE = 0;
    // ui
    private TextView mSendTextView;
    private TextView mBadgeView;
    private View mEmptyView;
    private GridView mGridView;

    // util
    private ThumbnailLoader mImageLoader;
    private MultipleChooseImageAdapter mMultipChooseImageAdapter;

    /**
     * 根据图片id从媒体库得到图片路径
     */
    private ArrayList<ContentImageParams> getImagesFromMediaStore(int[] ids) {
        // Builds a filter such as "_id in (3,7,12)" so that one query returns every requested row.
        // No sort order is given, so rows need not follow the order of ids.
        String where = String.format("%s in (%s)", BaseColumns._ID, joinArray(ids, ','));
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.MIME_TYPE }, where, null);

        int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
        int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
        int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
        int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
        ArrayList<ContentImageParams> list;
        try {
            list = new ArrayList<ContentImageParams>(cursor.getCount());
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                int width = cursor.getInt(widthIndex);
                int height = cursor.getInt(heightIndex);
                int orientation = cursor.getInt(orientationIndex);
                String type = cursor.getString(mimeTypeIndex);
                // A width or height of 0 means the media store has no size for the image. The EXIF
                // tags are tried first, then a bounds-only decode.
                if (width == 0 || height == 0) {
                    // Best-effort fallback when the media store has no width/height

                    try {
                        ExifInterface exifInterface = new ExifInterface(path);
                        width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                        height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    } catch (IOException e) {
                        L.e("read file exif failed");
                    }
                    if (width == 0 || height == 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Only the file header is read, so no pixel memory is allocated. This path
                        // also replaces the MIME type with the decoder's.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        width = options.outWidth;
                        height = options.outHeight;
                        type = options.outMimeType;
                    }
                }
                list.add(new ContentImageParams(new ImageParams(width, height, path, orientation, type), true));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    private void initNavigationBar() {
        setNavigationTitle(R.string.all_photos);
        setBackTitle(R.string.photo);
        setNavigationBarType(3);
    }

    /**
     * Puts the separator only between elements. {3,7,12} with ',' gives "3,7,12", and an empty
     * array gives "".
     */
    private static String joinArray(int[] array, char split) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]);
            if (i != array.length - 1) {
                sb.append(split);
            }
        }
        return sb.toString();
    }

    /**
     * Copies the selected ids into an array in the set's iteration order and sets them as a
     * RESULT_CANCEL_CODE result. This way leaving by back still reports the current selection. It
     * does not finish the activity itself.
     */
    private void onFinish() {
        Set<Integer> selectItems = mMultipChooseImageAdapter.getSelectedItems();
        int[] imageIds = new int[selectItems.size()];
        int i = 0;
        for (int item : selectItems) {
            imageIds[i++] = item;
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra(DATA, imageIds);
        setResult(RESULT_CANCEL_CODE, returnIntent);
    }

    @Override
    protected void back() {
        // onFinish runs before the base handling so the result is in place when the activity
        // closes.
        onFinish();
        super.back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20000 carries the viewer's edited selection, which replaces the adapter's set and
        // refreshes the badge. If the viewer also set SENDDATA, the selection is sent at once.
        if (resultCode == 20000) {
            int[] indexs = data.getIntArrayExtra("SelectImageViewerActivity.DATA");
            mMultipChooseImageAdapter.setSelectedItems(indexs);
            updateBadged(indexs.length);
            if (data.getBooleanExtra("SelectImageViewerActivity.SENDDATA", false)) {
                sendPicture();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onFinish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_tv:
                // sendPicture finishes on its own when something is selected. The finish() after
                // it also closes the screen when nothing is selected, and in that case no result
                // is set here.
                sendPicture();
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeButton(true);
        setBaseContentView(R.layout.activity_content_mul_img_chooser);
        mSendTextView = (TextView) findViewById(R.id.send_tv);
        mBadgeView = (TextView) findViewById(R.id.badge_tv);
        mEmptyView = findViewById(R.id.empty_lyt);

        mImageLoader = new ThumbnailLoader(getApplicationContext());
        mMultipChooseImageAdapter = new MultipleChooseImageAdapter(this, mImageLoader);
        // The adapter is passed as the loader callbacks, so it receives the image cursor for
        // LOAD_IMAGE directly.
        getLoaderManager().initLoader(LOAD_IMAGE, null, mMultipChooseImageAdapter);

        mGridView = (GridView) findViewById(R.id.gridview);
        mGridView.setAdapter(mMultipChooseImageAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer gets the tapped grid position and a snapshot of the selected ids.
                // Changes made there come back through onActivityResult.
                Set<Integer> selectItems = mMultipChooseImageAdapter.getSelectedItems();
                int[] imageIds = new int[selectItems.size()];
                int i = 0;
                for (int item : selectItems) {
                    imageIds[i++] = item;
                }
                Intent intent = new Intent(MultipleChooseImageActivity.this, SelectImageViewerActivity.class);
                intent.putExtra("SelectImageViewerActivity.INDEX", position);
                intent.putExtra("SelectImageViewerActivity.DATA", imageIds);
                startActivityForResult(intent, REQUST_CODE);
            }
        });

        mSendTextView.setOnClickListener(this);
        int[] selectedItems = getIntent().getIntArrayExtra(KEY_SELECT_DATA);
        // A preselection from the caller is applied and the grid is redrawn. Without one, the
        // badge is hidden and the send button is disabled.
        if (selectedItems != null) {
            mMultipChooseImageAdapter.setSelectedItems(selectedItems);
            mMultipChooseImageAdapter.notifyDataSetChanged();
            updateBadged(selectedItems.length);
        } else {
            updateBadged(0);
        }
        initNavigationBar();
    }

    @Override
    protected void onDestroy() {
        mImageLoader.release();
        super.onDestroy();
    }

    public void sendPicture() {
        Set<Integer> selectItems = mMultipChooseImageAdapter.getSelectedItems();
        // With nothing selected, no result is set and the activity stays open.
        if (selectItems.isEmpty()) {
            return;
        }
        int[] imageIds = new int[selectItems.size()];
        int i = 0;
        for (int item : selectItems) {
            imageIds[i++] = item;
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra(DATA, imageIds);
        // RESULT_CODE marks this send path, as opposed to the RESULT_CANCEL_CODE that onFinish
        // sets on back.
        setResult(RESULT_CODE, returnIntent);
        finish();
    }

    public void setEmptyViewHidden(boolean hidden) {
        mEmptyView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void showMaxTip() {
        AlertUtil.showDelayedResource(R.string.you_only_can_choose_9_pictures, 3000);
    }

    public void updateBadged(int selectTotal) {
        // With 3 selected the badge reads "3" and send is enabled. With 0 or fewer the badge is
        // hidden and send is disabled.
        if (selectTotal > 0) {
            mBadgeView.setText("" + selectTotal);
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
        mSendTextView.setEnabled(selectTotal > 0);
    }
}
