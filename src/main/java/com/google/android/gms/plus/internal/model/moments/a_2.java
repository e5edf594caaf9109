/*
 * a_2 creates MomentEntity objects from parcels and writes them back. The writer emits each field
 * under its id, but only if that id is in the entity's set. The reader walks the tagged entries up
 * to an end position, stores the value for each id it knows, and records that id in a new set. It
 * then passes everything to the package constructor, so the set of present fields survives the
 * round trip.
 */
package com.google.android.gms.plus.internal.model.moments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b_2;
import com.google.android.gms.common.internal.safeparcel.c_2;

import java.util.HashSet;
import java.util.Set;

public class a_2 implements Parcelable.Creator {
    // Writes only the fields recorded as set on the entity
    static void a(MomentEntity entity, Parcel parcel, int flags) {
        // The value taken here is passed to b_2.n after all the writes, so the two calls enclose
        // the field writes.
        int l = b_2.l(parcel);
        Set set = entity.b;
        // Id 1 is the version code. The public constructors never add 1 to the set, so such
        // entities are written without it.
        if (set.contains(1)) {
            b_2.p(parcel, 1, entity.g);
        }
        if (set.contains(2)) {
            b_2.v(parcel, 2, entity.e, true);
        }
        if (set.contains(4)) {
            b_2.d(parcel, 4, entity.f, flags, true);
        }
        if (set.contains(5)) {
            b_2.v(parcel, 5, entity.h, true);
        }
        if (set.contains(6)) {
            b_2.d(parcel, 6, entity.a, flags, true);
        }
        if (set.contains(7)) {
            b_2.v(parcel, 7, entity.c, true);
        }
        b_2.n(parcel, l);
    }

    public MomentEntity[] b(int size) {
        return new MomentEntity[size];
    }

    public MomentEntity c(Parcel parcel) {
        // The version code stays 0 when no id 1 entry appears in the parcel.
        int i = 0;
        int k = c_2.g(parcel);
        Set hashSet = new HashSet();
        String type = null;
        ItemScopeEntity target = null;
        String startDate = null;
        ItemScopeEntity result = null;
        String momentId = null;
        // k is the end bound taken before the loop. Each pass consumes one tagged entry.
        while (parcel.dataPosition() < k) {
            int j = c_2.c(parcel);
            // Each known id stores its value and adds the id to the set, so the new entity reports
            // exactly the fields that were present.
            switch (c_2.w(j)) {
                case 1:
                    i = c_2.aa(parcel, j);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    momentId = c_2.e(parcel, j);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 4:
                    result = c_2.af(parcel, j, ItemScopeEntity.CREATOR);
                    hashSet.add(Integer.valueOf(4));
                    break;
                case 5:
                    startDate = c_2.e(parcel, j);
                    hashSet.add(Integer.valueOf(5));
                    break;
                case 6:
                    target = c_2.af(parcel, j, ItemScopeEntity.CREATOR);
                    hashSet.add(Integer.valueOf(6));
                    break;
                case 7:
                    type = c_2.e(parcel, j);
                    hashSet.add(Integer.valueOf(7));
                    break;
                default:
                    // Entries with ids other than 1, 2, 4, 5, 6 and 7 are skipped, so extra
                    // entries do not stop the read.
                    c_2.f(parcel, j);
                    break;
            }
        }
        // The read succeeds only if it ends exactly at k. Stopping past k throws with the end
        // value in the message.
        if (parcel.dataPosition() == k) {
            return new MomentEntity(hashSet, i, momentId, result, startDate, target, type);
        }
        throw new com.google.android.gms.common.internal.safeparcel.a_2("Overread allowed size end=" + k, parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return c(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return b(size);
    }
}
