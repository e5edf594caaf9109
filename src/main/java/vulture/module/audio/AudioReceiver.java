package vulture.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.valvirex.shared.Msg;

/**
 * Receives the audio settings broadcast (AudioHandler.ACTION_AUDIO_BROADCAST) and hands its
 * extras to the module's handler as message 4030, which applies them.
 */
final class AudioReceiver extends BroadcastReceiver {

    private final AudioModule module;

    AudioReceiver(AudioModule module) {
        this.module = module;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AudioHandler.ACTION_AUDIO_BROADCAST.equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = Msg.Business.BS_SET_AUDIO_CONFIG;
        msg.setData(intent.getExtras());
        module.handler.sendMessage(msg);
    }
}
