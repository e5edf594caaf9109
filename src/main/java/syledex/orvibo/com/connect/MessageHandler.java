/*
 * Handler that, for message code 1, serializes the client's messages with Gson and passes the
 * result to the client's messageCallback; it ignores every other code.
 */
package syledex.orvibo.com.connect;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

@SuppressLint("HandlerLeak")
class MessageHandler extends Handler
{
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            String msgStr = "";
            // With fewer than five stored messages, or a null collection, the callback receives an
            // empty string. Example: four messages give "", and five give their JSON.
            if (client.messages != null && client.messages.size() >= 5)
            {
                msgStr = new Gson().toJson(client.messages);
            }

            if (client.messageCallback != null)
            {
                client.messageCallback.homemateOnMessage(msgStr);
            }
        }
    }

    final HomeMateClient client;

    MessageHandler(HomeMateClient client)
    {
        this.client = client;
    }
}
