/*
 * Two package-private route labels, one for speaker, one for headset.
 */
package vulture.module.audio;

public final class AudioRouteConstants {
    private AudioRouteConstants() {}
    
    static final String SPEAKER_ON = "speaker on";
    static final String HEADSET_ON = "headset on";
}
