/*
 * One gallery image in the picker: its MediaStore id, file path, date header text and checked
 * flag, shared by the grid adapter and the detail pager. The path serves as the image URL for the
 * loading utilities.
 */
package com.valvirex.vulture.activity.common;

import android.view.View;

import com.valvirex.android.utils.ImageLoadUtils;
import com.valvirex.android.utils.ImageUrlSource;
import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.imageloader.ImageLoadTask;

/**
 * Photo item
 */
public class PhotoItem implements ImageUrlSource, ImageLoadTask {
    public String path;
    public int imageId;
    public boolean selected;
    public String headerText;

    /**
     * Activity whose send button is refreshed on every check change.
     */
    final ChooseImageActivity owner;

    public PhotoItem(ChooseImageActivity owner) {
        this.owner = owner;
    }

    @Override
    public String getImageUrl() {
        return path;
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void setChecked(boolean checked) {
        // Each toggle also refreshes the owner's send button, so its count and enabled state
        // match.
        selected = checked;
        owner.updateSendButton();
    }

    @Override
    public String getHeaderText() {
        return headerText;
    }

    @Override
    public void loadBigBitmap(View view, ImageLoadCallback callback) {
        // Full-size loading uses loadImageCompat, while thumbnails use loadImage.
        ImageLoadUtils.loadImageCompat(this, view, callback);
    }

    @Override
    public void loadThumbnail(View view, ImageLoadCallback callback) {
        ImageLoadUtils.loadImage(this, view, callback);
    }
}
