package com.valvirex.vulture.rest.model.resp;

import java.util.List;

/**
 * The server's answer to a feedback photo upload: the ids it gave the uploaded photos.
 */
public class FeedbackPhotoResp {

    private List<String> ids;

    public List<String> getIds() {
        return ids;
    }
}
