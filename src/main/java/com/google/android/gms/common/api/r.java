package com.google.android.gms.common.api;

public final class r<C extends ac> {
}
