/*
 * Chainable builder for a b_2: each setter stores a value, adds that field's id (2, 4, 5, 6 or 7)
 * to the set b, and returns this. d() passes b, then the fields in ascending id order, to
 * MomentEntity.
 */
package com.google.android.gms.plus.a.a;

import com.google.android.gms.plus.internal.model.moments.ItemScopeEntity;
import com.google.android.gms.plus.internal.model.moments.MomentEntity;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    private String c;

    public c_2 e(String string) {
        this.c = string;
        this.b.add(5);
        return this;
    }

    public c_2 f(String string) {
        this.d = string;
        this.b.add(7);
        return this;
    }

    private String e;

    private ItemScopeEntity f;

    private ItemScopeEntity a;

    private final Set<Integer> b;

    /**
     * As in a_2, a d_2 that is not an ItemScopeEntity fails the cast with ClassCastException
     * before b changes; c() behaves the same way.
     */
    public c_2 b(d_2 object) {
        this.f = (ItemScopeEntity)object;
        this.b.add(4);
        return this;
    }

    private String d;

    public c_2() {
        this.b = new HashSet<Integer>();
    }

    public c_2 c(d_2 object) {
        this.a = (ItemScopeEntity)object;
        this.b.add(6);
        return this;
    }

    public c_2 a(String string) {
        this.e = string;
        this.b.add(2);
        return this;
    }

    public b_2 d() {
        return new MomentEntity(this.b, this.e, this.f, this.c, this.a, this.d);
    }
}
