package com.valvirex.android.rest.model;

/**
 * One member to remove from a circle: its id and its type ("user" or "nemo").
 */
public class NemoCircleDelMsgReq {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
