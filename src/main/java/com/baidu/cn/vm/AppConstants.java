/*
 * Holds compile-time constants for this package: empty-string and -1 placeholders, a build type,
 * and debugging switched on.
 */
package com.baidu.cn.vm;

public final class AppConstants {
  public static final String packageName = "com.baidu.cn.vm";
  public static final String emptyText = "";
  public static final int invalidId = -1;
  public static final String emptyName = "";
  public static final String buildType = "debug";
  public static final boolean debugEnabled = Boolean.parseBoolean("true");
}
