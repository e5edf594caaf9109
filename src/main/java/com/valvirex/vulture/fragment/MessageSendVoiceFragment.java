/*
 * Press-and-hold voice recorder. onRecordTouch drives a small state machine through
 * setSendVoiceState, starting a MediaRecorder into one reused temp AAC/MPEG-4 file on press. On
 * release the recording is dropped if the finger is above the cancel line, shows a too-short tip
 * if under one second, or is renamed into MessageModel's voice directory and passed with its
 * duration to the VoiceSender. While recording, updateAmplitude feeds peak volume to a handler
 * that animates 22 bars. onViewCreated must run first because it builds the directory, the temp
 * path and the bars.
 */
package com.valvirex.vulture.fragment;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.activity.business.message.model.MessageModel;
import com.valvirex.vulture.utils.AudioPermissionUtils;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.io.File;
import java.util.Random;
import java.util.logging.Logger;

/**
 * <p>
 * 发送语音
 * </p>
 *
 */
public class MessageSendVoiceFragment extends BaseServiceFragment {

    static Logger LOG = Logger.getLogger ( MessageSendVoiceFragment.class.getSimpleName () );

    //能够录制的语音的最大时间
    private static final int MAX_RECORD_MS = 60000;
    //上滑超过该距离不发送
    private static final int CANCEL_DISTANCE_PX = 250;

    private String baseDirName = ".vulture.release";
    private String recordDataPath = baseDirName + "/recordData";
    private static final int AUDIO_ENCODER_AAC = MediaRecorder.AudioEncoder.AAC;
    private static final int OUTPUT_FORMAT_MPEG_4 = MediaRecorder.OutputFormat.MPEG_4;

    /**
     * Set at recording start; computeRecordTime subtracts it from the current time to give
     * recordDuration in ms.
     */
    private long recordStartTime;
    long recordDuration;
    long elapsedSeconds;
    boolean stopped = false;
    private MediaRecorder recorder;
    private File recordedFile;
    //录制的时候显示
    private TextView bottomTip, centerTip;
    private View mainLayout, cancelLayout, pressedView;
    private LinearLayout waveLayout;

    /**
     * STATE_NORMAL stores STATE_READY rather than itself, so when ACTION_MOVE re-applies
     * currentState it does not start a second recording.
     */
    private int currentState;
    //重置录音开关
    boolean enabled = true;

    private VoiceSender listener;
    private float density;
    private File messageDir;

    /**
     * Set when startRecording throws, so the release just hides the panel without sending.
     */
    private boolean recordFailed = false;

    private static final int STATE_NORMAL = 0, STATE_TOO_SHORT = 1, STATE_RECORDING = 2, STATE_CANCEL = 3, STATE_READY = 4, STATE_FINISH = 5;
    private static final int PREVIEW_DURATION_MS = 50000;

    private String tempFilePath;


    /**
     * Receives the empty messages from updateAmplitude, whose what value carries half the volume,
     * and runs the delayed runnables.
     */
    private final Handler handler = new RecordTimerHandler ( MessageSendVoiceFragment.this );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_send_voice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomTip = (TextView) view.findViewById(R.id.bottom_tip);
        centerTip = (TextView) view.findViewById(R.id.center_tip);
        cancelLayout = view.findViewById(R.id.cancel_lyt);
        mainLayout = view.findViewById(R.id.main_lyt);
        waveLayout = (LinearLayout) view.findViewById(R.id.wave_lyt);

        // The directory must exist before tempFilePath is built from it; every recording writes to
        // this same file.
        ensureMessageDir();
        tempFilePath = messageDir.getAbsolutePath() + File.separator + "tmp.mp4";

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        createWaveViews();

        LOG.info ( "permission is audio " + AudioPermissionUtils.isHasPermission ( getActivity () ) );
    }
    //最大高度和最小高度
    private int minWaveHeight = 0, maxWaveHeight = 0;

    private void createWaveViews() {
        // Bar heights scale with density; at density 2 the minimum is (int)6.2 = 6 px and the
        // maximum 174 px.
        minWaveHeight = (int) (3 * density + 0.2);
        maxWaveHeight = (int) (87 * density);

        // About 1.67 dp on each side; the same amount is added twice to the width so the padding
        // does not shrink the bar.
        int padding = (int) (1.6666666f * density + 0.2);
        for (int i = 0; i < 22; i++) { //两边都要设置空白的图
            ImageView bar = (ImageView) getActivity().getLayoutInflater()
                .inflate(R.layout.message_sound_wave_line, waveLayout, false);
            bar.setId(i);
            bar.setPadding(padding, 0, padding, 0);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bar.getLayoutParams();
            layoutParams.width += (padding * 2);
            // Every bar starts at the minimum; animateWave later changes only children 1..20, so
            // the two end bars stay at this height.
            layoutParams.height = minWaveHeight;

            bar.setLayoutParams(layoutParams);

            waveLayout.addView(bar);
        }
    }

    final void stopRecording() {
        if (recorder != null) {
            // stop() throws when no valid audio was captured, for example on a release right after
            // start. The recorder is still released and nulled, so a second call does nothing.
            try {
            	recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * 发送录制的语音
     */
    private void sendRecordedVoice() {
        // Nothing is sent if the temp file is missing, the voice directory is null, or the rename
        // fails.
        if (recordedFile.exists() && recordedFile.isFile()) {
        	LOG.info("send Voice sound file = " + recordedFile.getPath()+" " + recordedFile.length());
        	String newipath = createVoiceFilePath();
        	LOG.info("send Voice new Path = " + newipath);
        	LOG.info(" length == " + recordedFile.length() + " time = " + recordDuration);
          if (!TextUtils.isEmpty(newipath)) {
        	// Moving the file off the temp path keeps the next recording from overwriting it.
        	if(recordedFile.renameTo(new File(newipath))){
                if (listener != null) {
                    // Caps the duration, so 61234 ms is reported as 60000.
                    if (recordDuration >MAX_RECORD_MS) {
                        recordDuration = MAX_RECORD_MS;
                    }
                  listener.sendVoice(newipath,(int)recordDuration);
                }
        	}else{
        		LOG.info("send Voice rename Failed!");
        	}
          }
        }
    }

    private String createVoiceFilePath(){
        // Returns null when MessageModel has no voice directory; otherwise the file name is the
        // current time in ms.
        if(MessageModel.getVoiceDir()!=null) {
            return MessageModel.getVoiceDir() + File.separator + System.currentTimeMillis();
        }
        return null;
    }

    private void setCancelVisible(boolean visible) {
        cancelLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setMainVisible(boolean visible) {
        mainLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Most states only switch views and tip text. Only STATE_NORMAL starts recording, and only
     * STATE_FINISH stops and sends.
     */
    final void setSendVoiceState(int state) {
    	Log.i("jdoe","setSendVoiceState state ="+state);
        switch (state) {
        case  STATE_NORMAL:
            // 正常状态
            handler.removeCallbacks(resetSendState);
            setMainVisible(false);
            setCancelVisible(true);
            centerTip.setVisibility(View.INVISIBLE);
            bottomTip.setText(R.string.message_send_voice_tip);

            waveLayout.setVisibility(View.VISIBLE);

            startRecording();

            currentState = STATE_READY;
            break;
        case  STATE_TOO_SHORT:
            // 语音时间过短
            setMainVisible(false);
            setCancelVisible(true);
            centerTip.setText("!");
            centerTip.setVisibility(View.VISIBLE);
            waveLayout.setVisibility(View.GONE);
            bottomTip.setText(R.string.too_short_to_say);
            // The tip is hidden by hideTooShortTip 1.5 s later.
            handler.postDelayed(hideTooShortTip, 1500);
            break;
        case 2:
            // 正在录制
            setMainVisible(false);
            setCancelVisible(true);
            centerTip.setVisibility(View.VISIBLE);
            bottomTip.setText(R.string.message_send_voice_tip);
            
            waveLayout.setVisibility(View.GONE);
            currentState = 2;
            break;
        case 3:
            // 取消
            setMainVisible(true);
            setCancelVisible(false);
            break;
        case  STATE_READY:
            // 正在录制
            setMainVisible(false);
            setCancelVisible(true);
            centerTip.setVisibility(View.INVISIBLE);
            bottomTip.setText(R.string.message_send_voice_tip);
            currentState = STATE_READY;
            break;
        case STATE_FINISH:
            // 关闭录音窗口，发送语音
        	computeRecordTime();
            hideAndReset();
        	break;
        }
    }
    
    
    private void hideAndReset() {
        // Stops first so the recorder has finished writing the file before it is renamed.
        stopRecording();

        sendRecordedVoice();

        if (pressedView != null) {
            pressedView.setSelected(false);
        }
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }
    
  //延迟隐藏“录音时间太短”
    private Runnable hideTooShortTip = new HideViewRunnable(this);

    private Runnable resetSendState = new MarkReadyRunnable(this);

    //开始录制
    private void startRecording() {
        // MediaRecorder requires this order of source, format, encoder, output file, prepare, then
        // start; other orders throw IllegalStateException.
        try {
            recordFailed = false;
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(OUTPUT_FORMAT_MPEG_4);
            recorder.setAudioEncoder(AUDIO_ENCODER_AAC);

            //设置录制文件输出位置
            Log.i("jdoe", "soundFile = " + tempFilePath);
            recordedFile = new File(tempFilePath);
            recorder.setOutputFile(recordedFile.getAbsolutePath());
            recorder.prepare();

            recordDuration = 0;
            elapsedSeconds = 10;
            stopped = false;
            recordStartTime = System.currentTimeMillis();
            recorder.start();
            // Starts the amplitude polling.
            updateAmplitude();
        } catch (Exception e) {
            RxBus.get ().post ( new StatIncrease ( "10292" ) );
            e.printStackTrace();
            recordFailed = true;
            stopRecording();
            AlertUtil.showAlert ( R.string.system_error );
        }
    }

    final void updateTimeText() {
        centerTip.setText("" + elapsedSeconds);
    }

    private Runnable amplitudeUpdater = new ResetRecordRunnable ( MessageSendVoiceFragment.this );

    final void updateAmplitude() {
        if (recorder != null) {
            // getMaxAmplitude gives the peak since its last call. Example: peak 6000 over 600 is
            // 10, 20*log10(10) = 20, and 10 is sent. A ratio of 1 or less gives 0.
            int maxAmplitude = recorder.getMaxAmplitude() / 600;
            int volume = maxAmplitude>1?(int) (20 * Math.log10(maxAmplitude)):0;
            // A new poll is scheduled 200 ms later only while a recorder exists.
            handler.postDelayed(amplitudeUpdater, 200);
            handler.sendEmptyMessage (volume/2);
        }
    }

    final void computeRecordTime() {
        recordDuration = System.currentTimeMillis() - recordStartTime;
    }

    final void animateWave(int currentAmplitude) {
        // Skipped while the wave is hidden, for example during the recording or too-short views.
        if (waveLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        
        // With no volume, each inner bar gets a random height in [min, 2*min); min 6 gives 6..11.
        if (currentAmplitude == 0) {
            Random random = new Random();
            for (int i = 1; i < waveLayout.getChildCount() - 1; i++) {
                View lineView = waveLayout.getChildAt(i);
                int height = random.nextInt();
                height = (height > 0) ? height : -height;
                height = height % minWaveHeight + minWaveHeight;
                Log.i("jdoe", "height = " +height);
                lineView.getLayoutParams().height = height;
                lineView.requestLayout();
            }
        } else {
            Random random = new Random();
            // Volume is scaled against 35; volume 10 with max 174 gives (10/35)*174 = 49.
            int baseHeight = (int) (((float) currentAmplitude / 35) * maxWaveHeight);
            for (int i = 1; i < waveLayout.getChildCount() - 1; i++) {
                View lineView = waveLayout.getChildAt(i);
                int baseRandom = random.nextInt();
                baseRandom = (baseRandom < 0) ? -baseRandom : baseRandom;
                double rate;
                // Rate is 1.0 for the middle children 9..12 and drops by 0.2 per pair toward each
                // end, giving a symmetric hump.
                switch (i) {
                case 7:
                case 8:
                case 13:
                case 14:
                    rate = 0.8;
                    break;
                case 5:
                case 6:
                case 15:
                case 16:
                    rate = 0.6;
                    break;
                case 3:
                case 4:
                case 17:
                case 18:
                    rate = 0.4;
                    break;
                case 1:
                case 2:
                case 19:
                case 20:
                    rate = 0.2;
                    break;
                default:
                    rate = 1.0;
                    break;
                }

                // Adds up to 15 dp of random jitter, then clamps into [min, max]; base 49 at rate
                // 0.6 gives 29 plus jitter.
                int height = (int) (baseHeight * rate) + baseRandom % (int) (15 * density);
                if (height > maxWaveHeight) {
                    height = maxWaveHeight;
                } else if (height < minWaveHeight) {
                    height = minWaveHeight;
                }
                lineView.getLayoutParams().height = height;
                lineView.requestLayout();
            }
        }
    }

    public void onRecordTouch(View recordButton, MotionEvent event) {

        // Once the panel is hidden, only a new press gets through.
        if (event.getAction() != MotionEvent.ACTION_DOWN && getView().getVisibility() != View.VISIBLE) {
            return;
        }
        if(!enabled)
            return;
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            recordButton.setSelected(true);
            getView().setVisibility(View.VISIBLE);
            setSendVoiceState( STATE_NORMAL );
            pressedView = recordButton;
            break;
        case MotionEvent.ACTION_MOVE:
            // Y is in the touched view's coordinates, so moving more than 250 px above its top
            // shows the cancel layout.
            if (event.getY() < -CANCEL_DISTANCE_PX) {
                setSendVoiceState(3);
            } else {
                setSendVoiceState(currentState);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            recordButton.setSelected(false);
            if(!recordFailed){
            	computeRecordTime();
               // Under one second, touches are disabled and resetSendState is posted for one
               // second later.
               if(recordDuration < 1000){
                enabled = false;
                handler.postDelayed(resetSendState, 1000);
               }else{
                stopRecording();
               } 
               Log.i("jdoe", "finish recordTime  = " + recordDuration);
                // A release above the cancel line hides the panel without sending.
                if (event.getY() < -CANCEL_DISTANCE_PX) {
                    getView().setVisibility(View.GONE);
                } else {
                    if (recordDuration < 1000) {
                        setSendVoiceState(STATE_TOO_SHORT);
                    } else {
                    	sendRecordedVoice();
                        getView().setVisibility(View.GONE);
                    }
                }
            }else{
                getView().setVisibility(View.GONE);
            }
            pressedView = null;
            break;
        default:
            break;
        }
    }

    public void setListener(VoiceSender listener) {
        this.listener = listener;
    }

    public void cancelRecord() {
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacks(hideTooShortTip);
        }
        // Stops any recording and re-enables touches after pending callbacks are removed.
        stopRecording();
        enabled = true;
    }

    /**
     * 创建消息文件存放的目录
     */
    public void ensureMessageDir() {
        // mkdir creates only the last level; the app files directory it sits in is provided by the
        // platform.
        File appDir = getActivity().getFilesDir();
        messageDir = new File(appDir, "message");
        if (!messageDir.exists()) {
            messageDir.mkdir();
        }
    }

}
