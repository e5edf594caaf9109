/*
 * Manages a looping ringtone player: init creates a player and stores an asset descriptor in a
 * static field that all players share, playRing points the player at that descriptor and starts
 * it, and releaseRingtone stops and frees it.
 */
package android.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.logging.Logger;

public final  class RingUtil {
	private final  static Logger LOGGER = Logger.getLogger(RingUtil.class.getName());
	private static AssetFileDescriptor ringfd;

	public static MediaPlayer init(Context context,AssetFileDescriptor ringfd,int resid) {
		MediaPlayer mediaPlayer = MediaPlayer.create(context, resid);
		RingUtil.ringfd = ringfd;
		if (null != mediaPlayer) {
			try{
				// reset returns the player to the idle state that setDataSource in playRing
				// requires; if it fails, the player is released and null is returned.
				mediaPlayer.reset();
			}catch(IllegalStateException e){
				LOGGER.severe(e.toString());
				releaseRingtone(mediaPlayer);
				mediaPlayer = null;
			}
		}
		return mediaPlayer;
	}

	public static void playRing(MediaPlayer mediaPlayer) {
		if (mediaPlayer != null)
		{
		    mediaPlayer.setLooping(true);
			try{
		    	mediaPlayer.setDataSource(ringfd.getFileDescriptor(),
		            ringfd.getStartOffset(),
		            ringfd.getLength());
		    	mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		    	mediaPlayer.prepare();
			}catch(Exception e){
				LOGGER.severe(e.toString());
				return;
			}
			mediaPlayer.start();
		}
	}
	 public static void releaseRingtone(MediaPlayer mediaPlayer) {
			if (mediaPlayer != null)
			{
				if ( mediaPlayer.isPlaying() )
				{
					mediaPlayer.stop();
				}
				mediaPlayer.release();
			}

	}
}
