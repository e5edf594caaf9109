/*
 * Maps each DataHolder position to an f_3. The constructor reads a flag from the holder's j()
 * bundle once. If the flag is set, a c_2 built with PersonEntity.CREATOR serves positions;
 * otherwise each call wraps the holder in a new e_2.
 */
package com.google.android.gms.common.data;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.plus.internal.model.people.PersonEntity;

public final class o extends com.google.android.gms.common.data.d_2<f_3> {
    private final com.google.android.gms.common.data.c_2<PersonEntity> a_4;
    
    public o(DataHolder dataHolder) {
        super(dataHolder);
        // A null bundle or an absent flag counts as false, which selects e_2.
        if (dataHolder.j() != null && dataHolder.j().getBoolean("com.google.android.gms.plus.IsSafeParcelable", false)) {
            this.a_4 = new com.google.android.gms.common.data.c_2<PersonEntity>(dataHolder, PersonEntity.CREATOR);
        } else {
            this.a_4 = null;
        }
    }
    
    @Override
    public f_3 a(int position) {
        if (this.a_4 != null) {
            return this.a_4.b(position);
        }
        return new com.google.android.gms.plus.internal.model.people.e_2(this.a, position);
    }
}
