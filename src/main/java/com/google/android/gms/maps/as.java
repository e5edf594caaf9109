/*
 * Adapts cb to listener au: a is forwarded directly, while b first wraps the incoming model.a.r
 * delegate in a new model.h_2.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.cb;

class as extends cb {
    final au a;
    final bz b;
    as(final bz map, final au listener) {
        this.b = map;
        this.a = listener;
    }
    @Override
    public void a() {
        this.a.a();
    }
    @Override
    public void b(final com.google.android.gms.maps.model.a.r delegate) {
        this.a.b(new com.google.android.gms.maps.model.h_2(delegate));
    }
}
