/*
 * Asks the business module for a call delay. It builds a CA_ASK_CALL_DELAY message that carries
 * the remote id, the call mode name and a delay value, logs it, and sends it through the given
 * container with the call module as sender.
 */
package vulture.module.call;

import android.os.Bundle;
import android.os.Message;

import com.valvirex.shared.Msg;
import com.valvirex.shared.call.CallMode;

import java.util.logging.Logger;

import vulture.module.api.ModuleTag;
import vulture.module.api.ModuleContainer;

public class CallDelayUtil {

    private static final Logger LOGGER = Logger.getLogger(CallDelayUtil.class.getSimpleName());

    /**
     * 打电话时的一个延时通知
     * @param containerManager
     * @param remoteId
     * @param callMode
     */
    public static void sendAskDelayMessage(ModuleContainer containerManager, long remoteId, CallMode callMode){
        Message message = new Message();
        message.what = Msg.Call.CA_ASK_CALL_DELAY;
        Bundle bundle = new Bundle();
        bundle.putLong("remoteId", remoteId);
        bundle.putString("callMode", callMode.name());
        // The delay is always 10. The mode is sent as callMode.name(), so a null callMode throws
        // before anything is logged or sent.
        bundle.putInt("delay", 10);
        message.setData(bundle);
        LOGGER.info("sendAskDelayMessage: " + message);
        containerManager.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.BUSINESS_MODULE, message);
    }
}
