/*
 * Declares integer constants named for map types and layout sizing values. All nine values are
 * distinct identifiers.
 */
package com.google.android.gms.plus;

public final class MapTypeIds {
    public static final int classic = 2131624034;
    public static final int satellite = 2131624003;
    public static final int hybrid = 2131624002;
    public static final int adjust_width = 2131624001;
    public static final int normal = 2131623974;
    public static final int none = 2131623971;
    public static final int terrain = 2131624004;
    public static final int adjust_height = 2131624000;
    public static final int wrap_content = 2131623990;
}
