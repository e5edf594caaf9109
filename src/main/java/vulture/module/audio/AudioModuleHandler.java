/*
 * Dispatches messages re-posted by AudioModule according to their what code, calling the owner's
 * AudioHandler and relaying results to other modules; any other code is ignored.
 */
package vulture.module.audio;

import android.log.L;
import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.shared.Msg;

import vulture.module.api.ModuleTag;

final class AudioModuleHandler extends SafeHandler<AudioModule> {

    AudioModuleHandler(AudioModule owner) {
        super(owner);
    }

    @Override
    public void handleMessage(AudioModule owner, Message msg) {
        L.i("AudioModule", "AudioModule.handleMessage:" + msg.what);
        switch (msg.what) {
            case Msg.Call.CA_AUDIO_STREAM_REQUESTED:
                // Readiness is announced before capture starts for the requested source.
                owner.notifyAudioReady();
                owner.audioHandler.onAudioStreamRequested(msg.getData().getString("sourceId"));
                break;

            case Msg.Call.CA_AUDIO_STREAM_RELEASED:
                owner.audioHandler.onAudioStreamReleased(msg.getData().getString("sourceId"));
                // Capture stops first; closeAudio then stops playback, ends the call state and
                // notifies the activity proxy.
                owner.closeAudio();
                break;

            case Msg.Call.CA_AUDIO_STREAM_RECEIVED:
                owner.audioHandler.onAudioStreamReceived(msg.getData().getString("sourceId"));
                // The incoming message is forwarded unchanged to the activity proxy after playback
                // starts.
                owner.container.sendMessage(ModuleTag.AUDIO_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                break;

            case Msg.Call.CA_AUDIO_STREAM_REMOVED:
                owner.audioHandler.onAudioStreamRemoved(msg.getData().getString("sourceId"));
                break;

            case Msg.Call.CA_AUDIO_DISABLED: {
                // A new message carrying only the what code is relayed instead of the incoming
                // one.
                Message relayMsg = Message.obtain();
                relayMsg.what = Msg.Call.CA_AUDIO_DISABLED;
                owner.container.sendMessage(owner.getModuleTag(), ModuleTag.BUSINESS_MODULE, relayMsg);
                break;
            }

            case Msg.Business.BS_SET_AUDIO_CONFIG:
                owner.applyAudioConfig(msg);
                break;
        }
    }
}
