package com.valvirex.vulture.rest.model.resp;

import java.util.List;

/**
 * The module tags a feedback can be filed under.
 */
public class FeedbackModuleResp {

    private List<Tags> tags;

    public List<Tags> getTags() {
        return tags;
    }

    public static class Tags {

        private String id;
        private String tag;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }
    }
}
