/*
 * Render payload describing a playlist screen: its title, behavior, item count, the items
 * themselves, whether it is a favorites or normal list, and links to the previous and next pages.
 * The class exposes only getters and nothing in this file assigns its fields. Nested types are
 * non-static inner classes, so each instance belongs to an enclosing object.
 */
package com.baidu.duer.smartmate.proxy.bean;

import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;

import java.util.List;

public class RenderPlayListMessage extends RenderPayload{
    /**
     * behavior
     */
    private String behavior;

    /**
     * playlist item size
     */
    private long size;

    /**
     * playlist title
     */
    private String title;

    /**
     * playlist items
     */
    private List<ListItem> audioItems;

    /**
     * favorite audio type or normal audio type
     */
    private AudioListType audioListType;

    /**
     * previous page url
     */
    private String previousPageUrl;

    /**
     * next page url
     */
    private String nextPageUrl;

    /**
     * Returns the stored list reference itself rather than a copy, so changes made through it show
     * in this message.
     */
    public List<ListItem> getAudioItems() {
        return audioItems;
    }

    public AudioListType getAudioListType() {
        return audioListType;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getPreviousPageUrl() {
        return previousPageUrl;
    }

    /**
     * A separate stored field, not computed from audioItems, so it can differ from
     * getAudioItems().size().
     */
    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Tells a favorites list from an ordinary one. The trailing comma after the last constant is
     * legal Java and adds no constant.
     */
    public enum AudioListType {
        FAVORITE_AUDIO_TYPE,
        NORMAL_AUDIO_TYPE,
    }

    /**
     * One playlist entry: display text, an image, a position number, per-action URLs for playing,
     * deleting, favoriting and unfavoriting, and a favorited flag.
     */
    public class ListItem {

        private String audioItemId;
        private String deleteUrl;
        private String favoriteUrl;
        private ImageStructure image;
        /**
         * Position number as supplied in the payload, held as a long and not derived from the
         * item's index in audioItems.
         */
        private long numeration;
        private String title;
        private String titleSubtext1;
        private String titleSubtext2;
        private String unfavoriteUrl;
        private String url;
        /**
         * Read through isFavorited(). The class never picks between favoriteUrl and unfavoriteUrl
         * from this flag; that choice is left to the caller.
         */
        private boolean isFavorited;

        public String getAudioItemId() {
            return audioItemId;
        }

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
    }

    /**
     * Holds a single URL and, unlike the other nested types here, can also be written through a
     * setter.
     */
    public class Source {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    /**
     * Image reference holding only a source string. The field is package-private and has no setter
     * in this class.
     */
    public class ImageStructure {
        String src;

        public String getSrc() {
            return src;
        }
    }
}
