/*
 * String constants for callers to share. Six of them carry the spider_ prefix, and two are plain:
 * error and install.
 */
package com.youzan.a.net;

public class SpiderConstants {

    public static final String SPIDER_MD5 = "spider_md5";
    public static final String SPIDER_TIME = "spider_time";
    public static final String SPIDER_DEL = "spider_del";
    public static final String SPIDER_LOADING = "spider_loading";
    public static final String SPIDER_HIT = "spider_hit";
    public static final String SPIDER_FILE_CHECK = "spider_file_check";
    public static final String ERROR = "error";
    public static final String INSTALL = "install";

}
