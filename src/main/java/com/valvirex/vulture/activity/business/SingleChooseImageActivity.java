/*
 * Shows a grid of images from SingleChooseImageAdapter and returns the path of the one tapped.
 * onCreate sets up the navigation bar and checks storage permission. initData, which builds the
 * thumbnail loader and adapter and starts the loader, runs only when that permission is held;
 * otherwise onRequestPermissionsResult runs it once access is granted. A tap puts the path under
 * KEY_IMAGE_PATH with RESULT_OK and closes the activity. onDestroy releases the thumbnail loader
 * if one was created.
 */
package com.valvirex.vulture.activity.business;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.ThumbnailLoader;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.valvirex.vulture.adapter.SingleChooseImageAdapter;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

/**
 * 选择图片页面
 */
public class SingleChooseImageActivity extends NavigationBarActivity {
    /**
     * logger
     */
    private static final Logger LOGGER= Logger.getLogger(SingleChooseImageActivity.class.getSimpleName());

    public static final String KEY_IMAGE_PATH = "key_image_path";

    public static final int REQUST_CODE = 10000;

    /**
     * Loader id passed to initLoader, with the adapter acting as the loader callbacks.
     */
    private static final int LOAD_IMAGE = 0;

    /**
     * GridView要显示的图片
     */
    private GridView mGridView;

    /**
     * 空数据提示
     */
    private View mEmptyView;

    /**
     * 图片加载器
     */
    private ThumbnailLoader mImageLoader;

    /**
     * GridView的adapter
     */
    private SingleChooseImageAdapter mSingleChooseImageAdapter;

    /**
     * 是否有读写存储的权限
     */
    private boolean mHasStoragePermission=false;

    /**
     * 初始化数据
     */
    private void initData() {
        mImageLoader = new ThumbnailLoader(getApplicationContext());
        mSingleChooseImageAdapter = new SingleChooseImageAdapter(this, mImageLoader);

        // The adapter itself is the callbacks object, so it both creates the loader for LOAD_IMAGE
        // and receives its results.
        getLoaderManager().initLoader(LOAD_IMAGE, null, mSingleChooseImageAdapter);

        mGridView = (GridView) findViewById(R.id.gridview);
        mGridView.setAdapter(mSingleChooseImageAdapter);

        /**
         * 选中图片后的事件监听
         */
        mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter that backs the grid turns the tapped position into a file path.
                String imagePath = mSingleChooseImageAdapter.getImagePath(i);
                LOGGER.info("select image path : " + imagePath);
                Intent data = new Intent();
                data.putExtra(KEY_IMAGE_PATH, imagePath);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initNavigationBar(){
        setNavigationTitle(R.string.all_photos);
        setBackTitle(R.string.photo);
        setNavigationBarType(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeButton(true);
        setBaseContentView(R.layout.activity_content_single_img_chooser);
        // Looked up before the permission check, so setEmptyViewHidden works even when initData
        // has not run.
        mEmptyView = findViewById(R.id.empty_lyt);

        initNavigationBar();
        mHasStoragePermission = AndroidPermissionUtils.checkPermissionReadAndWriteStorage(this);
        // Without permission the grid gets no adapter, and mImageLoader stays null until
        // onRequestPermissionsResult grants access.
        if(!mHasStoragePermission){
            return;
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        // Null when permission was never granted, since only initData creates the loader.
        if (mImageLoader != null) {
            mImageLoader.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            // Request code 1 is handled here. A grant makes initData do the setup onCreate
            // skipped, and a denial shows the storage prompt. An empty result array, as for a
            // cancelled request, does nothing.
            case 1:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initData();
                }else if(grantResults.length > 0){
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission), R.string.dialog_alert_Known);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 设置空数据提示的隐藏显示
     * @param hidden 是否隐藏
     */
    public void setEmptyViewHidden(boolean hidden){
        mEmptyView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
