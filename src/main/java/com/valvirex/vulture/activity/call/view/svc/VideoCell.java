/*
 * A call-screen tile that stacks three children: a border rectangle, an OpenGL texture view for
 * decoded video, and a state overlay with name, avatar and mute or loading badges. It keeps them
 * laid out and in step with a bound SDKLayoutInfo. setLayoutInfo turns the source's
 * LayoutVideoState and mute reason into overlay flags and video-view visibility. setFullScreen
 * swaps the video for a background drawable when a small tile is audio-only or muted. Touches feed
 * a GestureDetector whose callbacks report taps, long presses and drag steps to the
 * OnCellEventListener, which also hears cancel-add-other clicks and the end of the shake
 * animation.
 */
package com.valvirex.vulture.activity.call.view.svc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.utils.SafeHandler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.valvirex.android.activity.base.widget.ViewBounds;
import com.valvirex.shared.LayoutVideoState;
import com.valvirex.shared.SDKLayoutInfo;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class VideoCell extends ViewGroup implements CellStateView.OnCellStateEventListener {

    private final static Logger LogWriter = Logger.getLogger(VideoCell.class.getSimpleName());

    /** 空ssrc */
    public static final int NULL_SSRC = 0;
    /** 本地 view id */
    public static final int LOCAL_VIEW_ID = 99;
    /** 内容共享视频 */
    public static final int CONTENT_VIDEO = -1;
    /** 本地 共享视频 */
    public static final int LOCAL_VIDEO = -2;
    public static final int CONTENT_SEND_VIDEO = -3;

    public static final int NORMAL_PARTICIPANT_COLOR = 0x26ffffff;
    public static final int ACTIVE_SPEAKER_COLOR = 0xff0055ff;
    public static final int SITE_NAME_COLOR = 0xffffffff;

    public static final int VIDEO_ROTATE_0 = 0;
    public static final int VIDEO_ROTATE_90 = 90;
    public static final int VIDEO_ROTATE_180 = 180;
    public static final int VIDEO_ROTATE_270 = 270;
    /** 布局动画 持续时长(ms) */
    private static final int LAYOUT_ANIMATION_DURATION = 800;


    /** 占位图 */
    protected CellStateView cellStateView;
    /** 渲染窗口 */
    protected OpenGLTextureView videoView;
    /** 方框 */
    protected CellRectView rectView;
    /** cell 绑定监听器 */
    protected OnCellEventListener mCellEventListener = null;
    /** 字体高度 */
    protected float fontHeightPix = 30;

	/** 手势监听器 */
    private SurfaceGestureListener mGestureListener = new SurfaceGestureListener();
    /** 手势探测器 */
    private GestureDetector mGestureDetector;
    /** 最后触点X */
    private int mLastDragX;
    /** 最后触点Y */
    private int mLastDragY;


	/** 当前ViewGroup布局位置 */
    private ViewBounds position = null;
    /** 绑定数据源信息 */
    private SDKLayoutInfo layoutInfo = null;
    /** 全屏标志 */
    private boolean fullScreen = false;
    /** 是否在拖动状态 */
    private boolean mDraged = false;

    /**
     * 视频组件消息处理器
     */
    private SafeHandler<VideoCell> handler = new SafeHandler<VideoCell>(this){

        // Message 999 is the one case handled here; removeVideoView posts it, and it runs
        // _removeVideoView on the referenced cell.
        @Override
        public void handleMessage(VideoCell ref, Message msg) {
            switch (msg.what){
                case 999:{
                    ref._removeVideoView();
                }
                break;
            }
        }
    };

    /**
     * 构造函数
     * @param context
     */
    public VideoCell(Context context) {
        super(context);
        // The XML and plain constructors pass false, so they never play the slide-in animation and
        // start with no listener until setCellEventListener is called.
        this.init(false);
    }


    /**
     * 构造函数
     * @param context
     * @param attLayoutBounds
     */
    public VideoCell(Context context, AttributeSet attLayoutBounds) {
        super(context, attLayoutBounds);
        this.init(false);
    }

    /**
     * 构造函数
     * @param useH264Viewer
     * @param context
     * @param cellEventListener
     */
    public VideoCell(boolean useH264Viewer, Context context, OnCellEventListener cellEventListener) {
        super(context);
        // This constructor binds the listener before init, so tap, scroll and shake callbacks have
        // a target without a later setter call.
        this.setCellEventListener(cellEventListener);
        this.init(useH264Viewer);
    }


    /**
     * 绑定手势处理器
     */
    private void initGesture(){
		// Long press and double tap both arrive at the single SurfaceGestureListener instance
		// created with the field.
		mGestureDetector = new GestureDetector(getContext(), mGestureListener);
        mGestureDetector.setIsLongpressEnabled(true);
		mGestureDetector.setOnDoubleTapListener(mGestureListener);
    }

	/**
	 * 初始化渲染组件
	 */
	public void init(boolean useH264Viewer) {
		// Children are added in the order rect, video, state. The bringToFront calls below then
		// reorder them to video, state, rect, so the border draws on top, the overlay under it and
		// the video at the bottom.
		this.cellStateView = new CellStateView(this.getContext(), this);
		initGesture();
        this.initRectView();
        this.initVideoView();
        this.addView(this.cellStateView);

        // Lets children draw past this cell's own bounds.
        this.setClipChildren(false);


        if (this.cellStateView != null) {
            this.cellStateView.bringToFront();
        }
        if (this.rectView != null) {
            this.rectView.bringToFront();
        }

        if(useH264Viewer){
            // Slides the cell in from one parent width to the left and one parent height up to its
            // laid-out place over 800 ms.
            TranslateAnimation ta = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT,-1f,
                            Animation.RELATIVE_TO_PARENT,0f,
                            Animation.RELATIVE_TO_PARENT,-1f,
                            Animation.RELATIVE_TO_PARENT,0f
                    );
            ta.setDuration(LAYOUT_ANIMATION_DURATION);
            startAnimation(ta);
        }
	}

    protected void initRectView() {
        this.rectView = new CellRectView(getContext());
        this.addView(this.rectView);
        // New cells start with the normal-participant border color until a caller passes another
        // color to setRectColor.
        this.setRectColor(NORMAL_PARTICIPANT_COLOR);
    }

    /**
     * 绑定渲染视窗
     */
    protected void initVideoView() {
        this.videoView = new OpenGLTextureView(getContext());
        this.addView(this.videoView);
    }

    /**
     * 恢复渲染。
     */
    public void onResume(){
    	if(this.videoView != null){

    		this.videoView.onResume();
    	}
    }

    /**
     * 暂停渲染
     */
    public void onPause(){
    	if(this.videoView != null){
    		this.videoView.onPause();
    	}
    }

    /**
     * 获得渲染窗口
     * @return
     */
    public OpenGLTextureView getVideoView() {
        return this.videoView;
    }

    /**
     * 延时移除渲染视窗
     */
    public void removeVideoView(){
        // Removal waits 500 ms by posting message 999; the handler above then calls
        // _removeVideoView.
        this.handler.sendEmptyMessageDelayed(999,500);
    }

    /**
     * 移除渲染视窗
     */
    private void _removeVideoView() {
        if(this.videoView != null){
            // The field still points at the detached view afterwards, so requestRender, onResume
            // and setLayoutInfo keep reaching it.
            this.removeView(this.videoView);
        }
    }

    /**
     * 设置画框背景颜色
     * @param color
     */
    public void setRectColor(int color) {
        if(this.rectView != null){
        	this.rectView.setRectColor(color);
        	// Redraws right away so the new border color shows without waiting for a layout pass.
        	this.rectView.invalidate();
        }
	}

    /**
     * 设置画框可见状态
     * @param visibility
     */
    public void setRectVisible(boolean visibility){
        if(this.rectView != null){
        	this.rectView.setVisibility(visibility ? View.VISIBLE:View.GONE);
			// layoutSelf replays onLayout from the cached bounds, so the overlay and video are
			// placed again using the rect's border width.
			this.layoutSelf();
        }
    }

    /**
     * 会议状态切换效果，抖动效果
     */
    public void shake() {

        // A 5-pixel leftward nudge of 20 ms, run 31 times (one plus 30 repeats) in REVERSE mode,
        // gives a back-and-forth jitter of about 31 × 20 = 620 ms before onShakeDone fires.
        TranslateAnimation ta = new TranslateAnimation(0.0f,-5.0f,0.0f,0.0f);

        ta.setInterpolator(new OvershootInterpolator());
        ta.setInterpolator(this.getContext(),android.R.interpolator.accelerate_quint);
        ta.setDuration(20);
        ta.setRepeatCount(30);
        ta.setRepeatMode(Animation.REVERSE);
        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // No null check is made here, so a listener must be bound before a shake finishes.
                mCellEventListener.onShakeDone(VideoCell.this);
            }
        });
        this.startAnimation(ta);

    }

    /**
     * 绑定事件监听器
     * @param cellEventListener
     */
    public void setCellEventListener(OnCellEventListener cellEventListener) {
        this.mCellEventListener = cellEventListener;
    }

    /**
     * 触摸事件
     * @param ev
     * @return
     */
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
		// DOWN records the raw screen point as the drag origin and UP/CANCEL reset it to 0.
		// onScroll measures each drag step from this point and moves it forward.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			this.mLastDragX = 0;
			this.mLastDragY= 0;
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			this.mLastDragX = (int) ev.getRawX();
			this.mLastDragY= (int) ev.getRawY();
			break;
		}
		}
		this.mGestureDetector.onTouchEvent(ev);
		// The event is consumed unless the whiteboard is shown and this cell is full screen; in
		// that case false lets the parent handle the touch.
		return VideoGroupView.isShowWhiteBoard() && isFullScreen() ? false:true;
	}

	/**
	 * 获取数据源信息
	 * @return
	 */
    public SDKLayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

	/**
	 * 设置数据源信息
	 * @param layoutInfo
	 */
    public void setLayoutInfo(SDKLayoutInfo layoutInfo) {
        // Passing null clears the binding but leaves the overlay and video view showing the
        // previous source's state.
        this.layoutInfo = layoutInfo;
        if(this.layoutInfo != null){

            LogWriter.info("layoutInfo==="+layoutInfo.toString());


                if ("LocalPreviewID".equals(this.layoutInfo.getDataSourceID())) {
                	// Set on every bind, so a cell reused for another source drops the flag.
                	this.cellStateView.setIsSelf(true);
                } else {
                	this.cellStateView.setIsSelf(false);
                }
                this.cellStateView.setProfileName(this.layoutInfo.getRemoteName());
                this.cellStateView.setProfileType(this.layoutInfo.getRemoteType());
                if (!TextUtils.isEmpty(layoutInfo.getRemoteID())) {
                	// The device ID is refreshed only when a remote ID is present. When video is
                	// not muted, MuteByUser is passed as the reason.
                	this.cellStateView.setDeviceId(this.layoutInfo.getRemoteDeviceId(), this.layoutInfo.isVideoMute() ? this.layoutInfo.getVideoMuteReason():SDKLayoutInfo.MuteReason.MuteByUser);
                }
                this.cellStateView.setDeviceType(this.layoutInfo.getRemoteType());
                this.cellStateView.setProfilePicture(this.layoutInfo.getRemotePicture());

                // Loading covers the Requesting and Idle states.
                boolean isLoading = isLodingState();
                this.cellStateView.setLoading(isLoading);

                this.cellStateView.setObserverMode(this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving);
                this.cellStateView.setNoVideo(this.layoutInfo.getLayoutVideoState(),isNoVideoState(),this.layoutInfo.getVideoMuteReason());
                this.cellStateView.setAudioOnly(this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateAudioOnly || this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateReceivedAudioOnly);
                this.cellStateView.setUsingPSTN(this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateTelephone);
                // Video mode is on for Received, for Mute or ReceivedAudioOnly with a
                // camera-disabled reason, and for ReceivedAudioOnly muted by the user; any other
                // state and reason turns it off.
                if(this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateReceived ||
                        (this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateMute &&
                                this.layoutInfo.getVideoMuteReason() == SDKLayoutInfo.MuteReason.MuteByCameraDisabled) ||
                        (this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateReceivedAudioOnly &&
                                this.layoutInfo.getVideoMuteReason() == SDKLayoutInfo.MuteReason.MuteByCameraDisabled) ||
                        (this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateReceivedAudioOnly &&
                                this.layoutInfo.getVideoMuteReason() == SDKLayoutInfo.MuteReason.MuteByUser)
                        ){
                    this.cellStateView.setIsVideoMode(true);
                } else {
                    this.cellStateView.setIsVideoMode(false);
                }


                this.cellStateView.setAddOtherState(this.layoutInfo.getLayoutVideoState(), this.layoutInfo.getRemoteType());
                // These setters write the mute flags back into layoutInfo; here they are the same
                // values just read from it.
                this.setMuteVideo(this.layoutInfo.isVideoMute(), this.layoutInfo.getVideoMuteReason());
                this.setMuteAudio(this.layoutInfo.isAudioMute());
                // Add-other, observing and telephone tiles hide the video view completely, and
                // every other state shows it.
                boolean bAddOther = this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother
                        || this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving
                        || this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateTelephone;
                if(bAddOther){
                    this.videoView.setVisibility(View.GONE);
                } else {
                    this.videoView.setVisibility(View.VISIBLE);
                }
                if (this.videoView != null) {
                    // The render view is pointed at the data source ID on every bind, even while
                    // it is hidden.
                    this.videoView.setSourceID(layoutInfo.getDataSourceID());
                }
        }
    }

    private boolean isLodingState() {
        return this.layoutInfo != null && (
                this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateRequesting
                        || this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateIdle
        );
    }

    private boolean isNoVideoState(){
        // NoDecoder, NoBandwidth and Mute count as no-video; the result goes to setNoVideo along
        // with the raw state and mute reason.
        return this.layoutInfo != null && (
                this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateNoDecoder
                        || this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateNoBandwidth
                        || this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateMute);
    }

    /**
     * 摄像头切换事件通知
     * @param isMuteVideo
     */
    public void setMuteVideo(boolean isMuteVideo, SDKLayoutInfo.MuteReason muteReason){
        // Updates the overlay first, then stores the flag in the bound layoutInfo so later
        // setFullScreen checks see the new mute state.
        this.cellStateView.setMuteVideo(isMuteVideo, muteReason);
        if(this.layoutInfo != null) {
            this.layoutInfo.setVideoMute(isMuteVideo);
        }
    }

    /**
     * 是否麦克风
     * @param isMuteAudio
     */
    public void setMuteAudio(boolean isMuteAudio) {
        this.cellStateView.setMuteAudio(isMuteAudio);
        if(this.layoutInfo != null){
            this.layoutInfo.setAudioMute(isMuteAudio);
        }
    }

    public void setOutgoingModule(boolean outgoing) {
        this.cellStateView.setOutgoingModule(outgoing);
    }

    public void setToolbarShow(boolean show) {
        this.cellStateView.setToolbarShow(show);
    }

    public void setAudioOnly(boolean audioOnly) {
        // Also stored in layoutInfo so that setFullScreen's audio-only check picks it up.
        this.cellStateView.setAudioOnly(audioOnly);
        if (this.layoutInfo != null) {
            this.layoutInfo.setAudioOnly(audioOnly);
        }
    }

    public void setAudioReceived(boolean audioReceived) {
    }

    public void setVoiceAnswer(boolean voiceAnswer) {
        this.cellStateView.setVoiceAnswer(voiceAnswer);
    }

    public   void setIsSelfAudioOnlyClick(boolean isSelfClick){
        this.cellStateView.setIsSelfAudioOnlyClick(isSelfClick);
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

	/**
	 * Alpha and background are reset first, so full screen shows the video and border over no
	 * background. Only when leaving full screen with a bound source that is audio-only,
	 * video-muted or in ReceivedAudioOnly are both set to alpha 0 behind a small drawable: the
	 * observer one for Observing, the audio one otherwise.
	 */
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		this.videoView.setAlpha(1.0f);
		this.rectView.setAlpha(1.0f);
		this.setBackgroundResource(0);
		if(this.layoutInfo != null) {
			if(!fullScreen && this.layoutInfo != null){
				if ( this.layoutInfo != null && (this.layoutInfo.isAudioOnly() || this.layoutInfo.isVideoMute()
						|| this.layoutInfo.getLayoutVideoState() == LayoutVideoState.kLayoutStateReceivedAudioOnly) ) {

					if (this.rectView != null && this.videoView != null) {
						if(LayoutVideoState.kLayoutStateObserving == this.layoutInfo.getLayoutVideoState()){
							this.setBackgroundResource(R.drawable.video_state_observer_bg_small);
						}else {
							this.setBackgroundResource(R.drawable.video_state_audio_bg_small);
						}
						this.rectView.setAlpha(0.0f);
						this.videoView.setAlpha(0.0f);
					}
				}
			}
		}
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {

        // Caches the bounds in parent coordinates so layoutSelf can replay layout without a
        // measure pass.
        if (this.position == null) {
            this.position = new ViewBounds(left, top, right, bottom);
        } else {
            this.position.set(left, top, right, bottom);
        }

        // The rect fills the cell, and the overlay and video are inset by its border width on
        // every side; for example, a 200×120 cell with a 2 px border gives both children a 196×116
        // box at (2,2).
        this.rectView.layout(0, 0, right - left, bottom - top);

        int borderWidth = this.rectView.getBorderWidth();

        if (this.cellStateView != null) {
            this.cellStateView.layout(borderWidth, borderWidth, (right - left) - borderWidth, (bottom-top) - borderWidth);
        }

        if (this.videoView != null) {
            this.videoView.layout(borderWidth, borderWidth, (right - left) - borderWidth, (bottom - top) - borderWidth);
        }

    }

    /**
     * 重布局
     */
    @SuppressLint("WrongCall")
	protected void layoutSelf() {
		if (this.position != null) {
			// Calls onLayout directly with the cached bounds to place the children at once. Before
			// the first real layout there are no bounds, so a normal requestLayout is made
			// instead.
			this.onLayout(true, position.getLeft(), position.getTop(), position.getRight(), position.getBottom());
            invalidate();
		} else {
			requestLayout();
		}
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cell's own size comes from the default measure. Each child is then measured with
        // UNSPECIFIED specs carrying that size as a hint, and onLayout sets their real bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    int width = this.getMeasuredWidth();
	    int height = this.getMeasuredHeight();
	    int count = this.getChildCount();
	    for (int i = 0; i < count; i++) {
		    View view = this.getChildAt(i);
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        }
    }

	public CellRectView getRectView() {
		return rectView;
	}

	public void requestRender(){
		if (this.videoView != null) {
			this.videoView.requestRender();
		}
	}

    /**
     * 获取当前是否为拖曳状态
     * @return
     */
    public boolean isDraged() {
		return mDraged;
	}

	/**
	 * 设置拖曳状态
	 * @param draged
	 */
	public void setDraged(boolean draged) {
		// The flag is only stored for callers; this class's touch handling does not read it.
		mDraged = draged;
	}

	/**
	 * 取消呼叫事件
	 * @param cellView
	 */
	@Override
	public void onClickCancelAddOther(CellStateView cellView) {
		// Relays the overlay's cancel click with this cell as the argument, so the listener gets
		// the VideoCell rather than the overlay.
		this.mCellEventListener.onCancelAddother(this);
	}



    /**
     * Each callback forwards to the cell listener with this cell attached. When none is bound it
     * returns false, so the detector treats the gesture as unhandled.
     */
    public class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return mCellEventListener != null ? mCellEventListener.onDoubleTap(e, VideoCell.this):false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return mCellEventListener != null ? mCellEventListener.onSingleTapConfirmed(e, VideoCell.this):false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The step is measured from the last recorded raw point, not from the detector's
            // distance arguments; moving from x=100 to x=112 gives dragX = 12. The point is then
            // moved forward, so each call reports only the movement since the previous one.
            float dragX = e2.getRawX() - mLastDragX;
            float dragY = e2.getRawY() - mLastDragY;
            boolean drager = mCellEventListener != null ? mCellEventListener.onScroll(e1, e2, dragX, dragY, VideoCell.this):false;
			mLastDragX = (int) e2.getRawX();
			mLastDragY = (int) e2.getRawY();
            return drager;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if(mCellEventListener != null){
                mCellEventListener.onLongPress(e);
            }
        }
    }

    /**
     * cell 事件监听
     */
	public interface OnCellEventListener {

		boolean onDoubleTap(MotionEvent e, VideoCell cell);

        boolean onSingleTapConfirmed(MotionEvent e, VideoCell cell);

		void onCancelAddother(VideoCell cell);

		boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, VideoCell cell);

        void onLongPress(MotionEvent e);

        void onShakeDone(VideoCell cell);
    }
}
