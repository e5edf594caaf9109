package com.valvirex.vulture.rest.model.resp;

import java.util.List;

/**
 * One page of the device's app store list.
 */
public class AppListResp {

    public int pageSize;

    public List<ApplistBean> applist;

    public static class ApplistBean {

        public long appId;

        /** The app's package name ("package" is a Java keyword). */
        @com.google.gson.annotations.SerializedName("package")
        public String packageX;

        public String name;

        public String desc;

        public String icon;

        public long size;

        /** 1 if the app may be removed from the device. */
        public int rmtag;

        /** Local state of the add button. */
        public transient int status;

        public transient int progress;

        public transient boolean hasProcess;
    }
}
