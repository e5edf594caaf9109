/*
 * Holds one audio item mapped from JSON by Gson, with keys named by SerializedName; unannotated
 * fields map by their own Java names. Identity rests on id alone: equals and hashCode both ignore
 * every other field, so an item found in a set or list matches a fresh copy with the same id.
 * getName falls back to the track title when no name is set. The nested CoverUrl is Serializable
 * as well, so the cover field does not stop the item from being serialized.
 */
package com.baidu.duer.smartmate.unicast.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UnicastItem implements Serializable {


    @SerializedName(value = "album_id")
    String albumId;

    @SerializedName(value = "album_name")
    String albumName;
    /**
     * Has no annotation, so Gson reads the "artist" key. UnicastItemDeserializer turns a
     * single-string value into a one-element list before this field is filled.
     */
    List<String> artist;

    @SerializedName(value = "category_id")
    int categoryId;

    @SerializedName(value = "category_name")
    String categoryName;

    @SerializedName(value = "cover_url")
    CoverUrl coverUrl;

    @SerializedName(value = "create_time")
    String createTime;
    long duration;
    String id;

    @SerializedName(value = "is_buy")
    int isBuy;

    @SerializedName(value = "name")
    String name;

    @SerializedName(value = "play_count")
    int playCount;
    long price;
    @SerializedName(value = "source_icon")
    String sourceIcon;
    @SerializedName(value = "track_id")
    String trackId;
    @SerializedName(value = "track_title")
    String trackTitle;
    @SerializedName(value = "update_time")
    String updateTime;

    /**
     * These fields have no SerializedName, so Gson maps them only from keys with exactly these
     * names. Their setters let callers change them after parsing.
     */
    boolean isPlaying;
    long offset;
    int pos;
    String source;

    @Override
    public boolean equals(Object obj) {
        // The getClass() comparison means a subclass instance is never equal to a plain
        // UnicastItem, even when both have the same id.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        UnicastItem unicastItem = (UnicastItem) obj;
        // Two items with null ids count as equal. So do two items with the same id whose other
        // fields all differ.
        return id != null ? id.equals(unicastItem.id) : unicastItem.id == null;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public List<String> getArtist() {
        return artist;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public CoverUrl getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public String getName() {
        // TextUtils.isEmpty treats both null and "" as empty. For example, name "" with trackTitle
        // "Song" returns "Song". If both are empty, trackTitle is returned as it is, which may be
        // null.
        if (!TextUtils.isEmpty(name)){
            return name;
        }
        return trackTitle;
    }

    public long getOffset() {
        return offset;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPos() {
        return pos;
    }

    public long getPrice() {
        return price;
    }

    public String getSource() {
        return source;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only id, using 0 for a null id. This way equal items
        // always share a hash.
        return id != null ? id.hashCode() : 0;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtist(List<String> artist) {
        this.artist = artist;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCoverUrl(CoverUrl coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Three cover image URLs nested under "cover_url". Each field maps by its own name: large,
     * middle and small.
     */
    public static class CoverUrl implements Serializable {
        String large;
        String middle;
        String small;

        public String getLarge() {
            return large;
        }

        public String getMiddle() {
            return middle;
        }

        public String getSmall() {
            return small;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public void setSmall(String small) {
            this.small = small;
        }
    }


}
