/*
 * Logs every audio focus change from AudioManager and forwards it to the AudioFocusListener that
 * the owning AudioFocusManager holds at that moment; with none set, the change is only logged.
 */
package vulture.module.audio;

import android.log.L;
import android.media.AudioManager;

class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    final AudioFocusManager manager;

    AudioFocusChangeListener(AudioFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        L.i("audio focus changed to " + focusChange);
        if (manager.listener != null) {
            manager.listener.onAudioFocusChange(focusChange);
        }
    }
}
