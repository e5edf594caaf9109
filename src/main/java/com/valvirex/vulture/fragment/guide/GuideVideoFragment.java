/*
 * Guide screen that plays a bundled video on a SurfaceView and lets the user move on. Playback
 * waits until a MediaPlayer exists from onCreateView and surfaceCreated has fired. surfaceCreated
 * also sizes the surface, the play icon and the background to the video's aspect ratio. The helper
 * listeners VideoPlayClickListener and VideoCompletionListener work directly on the
 * package-private fields mediaPlayer, playView, surfaceReady and playState. Pressing next stores
 * false under a key built from userId, releases the player, tells the GuideVideoListener host and
 * posts a StatEvent carrying playState.
 */
package com.valvirex.vulture.fragment.guide;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.io.IOException;
import java.util.logging.Logger;

public class GuideVideoFragment extends BaseServiceFragment implements View.OnClickListener, SurfaceHolder.Callback {

    private static final Logger logger = Logger.getLogger("GuideVideoFragment");

    /**
     * Set from outside and used to build the preference key; for example, 42 gives
     * "42-guidevideo".
     */
    public long userId;

    /**
     * Package-private so the helper listeners in this package can use them.
     */
    SurfaceView surfaceView;
    ImageView playView;
    ImageView backgroundView;
    MediaPlayer mediaPlayer;
    /**
     * True between surfaceCreated and surfaceDestroyed; both startPlayback and the play click
     * check it.
     */
    boolean surfaceReady = false;
    /**
     * Starts at 1, becomes 2 when the play click starts or resumes the video, and becomes 3 when
     * the video completes; finishGuide reports the last value.
     */
    int playState = 1;

    private GuideVideoListener listener;

    private void startPlayback() {
        // Returns without error if the player has been released or no surface exists yet.
        if (mediaPlayer == null || !surfaceReady) {
            return;
        }
        try {
            // Reset first so the same player can be loaded again, for example when the surface is
            // recreated.
            mediaPlayer.reset();
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.video_guide);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setDisplay(surfaceView.getHolder());

            // set callbacks
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));

            // start to play
            mediaPlayer.prepare();
            // prepare() above runs synchronously, so start follows on the same thread once loading
            // finishes. Resource 0 clears the play icon, and the screen stays on while the video
            // plays.
            mediaPlayer.start();
            playView.setImageResource(0);
            playView.setKeepScreenOn(true);
        } catch (IOException e) {
            // An IOException is only printed; the play icon and the screen flag are left as they
            // were.
            e.printStackTrace();
        }
    }

    /**
     * The preference is committed before the player is released and the host is notified.
     * playState is read last, but release does not change it.
     */
    private void finishGuide() {
        logger.info("isGuideVideo " + userId);
        PreferenceStore.INSTANCE.putBoolean(userId + "-guidevideo", false).commit();
        releasePlayer();
        surfaceView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onNextStep();
        }
        RxBus.get().post(new StatEvent("11859", new String[]{String.valueOf(playState)}));
    }

    /**
     * Package-private and final so VideoCompletionListener can call it; it does not release the
     * player.
     */
    final void showPlayButton() {
        playView.setImageResource(R.drawable.ic_guide_video_play);
        backgroundView.setVisibility(View.VISIBLE);
        playState = 3;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Callbacks are removed first so the completion listener cannot run during teardown.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setDisplay(null);
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes later calls to pauseVideo, startPlayback and onDestroyView
            // skip the player.
            mediaPlayer = null;
        }
        playView.setImageResource(R.drawable.ic_guide_video_play);
        playView.setKeepScreenOn(false);
        backgroundView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless the player exists and is playing; bringToFront puts the play icon over
     * the surface.
     */
    public void pauseVideo() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playView.setImageResource(R.drawable.ic_guide_video_play);
            playView.bringToFront();
            playView.setKeepScreenOn(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (GuideVideoListener) activity;
        RxBus.get().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_button:
                finishGuide();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_video, container, false);
        surfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        playView = (ImageView) view.findViewById(R.id.play_view);
        backgroundView = (ImageView) view.findViewById(R.id.background_view);
        surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        surfaceView.getHolder().addCallback(this);
        view.findViewById(R.id.next_button).setOnClickListener(this);
        // A new player is created for each created view, and onDestroyView releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playView.setOnClickListener(new VideoPlayClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases without stop, unlike releasePlayer, and skips the player if finishGuide has
        // already released it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        RxBus.get().unregister(this);
        super.onDetach();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        logger.info("surfaceCreated");
        surfaceReady = true;
        // Playback starts before the views are resized below.
        startPlayback();
        // Width is the view width minus 40dp converted to pixels. For example, a width of 1080 at
        // density 2 gives 1000, and 1000 / 1.7021 gives 587 after the cast.
        float width = getView().getWidth() - 40 * getResources().getDisplayMetrics().density;
        // video width is 800.0 height is 470
        float height = width / 1.7021276595744680851063829787234f;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // Only the height changes. The same params object is applied to all three views, so they
        // share that height.
        params.height = (int) height;
        surfaceView.setLayoutParams(params);
        playView.setLayoutParams(params);
        backgroundView.setLayoutParams(params);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is paused, not released, so a later surfaceCreated reloads the video from the
        // start through startPlayback.
        surfaceReady = false;
        logger.info("surfaceDestroyed");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

}
