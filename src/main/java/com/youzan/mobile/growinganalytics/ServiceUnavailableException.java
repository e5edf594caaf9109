package com.youzan.mobile.growinganalytics;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 7}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\0\u0018\u00002\u00060\u0001j\u0002`\u0002B\u0017\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0006R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\t", d2 = {"Lcom/youzan/mobile/growinganalytics/ServiceUnavailableException;",
        "Ljava/lang/Exception;", "Lkotlin/Exception;", "_msg", "", "_retry", "(Ljava/lang/String;Ljava/lang/String;)V",
        "retry", "", "growing_analytics_release"}, k = 1, bv = {1, 0, 2})
public final class ServiceUnavailableException extends Exception {
    private final int retry;

    public ServiceUnavailableException(@NotNull String _msg, @NotNull String _retry) {
        super(_msg);
        Intrinsics.checkParameterIsNotNull(_msg, "_msg");
        Intrinsics.checkParameterIsNotNull(_retry, "_retry");
        this.retry = Integer.parseInt(_retry);
    }
}
