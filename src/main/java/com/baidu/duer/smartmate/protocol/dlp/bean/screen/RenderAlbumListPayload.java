/*
 * Render payload for a list of albums on screen: a title, a count, a link to the next page, and a
 * list of Album entries. Each Album has titles, a cover ImageStructure and deeplinks for opening,
 * favoriting, unfavoriting and deleting it. Behavior states how this batch relates to the entries
 * already shown. Every member is a plain field with a getter and setter, so this class derives and
 * checks no values.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

public class RenderAlbumListPayload extends RenderPayload {

    /**
     * Null unless set; no setter here fills in a default, so readers must handle a missing
     * behavior.
     */
    private Behavior behavior; // 渲染行为
    private AlbumListType albumListType;
    /**
     * Link used to request the following page of albums when paging through the list.
     */
    private String nextPageUrl; // 请求下一页的url，翻页
    private AudioItemType audioItemType;
    private String title; // 相册列表的title
    /**
     * The album count as sent, kept separate from albums; nothing ties it to albums.size(), so a
     * paged list can report, for example, 40 albums while holding 20.
     */
    private long size; // 相册个数
    /**
     * Null until set. The getter returns the stored list itself, so any change made through it
     * alters this payload.
     */
    private List<Album> albums; // 相册列表的详细信息

    public AlbumListType getAlbumListType() {
        return albumListType;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public AudioItemType getAudioItemType() {
        return audioItemType;
    }

    public Behavior getBehavior() {
        return behavior;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbumListType(AlbumListType albumListType) {
        this.albumListType = albumListType;
    }

    /**
     * Stores the given list reference as it is, with no copy and no null check.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public void setAudioItemType(AudioItemType audioItemType) {
        this.audioItemType = audioItemType;
    }

    public void setBehavior(Behavior behavior) {
        this.behavior = behavior;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    /**
     * Accepts any long, including negative values, and does not compare it with albums.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Separates a list of favorited albums from an ordinary album list.
     */
    public enum AlbumListType {
        FAVORITE_ALBUM_LIST, // 收藏的专辑
        NORMAL_ALBUM_LIST // 普通的专辑
    }

    /**
     * One album entry; each of the four URL fields is a deeplink tied to a single action on this
     * album.
     */
    public static class Album {

        private String title; // 相册标题
        private String titleSubtext1; // 相册的副标题
        private String titleSubtext2; // 相册的副标题
        private long numeration;
        private ImageStructure image; // 相册的封面图片。属性同imageItem
        /**
         * False unless set, because a Java boolean field defaults to false.
         */
        private boolean isFavorited; // 是否收藏
        private String deleteUrl; // 删除收藏相册的deeplink。点击该url时，删除这个收藏的相册
        private String unfavoriteUrl; // 取消收藏相册的deeplink。点击该url时，把这个相册设置为取消收藏
        private String favoriteUrl; // 收藏相册的deeplink。点击该url时，把这个相册设置为收藏
        private String url; // 点击后的deeplink

        public String getDeleteUrl() {
            return deleteUrl;
        }

        public String getFavoriteUrl() {
            return favoriteUrl;
        }

        public ImageStructure getImage() {
            return image;
        }

        public long getNumeration() {
            return numeration;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleSubtext1() {
            return titleSubtext1;
        }

        public String getTitleSubtext2() {
            return titleSubtext2;
        }

        public String getUnfavoriteUrl() {
            return unfavoriteUrl;
        }

        public String getUrl() {
            return url;
        }

        public boolean isFavorited() {
            return isFavorited;
        }

        public void setDeleteUrl(String deleteUrl) {
            this.deleteUrl = deleteUrl;
        }

        public void setFavoriteUrl(String favoriteUrl) {
            this.favoriteUrl = favoriteUrl;
        }

        /**
         * The setter is named for the property favorited, but it writes the isFavorited field.
         */
        public void setFavorited(boolean favorited) {
            isFavorited = favorited;
        }

        public void setImage(ImageStructure image) {
            this.image = image;
        }

        public void setNumeration(long numeration) {
            this.numeration = numeration;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleSubtext1(String titleSubtext1) {
            this.titleSubtext1 = titleSubtext1;
        }

        public void setTitleSubtext2(String titleSubtext2) {
            this.titleSubtext2 = titleSubtext2;
        }

        public void setUnfavoriteUrl(String unfavoriteUrl) {
            this.unfavoriteUrl = unfavoriteUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Going by these names, if albums A and B are already shown, an APPEND batch holding C gives
     * A, B, C; a PREPEND batch gives C, A, B; and REPLACE leaves only C.
     */
    public enum Behavior {
        REPLACE, // 替换
        APPEND, // 追加
        PREPEND // 前置
    }
}
