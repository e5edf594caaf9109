package vulture.module.audio;

import android.log.L;
import android.os.Message;
import android.utils.SafeHandler;

import vulture.module.api.ModuleTag;

/**
 * SafeHandler hands the owning module to every handleMessage call.
 */
final class AudioModuleHandler extends SafeHandler<AudioModule> {

    AudioModuleHandler(AudioModule owner) {
        super(owner);
    }

    @Override
    public void handleMessage(AudioModule owner, Message msg) {
        L.i("AudioModule", "AudioModule.handleMessage:" + msg.what);
        switch (msg.what) {
            case 3009:
                // Readiness is announced before capture starts.
                owner.notifyAudioReady();
                owner.audioHandler.onAudioStreamRequested(msg.getData().getString("sourceId"));
                break;

            case 3010:
                owner.audioHandler.onAudioStreamReleased(msg.getData().getString("sourceId"));
                owner.closeAudio();
                break;

            case 3011:
                owner.audioHandler.onAudioStreamReceived(msg.getData().getString("sourceId"));
                // The incoming message itself is forwarded after playback starts, so its data
                // reaches the activity proxy unchanged.
                owner.container.sendMessage(ModuleTag.AUDIO_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                break;

            case 3012:
                owner.audioHandler.onAudioStreamRemoved(msg.getData().getString("sourceId"));
                break;

            case 3034: {
                // A fresh, empty message with the same code is relayed. Data in the incoming 3034
                // is not passed on.
                Message relayMsg = Message.obtain();
                relayMsg.what = 3034;
                owner.container.sendMessage(owner.getModuleTag(), ModuleTag.BUSINESS_MODULE, relayMsg);
                break;
            }

            case 4030:
                owner.applyAudioConfig(msg);
                break;
        }
    }
}
