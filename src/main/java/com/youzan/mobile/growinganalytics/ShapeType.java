package com.youzan.mobile.growinganalytics;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

@Metadata(mv = {1, 1, 7}, d1 = "\0\u001e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u00052\u0006\u0010\u0007\u001a\u00020\bH\n\u00a2\u0006\u0002\b\t", d2 = {"<anonymous>",
        "", "lastId", "", "mutableList", "", "Lorg/json/JSONObject;", "<anonymous parameter 2>", "", "invoke"}, k = 3, bv = {1,
        0, 2})
final class ShapeType extends Lambda implements Function3 {
    final AnalyticsMessageHandler handler;
    final Ref.ObjectRef jsonRef;
    final EventUploader uploader;
    final CameraConfigManager configManager;

    ShapeType(AnalyticsMessageHandler handler, Ref.ObjectRef jsonRef, EventUploader uploader, CameraConfigManager configManager) {
        super(3);
        this.handler = handler;
        this.jsonRef = jsonRef;
        this.uploader = uploader;
        this.configManager = configManager;
    }

    public final void postEvents(long lastId, @NotNull List<JSONObject> mutableList, int length) {
        try {
            Intrinsics.checkParameterIsNotNull(mutableList, "mutableList");
            JSONArray uploadList = new JSONArray();
            for (JSONObject jsonObj : mutableList) {
                uploadList.put(jsonObj);
            }
            ((JSONObject) this.jsonRef.element).put("events", uploadList);
            Logger.Companion.log(MessageConstants.getLogTag(), "--------- post events---------");
            Logger.Companion.log(MessageConstants.getLogTag(), ((JSONObject) this.jsonRef.element).toString());
            Response response = this.uploader.post(AnalyticsMessages.accessGetConfig(this.handler.worker.messages).getEndpoint(), (JSONObject) this.jsonRef.element, AnalyticsMessages.accessGetConfig(this.handler.worker.messages).getPostParams());
            if (response != null) {
                if (response.isSuccessful()) {
                    Logger.Companion.log(MessageConstants.getLogTag(), "post success.clean queue.");
                    CameraConfigManager.cleanupEvents$default(this.configManager, lastId, false, 2, null);
                }
                response.close();
                Logger.Companion.log(MessageConstants.getLogTag(), "response close.");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        postEvents(((Number) p1).longValue(), (List) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
