/*
 * MomentEntity holds a moment record: an id, a start date, a type string, and two ItemScopeEntity
 * values called result and target. It also records which of these fields hold a value. A static
 * map of JSON keys to field descriptors gives each field a safe parcelable id. The generic
 * accessors b(field) and j(field) use that id to find the backing field and to check whether it is
 * set. equals and hashCode walk the same map, so only fields whose ids are recorded as set affect
 * them. Writing to a parcel is handed to the static writer in CREATOR.
 */
package com.google.android.gms.plus.internal.model.moments;

import android.os.Parcel;

import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;
import com.google.android.gms.common.server.response.f_2;
import com.google.android.gms.plus.a.a.b_2;
import com.google.android.gms.plus.a.a.d_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MomentEntity extends FastSafeParcelableJsonResponse implements b_2 {
    public static final a_2 CREATOR = new a_2();
    // JSON key to field descriptor, keyed by safe parcelable id
    private static final HashMap<String, f_2.FastJsonResponse$Field<?, ?>> d = new HashMap();
    /**
     * Version code. The public constructors fix it at 1, while the package constructor takes it
     * from the parcel. It is written out only when id 1 is in b.
     */
    final int g;
    // ids of the fields that hold a value
    final Set<Integer> b;
    String e;
    ItemScopeEntity f;
    String h;
    ItemScopeEntity a;
    String c;

    static {
        d.put("id", f_2.FastJsonResponse$Field.t("id", 2));
        d.put("result", f_2.FastJsonResponse$Field.r("result", 4, ItemScopeEntity.class));
        d.put("startDate", f_2.FastJsonResponse$Field.t("startDate", 5));
        d.put("target", f_2.FastJsonResponse$Field.r("target", 6, ItemScopeEntity.class));
        d.put("type", f_2.FastJsonResponse$Field.t("type", 7));
    }

    /**
     * The set starts empty, so no field counts as present until its id is added to b.
     */
    public MomentEntity() {
        this.g = 1;
        this.b = new HashSet();
    }

    /**
     * Used by the parcel reader. The given set is stored as it is and becomes the record of which
     * fields were read.
     */
    MomentEntity(Set<Integer> setFields, int versionCode, String momentId, ItemScopeEntity result, String startDate, ItemScopeEntity target, String type) {
        this.b = setFields;
        this.g = versionCode;
        this.e = momentId;
        this.f = result;
        this.h = startDate;
        this.a = target;
        this.c = type;
    }

    public MomentEntity(Set<Integer> setFields, String momentId, ItemScopeEntity result, String startDate, ItemScopeEntity target, String type) {
        this.b = setFields;
        this.g = 1;
        this.e = momentId;
        this.f = result;
        this.h = startDate;
        this.a = target;
        this.c = type;
    }

    @Override
    public boolean a() {
        // True only when id 2, the moment id in e, has been recorded as set.
        return this.b.contains(2);
    }

    @Override
    protected Object b(f_2.FastJsonResponse$Field field) {
        // Every id registered in d has a case here. Any other id throws, so adding a field to d
        // also needs a case in this switch.
        switch (field.s()) {
            case 2:
                return this.e;
            case 4:
                return this.f;
            case 5:
                return this.h;
            case 6:
                return this.a;
            case 7:
                return this.c;
            default:
                throw new IllegalStateException("Unknown safe parcelable id=" + field.s());
        }
    }

    @Override
    public d_2 c() {
        return this.f;
    }

    @Override
    public String d() {
        return this.c;
    }

    @Override
    public int describeContents() {
        a_2 creator = CREATOR;
        return 0;
    }

    @Override
    public Map e() {
        return h();
    }

    @Override
    public boolean equals(Object obj) {
        // Because the instanceof test comes first, a null argument returns false.
        if (!(obj instanceof MomentEntity)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MomentEntity momentEntity = (MomentEntity) obj;
        // Fields match when both sides leave them unset, or both set them with equal values. A
        // field set on only one side ends the comparison with false.
        for (f_2.FastJsonResponse$Field field : d.values()) {
            if (!j(field)) {
                if (momentEntity.j(field)) {
                    return false;
                }
            } else if (!momentEntity.j(field)) {
                return false;
            } else {
                if (!b(field).equals(momentEntity.b(field))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String f() {
        return this.e;
    }

    @Override
    public boolean g() {
        return this.b.contains(6);
    }

    public HashMap<String, f_2.FastJsonResponse$Field<?, ?>> h() {
        return d;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // The hash is the sum, over the set fields, of each field's id plus its value's hash. For
        // example, if only id 2 is set with a value hash of 10, the result is 12. Addition makes
        // the result independent of the map's iteration order.
        for (f_2.FastJsonResponse$Field field : d.values()) {
            if (j(field)) {
                int hashCode = field.s() + i;
                i = b(field).hashCode() + hashCode;
            }
        }
        return i;
    }

    @Override
    public boolean i() {
        return this.b.contains(7);
    }

    @Override
    protected boolean j(f_2.FastJsonResponse$Field field) {
        return this.b.contains(field.s());
    }

    @Override
    public boolean k() {
        return this.b.contains(4);
    }

    @Override
    public d_2 l() {
        return this.a;
    }

    @Override
    public boolean m() {
        // Always returns true, whatever fields are set.
        return true;
    }

    @Override
    public boolean n() {
        return this.b.contains(5);
    }

    @Override
    public String o() {
        return this.h;
    }

    /**
     * Returns this same instance, not a copy. q() exposes it through the same path.
     */
    public MomentEntity p() {
        return this;
    }

    @Override
    public Object q() {
        return p();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        a_2 creator = CREATOR;
        a_2.a(this, parcel, flags);
    }
}
