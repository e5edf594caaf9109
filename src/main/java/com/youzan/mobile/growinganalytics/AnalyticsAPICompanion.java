package com.youzan.mobile.growinganalytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.Future;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 7}, d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010%\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\n\u0010\"\u001a\u0004\u0018\u00010\u000fH\u0007J\u0016\u0010\"\u001a\u0004\u0018\u00010\u000f2\n\b\u0002\u0010#\u001a\u0004\u0018\u00010\u000eH\u0007J\u0010\u0010$\u001a\u00020%2\u0006\u0010&\u001a\u00020\u0013H\u0007J\u0010\u0010'\u001a\u00020%2\u0006\u0010(\u001a\u00020\u0013H\u0007J\u0010\u0010)\u001a\u00020%2\u0006\u0010&\u001a\u00020\u0013H\u0007R\u0010\u0010\u0003\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u0002\n\0R\"\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR \u0010\f\u001a\u000e\u0012\u0004\u0012\u00020\u000e\u0012\u0004\u0012\u00020\u000f0\rX\u0082\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R\u001a\u0010\u0012\u001a\u00020\u0013X\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001a\u0010\u0018\u001a\u00020\u0013X\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u0015\"\u0004\b\u001a\u0010\u0017R\u001a\u0010\u001b\u001a\u00020\u0013X\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0015\"\u0004\b\u001d\u0010\u0017R\u0014\u0010\u001e\u001a\u00020\u001fX\u0082\u0004\u00a2\u0006\b\n\0\u001a\u0004\b \u0010!\u00a8\u0006*", d2 = {"Lcom/youzan/mobile/growinganalytics/AnalyticsAPI$Companion;",
        "", "()V", "LOG_TAG", "", "analyticsPrefs", "Ljava/util/concurrent/Future;",
        "Landroid/content/SharedPreferences;", "getAnalyticsPrefs", "()Ljava/util/concurrent/Future;",
        "setAnalyticsPrefs", "(Ljava/util/concurrent/Future;)V", "instanceMap", "", "Landroid/content/Context;",
        "Lcom/youzan/mobile/growinganalytics/AnalyticsAPI;", "getInstanceMap", "()Ljava/util/Map;", "isDebug", "",
        "isDebug$growing_analytics_release", "()Z", "setDebug$growing_analytics_release", "(Z)V", "isSendAutoEvent",
        "isSendAutoEvent$growing_analytics_release", "setSendAutoEvent$growing_analytics_release", "isSendPageAction",
        "isSendPageAction$growing_analytics_release", "setSendPageAction$growing_analytics_release", "prefsLoader",
        "Lcom/youzan/mobile/growinganalytics/SharedPrefsLoader;", "getPrefsLoader",
        "()Lcom/youzan/mobile/growinganalytics/SharedPrefsLoader;", "get", "ctx", "setAutoEventEnable", "", "enable",
        "setDebug", "_isDebug", "setSendPageAction", "growing_analytics_release"}, k = 1, bv = {1, 0, 2})
public final class AnalyticsAPICompanion {
    private AnalyticsAPICompanion() {
    }

    public AnalyticsAPICompanion(DefaultConstructorMarker marker) {
        this();
    }

    // Falls back to the provided application context when bit 0 of the mask is set.
    @JvmStatic
    @Nullable
    public static AnalyticsAPI get$default(AnalyticsAPICompanion companion, Context ctx, int mask, Object marker) {
        return companion.get((mask & 1) != 0 ? ContextProvider.Companion.getContext() : ctx);
    }

    private final SharedPrefsLoader getPrefsLoader() {
        return AnalyticsAPI.accessGetPrefsLoader();
    }

    private final Future<SharedPreferences> getAnalyticsPrefs() {
        return AnalyticsAPI.accessGetAnalyticsPrefs();
    }

    private final void setAnalyticsPrefs(Future<SharedPreferences> future) {
        AnalyticsAPI.accessSetAnalyticsPrefs(future);
    }

    private final Map<Context, AnalyticsAPI> getInstanceMap() {
        return AnalyticsAPI.accessGetInstanceMap();
    }

    @JvmStatic
    @Nullable
    public final AnalyticsAPI get(@Nullable Context ctx) {
        if (ctx == null) {
            return null;
        }
        synchronized (getInstanceMap()) {
            AnalyticsAPI instance;
            Context appContext = ctx.getApplicationContext();
            if (AnalyticsAPI.Companion.getAnalyticsPrefs() == null) {
                AnalyticsAPICompanion analyticsAPICompanion = AnalyticsAPI.Companion;
                SharedPrefsLoader prefsLoader = AnalyticsAPI.Companion.getPrefsLoader();
                Intrinsics.checkExpressionValueIsNotNull(appContext, "appContext");
                analyticsAPICompanion.setAnalyticsPrefs(SharedPrefsLoader.loadPrefs$default(prefsLoader, appContext, AnalyticsConfig.Companion.getPrefsName(), null, 4, null));
            }
            instance = AnalyticsAPI.Companion.getInstanceMap().get(appContext);
            if (instance == null) {
                Intrinsics.checkExpressionValueIsNotNull(appContext, "appContext");
                Future<SharedPreferences> analyticsPrefs = AnalyticsAPI.Companion.getAnalyticsPrefs();
                if (analyticsPrefs == null) {
                    Intrinsics.throwNpe();
                }
                instance = new AnalyticsAPI(appContext, analyticsPrefs, null, 4, null);
            }
            Map<Context, AnalyticsAPI> instanceMap = AnalyticsAPI.Companion.getInstanceMap();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "appContext");
            instanceMap.put(appContext, instance);
            return instance;
        }
    }

    public final void setSendAutoEventFlag(boolean enable) {
        AnalyticsAPI.accessSetSendAutoEvent(enable);
    }

    public final void setSendPageActionFlag(boolean enable) {
        AnalyticsAPI.accessSetSendPageAction(enable);
    }

    @JvmStatic
    public final void setAutoEventEnable(boolean enable) {
        setSendAutoEventFlag(enable);
    }

    @JvmStatic
    @Nullable
    public final AnalyticsAPI get() {
        return get(ContextProvider.Companion.getContext());
    }

    @JvmStatic
    public final void setDebug(boolean _isDebug) {
        setDebugFlag(_isDebug);
    }

    @JvmStatic
    public final void setSendPageAction(boolean enable) {
        setSendPageActionFlag(enable);
    }

    public final boolean isDebug() {
        return AnalyticsAPI.accessIsDebug();
    }

    public final void setDebugFlag(boolean z) {
        AnalyticsAPI.accessSetDebug(z);
    }

    public final boolean isSendAutoEvent() {
        return AnalyticsAPI.accessIsSendAutoEvent();
    }

    public final boolean isSendPageAction() {
        return AnalyticsAPI.accessIsSendPageAction();
    }
}
