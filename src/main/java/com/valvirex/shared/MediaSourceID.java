/*
 * Source-id constants for renders, plus a check that treats null and the empty string alike.
 */
package com.valvirex.shared;

/**
 * @ClassName MediaSourceID
 * @Describe 对应与创建Render的sourceid
 */
public class MediaSourceID {

    public static final String SOURCE_ID_LOCAL_PREVIEW = "LocalPreviewID";
    public static final String EMPTY_SOURCE_ID = "";

    public static final boolean isEmpty(String sourceid) {
        // Null is tested first, so equals is never called on a null reference.
        return sourceid == null || sourceid.equals(EMPTY_SOURCE_ID);
    }
}
