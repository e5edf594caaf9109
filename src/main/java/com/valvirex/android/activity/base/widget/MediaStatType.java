package com.valvirex.android.activity.base.widget;

/**
 * stat type
 * media stats info show type
 */
enum MediaStatType {
    /**
     * One value per statistics tab. Each tab's click listener sets its own value.
     */
    pvtx,
    pvrx,
    atx,
    arx,
    others,
    dba
}
