/*
 * Gives one b_2 per DataHolder position, building a new moments c_2 from the inherited a field and
 * the position on each call.
 */
package com.google.android.gms.plus.a.a;

import com.google.android.gms.common.data.DataHolder;

public final class e_2 extends com.google.android.gms.common.data.d_2<b_2> {
    public e_2(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public b_2 a(int position) {
        return new com.google.android.gms.plus.internal.model.moments.c_2(this.a, position);
    }
}
