/*
 * Holds one b_2 wrapper, passed through o.f at construction, and returns it from a.
 */
package com.google.android.gms.maps;

public final class af {
    private final com.google.android.gms.c.b_2 a;
    af(final com.google.android.gms.c.b_2 wrapper) {
        this.a = com.google.android.gms.common.internal.o.f(wrapper);
    }
    public com.google.android.gms.c.b_2 a() {
        return this.a;
    }
}
