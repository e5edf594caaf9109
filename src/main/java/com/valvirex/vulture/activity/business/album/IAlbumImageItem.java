/*
 * Shared contract for album entries: a type code, the id of the user who added the entry, and a
 * timestamp that orders and groups them.
 */
package com.valvirex.vulture.activity.business.album;

import com.valvirex.vulture.imageloader.ImageLoader;

public interface IAlbumImageItem extends ImageLoader {
    public static final int TYPE_ADD_NEW = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_VOD = 3;
    public static final int TYPE_UPLOAD_FILE = 4;

    public int getType();

    public long getOperator();

    public long getTimestamp();
}
