/*
 * Holds three int image settings, named for the loading, empty-URI and failure states, plus an
 * angle. Equality and hashing use exactly these four fields, so two options with the same values
 * act as one key in hash-based collections.
 */
package com.baidu.duer.libcore.module.image;

public class ImageOptions {
    private int imageResOnLoading;
    private int imageResForEmptyUri;
    private int imageResOnFail;
    private int angle;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ImageOptions other = (ImageOptions) obj;
        if (imageResOnLoading != other.imageResOnLoading) {
            return false;
        }
        if (imageResForEmptyUri != other.imageResForEmptyUri) {
            return false;
        }
        if (imageResOnFail != other.imageResOnFail) {
            return false;
        }
        if (angle != other.angle) {
            return false;
        }
        return true;
    }

    public int getAngle() {
        return angle;
    }

    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public int getImageResOnLoading() {
        return imageResOnLoading;
    }

    @Override
    public int hashCode() {
        int result = imageResOnLoading;
        result = 31 * result + imageResForEmptyUri;
        result = 31 * result + imageResOnFail;
        result = 31 * result + angle;
        return result;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setImageResForEmptyUri(int imageResForEmptyUri) {
        this.imageResForEmptyUri = imageResForEmptyUri;
    }

    public void setImageResOnFail(int imageResOnFail) {
        this.imageResOnFail = imageResOnFail;
    }

    public void setImageResOnLoading(int imageResOnLoading) {
        this.imageResOnLoading = imageResOnLoading;
    }
}
