/*
 * Holds an album list and one separate album as final fields, and parcels them in that order: the
 * list through writeList, the album through writeParcelable. The creator reads them back in the
 * same order, using this class's loader to resolve FamilyAlbum.
 */
package com.valvirex.vulture.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.FamilyAlbum;

import java.util.ArrayList;
import java.util.List;

public class FamilyAlbumResult implements Parcelable {

    public final List<FamilyAlbum> albums;

    public final FamilyAlbum album;

    public FamilyAlbumResult(List<FamilyAlbum> albums, FamilyAlbum album) {
        this.albums = albums;
        this.album = album;
    }

    public int getItemCount() {
        // Counts the list's entries plus one for the single album; for example, 3 listed albums
        // and a non-null album give 4, and both null give 0.
        return (albums == null ? 0 : albums.size()) + (album == null ? 0 : 1);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeList(albums);
        out.writeParcelable(album, flags);
    }

    public static final Parcelable.Creator<FamilyAlbumResult> CREATOR = new Parcelable.Creator<FamilyAlbumResult>() {
        public FamilyAlbumResult createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public FamilyAlbumResult[] newArray(int size) {
            return createArray(size);
        }

        private FamilyAlbumResult readFromParcel(Parcel in) {
            ClassLoader cl = FamilyAlbumResult.class.getClassLoader();
            ArrayList<FamilyAlbum> albums = in.readArrayList(cl);
            FamilyAlbum album = in.readParcelable(cl);
            return new FamilyAlbumResult(albums, album);
        }

        private FamilyAlbumResult[] createArray(int size) {
            return new FamilyAlbumResult[size];
        }
    };

}
