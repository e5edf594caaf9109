package com.eldeza.xiaodu.push.model;

/**
 * The custom content of a Baidu push notice, as JSON: {"body": {"linkKey": "..."}}.
 */
public class PushPayload {

    public Body body;

    public static class Body {
        /**
         * Handed to the main screen, which opens the page the link stands for.
         */
        public String linkKey;
    }
}
