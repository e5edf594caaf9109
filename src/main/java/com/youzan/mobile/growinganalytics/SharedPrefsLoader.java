package com.youzan.mobile.growinganalytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 7}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u0001:\u0001\u000fB\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0002J2\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b2\u0014\b\u0002\u0010\f\u001a\u000e\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\u000e0\rR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lcom/youzan/mobile/growinganalytics/SharedPrefsLoader;",
        "", "()V", "executor", "Ljava/util/concurrent/Executor;", "loadPrefs", "Ljava/util/concurrent/Future;",
        "Landroid/content/SharedPreferences;", "ctx", "Landroid/content/Context;", "prefsName", "", "callback",
        "Lkotlin/Function1;", "", "LoadSharedPrefs", "growing_analytics_release"}, k = 1, bv = {1, 0, 2})
public final class SharedPrefsLoader {
    private final Executor executor;

    public SharedPrefsLoader() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Intrinsics.checkExpressionValueIsNotNull(service, "Executors.newSingleThreadExecutor()");
        executor = service;
    }

    // Uses the default callback when bit 2 of the mask is set.
    @NotNull
    public static Future loadPrefs$default(SharedPrefsLoader loader, Context ctx, String prefsName, Function1 callback, int mask, Object marker) {
        return loader.loadPrefs(ctx, prefsName, (mask & 4) != 0 ? (Function1) DefaultPrefsCallback.INSTANCE : callback);
    }

    @NotNull
    public final Future<SharedPreferences> loadPrefs(@NotNull Context ctx, @NotNull String prefsName, @NotNull Function1<? super SharedPreferences, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        Intrinsics.checkParameterIsNotNull(prefsName, "prefsName");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        LoadSharedPrefs loadSharedPrefs = new LoadSharedPrefs(ctx, prefsName, callback);
        FutureTask task = new FutureTask(loadSharedPrefs);
        this.executor.execute(task);
        return task;
    }
}
