/*
 * Gson-mapped response for a music tag list: a status, a code and a data wrapper holding Tag
 * entries, each with a cover image URL, a title and a selected flag. TagList.containsSelectedTags
 * scans those entries and reports whether any of them is marked selected.
 */
package com.baidu.duer.smartmate.music.bean;

import com.baidu.duer.smartmate.base.NotProguard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class MusicTagList {
    private TagList data;
    private String code;
    private int status;

    public String getCode() {
        return code;
    }

    public TagList getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(TagList data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Tag {
        /**
         * The JSON key cover_url maps onto this camelCase field.
         */
        @SerializedName("cover_url")
        private String coverUrl;
        private String title;
        /**
         * A primitive boolean, so it is false when the JSON omits it.
         */
        private boolean selected;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class TagList {
        private List<Tag> list;

        /**
         * Returns false for a null or empty list and stops at the first selected tag; for [off,
         * on, off] it returns true after checking the second entry.
         */
        public boolean containsSelectedTags() {
            if (list == null || list.isEmpty()) {
                return false;
            }
            for (Tag tag : list) {
                if (tag.isSelected()) {
                    return true;
                }
            }
            return false;
        }

        public List<Tag> getList() {
            return list;
        }

        public void setList(List<Tag> list) {
            this.list = list;
        }
    }
}
