/*
 * OkHttp callback that only logs send results under RemoteDlpClient's tag: failures log the
 * exception message, and responses log their summary and are closed in finally, even if logging
 * throws.
 */
package com.baidu.duer.smartmate.protocol.dlp.remoteDlp;

import com.baidu.duer.libcore.util.ConsoleLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class SendToServerCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        ConsoleLogger.printDebugInfo(RemoteDlpClient.class, "sendToServer: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ConsoleLogger.printDebugInfo(RemoteDlpClient.class, "sendToServer: " + response.toString());
        } finally {
            response.close();
        }
    }
}
