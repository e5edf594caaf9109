package com.youzan.mobile.growinganalytics;

import android.content.SharedPreferences;

import f.o_2;

@f.w(a = {1, 1, 7}, b = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", c = {"<anonymous>",
        "", "it", "Landroid/content/SharedPreferences;", "invoke"}, e = 3, g = {1, 0, 2})
final class SharedPreferencesNoOp extends f.f.a.v implements f.f.b.i {
    public static final SharedPreferencesNoOp INSTANCE = new SharedPreferencesNoOp();

    SharedPreferencesNoOp() {
        super(1);
    }

    public final void consume(@org.a.b.e_2 SharedPreferences sharedPreferences) {
        f.f.a.r.q(sharedPreferences, "it");
    }

    @Override
    public Object b(Object p1) {
        consume((SharedPreferences) p1);
        return o_2.a;
    }
}
