/*
 * Singleton extending CallSdkWrapImpl with overloads that take an android.os.Message, read their
 * arguments from the message's data Bundle by fixed keys, and pass them to the parent's typed
 * methods.
 */
package vulture.module.call.sdk.extend;

import android.os.Message;

import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;

import vulture.module.call.sdk.CallSdkWrapImpl;

public class CallSdkWrapExtend extends CallSdkWrapImpl {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static CallSdkWrapExtend instance = new CallSdkWrapExtend();

    private CallSdkWrapExtend() {
    }

    public static CallSdkWrapExtend getInstance() {
        return instance;
    }

    public void answerCall(Message message) {
        super.answerCall(
                message.getData().getInt("callIndex"),
                message.getData().getString("uri"),
                (PeerType) message.getData().getParcelable("peertype"),
                message.getData().getBoolean("nocallcontrol"),
                (CallMode) message.getData().getParcelable("callmode"),
                message.getData().getBoolean("isReplace")
        );
    }

    public void requestVideoStreams(Message message) {
        super.requestVideoStreams(
                message.getData().getParcelableArrayList("videoStreamRequests")
        );
    }
}
