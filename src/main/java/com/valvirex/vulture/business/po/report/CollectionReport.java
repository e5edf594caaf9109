package com.valvirex.vulture.business.po.report;

/**
 * One report as the event server takes it: the collection it goes to and its content.
 */
public class CollectionReport {
    private String collection;
    private BaseContent content;

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public BaseContent getContent() {
        return content;
    }

    public void setContent(BaseContent content) {
        this.content = content;
    }
}
