package com.valvirex.shared.call;

/**
 * One content state change with the resource it refers to.
 */
public class ContentStateInfo {

    private final ContentState state;
    private final String resourceId;
    private final String key;
    private final String url;

    public ContentStateInfo(ContentState state, String resourceId, String key, String url) {
        this.state = state;
        this.resourceId = resourceId;
        this.key = key;
        this.url = url;
    }

    public ContentState getState() {
        return state;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ContentStateInfo{state=" + state + ", resourceId=" + resourceId + ", key=" + key + ", url=" + url + "}";
    }
}
