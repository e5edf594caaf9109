package vulture.module.audio;

/**
 * AudioFocusListener interface
 */
public interface AudioFocusListener {

    /**
     * This is called when the Audio Focus of your application changes for whatever reason.
     *
     * @param focusChange The type of focus change that occurred.
     */
    void onAudioFocusChange(int focusChange);
}
