/*
 * Grid adapter for ChooseImageActivity that records each whole-group check or uncheck as a stat
 * event, then lets the base class apply it.
 */
package com.valvirex.vulture.activity.common;

import android.content.Context;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.vulture.adapter.SectionHeaderItem;
import com.valvirex.vulture.adapter.PhotoChooseAdapter;
import com.hwangjr.rxbus.RxBus;

/**
 * Select adapter
 */
final class SelectionAdapter extends PhotoChooseAdapter {

    final ChooseImageActivity activity;

    SelectionAdapter(ChooseImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void setGroupChecked(SectionHeaderItem header, boolean checked) {
        // The parameter is "1" when the whole group is checked and "2" when it is unchecked.
        RxBus.get().post(
                new StatEvent("album_add_photo_selectAll_or_cancel", new String[]{(checked ? "1" : "2")}));
        super.setGroupChecked(header, checked);
    }
}
