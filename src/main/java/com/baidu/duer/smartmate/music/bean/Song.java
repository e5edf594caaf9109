/*
 * Serializable record of one song read from JSON, where SerializedName annotations map snake_case
 * keys onto camelCase fields. Besides scalar details it holds a list of Album entries and lists of
 * singers, original singers, composers, lyricists and tags. Identity rests on id alone: equals and
 * hashCode use only that field, so two Songs with the same id count as equal even when every other
 * field differs, which governs set membership, map keys and list lookups. The pos and playing
 * fields are plain state set through setters and play no part in equality.
 */
package com.baidu.duer.smartmate.music.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Song implements Serializable {

    private String alias;
    private long duration;
    /**
     * Kept as an int rather than a boolean; no code here gives its values any meaning.
     */
    @SerializedName("is_need_pay_listen")
    private int isNeedPayListen;
    @SerializedName("publish_time")
    private String publishTime;
    /**
     * The JSON key is spelled streaming_vedio_url; the field can be renamed only while this
     * annotation keeps that key.
     */
    @SerializedName("streaming_vedio_url")
    private String streamingVedioUrl;
    private String hot;
    @SerializedName("same_name_url")
    private String sameNameUrl;
    /**
     * No serialized name, and it is excluded from equals and hashCode.
     */
    private int pos;
    private String url;
    @SerializedName("head_image_url")
    private String headImageUrl;
    private String score;
    @SerializedName("from_site")
    private String fromSite;
    private String language;
    @SerializedName("publish_company")
    private String publishCompany;
    /**
     * album_info arrives as a list of Album objects, not as a single album.
     */
    @SerializedName("album_info")
    private List<Album> albumInfo;
    /**
     * Singer names arrive as a list, so several singers come as separate strings rather than one
     * joined string.
     */
    @SerializedName("singer_name")
    private List<String> singerName;
    @SerializedName("primitive_singer")
    private List<String> primitiveSinger;
    private List<String> tag;
    private List<String> composer;
    private List<String> lyricist;
    private String name;
    private String id;

    /**
     * No SerializedName and not part of equals or hashCode, so toggling it never changes how a
     * song is found in a set or map.
     */
    private boolean playing;

    public List<Album> getAlbumInfo() {
        return albumInfo;
    }

    public String getAlias() {
        return alias;
    }

    public List<String> getComposer() {
        return composer;
    }

    public long getDuration() {
        return duration;
    }

    public String getFromSite() {
        return fromSite;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    public int getIsNeedPayListen() {
        return isNeedPayListen;
    }

    public String getLanguage() {
        return language;
    }

    public List<String> getLyricist() {
        return lyricist;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits to true before any field is read.
        if (this == o) {
            return true;
        }
        // Requires exactly the same class, so an instance of a subclass never equals a Song even
        // with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Song song = (Song) o;

        // A null id on this object throws NullPointerException here; a null id only on the other
        // song just returns false.
        return id.equals(song.id);

    }

    /**
     * Hashes only id, matching equals; changing id through setId after the song is placed in a
     * HashSet or HashMap strands the entry under its old hash, and a null id throws.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public String getName() {
        return name;
    }

    public int getPos() {
        return pos;
    }

    public List<String> getPrimitiveSinger() {
        return primitiveSinger;
    }

    public String getPublishCompany() {
        return publishCompany;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSameNameUrl() {
        return sameNameUrl;
    }

    public String getScore() {
        return score;
    }

    public List<String> getSingerName() {
        return singerName;
    }

    public String getStreamingVedioUrl() {
        return streamingVedioUrl;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAlbumInfo(List<Album> albumInfo) {
        this.albumInfo = albumInfo;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setComposer(List<String> composer) {
        this.composer = composer;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFromSite(String fromSite) {
        this.fromSite = fromSite;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    /**
     * id is the sole identity key used by equals and hashCode.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsNeedPayListen(int isNeedPayListen) {
        this.isNeedPayListen = isNeedPayListen;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLyricist(List<String> lyricist) {
        this.lyricist = lyricist;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only flips the flag; equality and hashing are unaffected.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPrimitiveSinger(List<String> primitiveSinger) {
        this.primitiveSinger = primitiveSinger;
    }

    public void setPublishCompany(String publishCompany) {
        this.publishCompany = publishCompany;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSameNameUrl(String sameNameUrl) {
        this.sameNameUrl = sameNameUrl;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSingerName(List<String> singerName) {
        this.singerName = singerName;
    }

    public void setStreamingVedioUrl(String streamingVedioUrl) {
        this.streamingVedioUrl = streamingVedioUrl;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * One album entry; album_url_md5 and album_url map onto separate fields, and no equality is
     * defined beyond reference identity.
     */
    public static class Album implements Serializable {

        @SerializedName("album_name")
        private String albumName;
        @SerializedName("album_id")
        private String albumId;
        @SerializedName("album_url_md5")
        private String albumUrlMd5;
        @SerializedName("album_url")
        private String albumUrl;

        public String getAlbumId() {
            return albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getAlbumUrl() {
            return albumUrl;
        }

        public String getAlbumUrlMd5() {
            return albumUrlMd5;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setAlbumUrl(String albumUrl) {
            this.albumUrl = albumUrl;
        }

        public void setAlbumUrlMd5(String albumUrlMd5) {
            this.albumUrlMd5 = albumUrlMd5;
        }
    }
}
