/*
 * Arranges the video cells of a call on one screen. These are a local preview cell, a list of
 * remote cells, a shared-content cell and a whiteboard cell. setLayoutInfo reconciles the remote
 * list with each new participant list by removing, reordering and creating cells, then requests a
 * layout; onLayout places every cell from the flags mLocalFullScreen, mShowWhiteBoard,
 * mShowContent and the two corner flags. Swaps and reorders run as CellAnimations that raise
 * animatingCount, and onLayout is skipped until the count drops or a 2-second reset runnable
 * clears it. setContext must come before init, and init builds the cells that onMeasure, onPause
 * and destroy use directly, so it must run before the view is measured.
 */
package com.valvirex.vulture.activity.call.view.svc;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.valvirex.android.activity.base.animation.CellAnimation;
import com.valvirex.android.activity.base.widget.SlideListener;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.LayoutVideoState;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.vulture.activity.call.CallControlListener;
import com.valvirex.vulture.activity.call.CallSourceType;
import com.valvirex.vulture.activity.call.view.content.ContentCell;
import com.valvirex.vulture.activity.call.view.content.ContentFrame;
import com.valvirex.vulture.activity.call.whiteboard.WhiteBoardCell;
import com.valvirex.vulture.activity.call.whiteboard.WhiteBoardListener;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import vulture.module.call.camera.CameraHelper;
import vulture.sharing.message.BaseMessage;
import vulture.sharing.message.PageListMessage;
import vulture.sharing.message.WhiteBoardOpMessage;
import vulture.sharing.wb.view.BoardListener;

public class VideoGroupView extends ViewGroup {
    private static final Logger LOGGER = Logger.getLogger("VideoGroupView");
    /**
     * Frames per second for the render loop. requestRender waits 1000 / requestRenderFramerate
     * milliseconds with long division, so the default 15 gives 66 ms between ticks.
     */
    public long requestRenderFramerate = 15;
    /**
     * Gets id 99 in createLocalCell; tap handling compares that id to tell the local cell from
     * remote cells.
     */
    protected VideoCell mLocalVideoCell;
    /**
     * Read from a dimension resource in init; used as the gap around every thumbnail slot and in
     * the slot-size formula of onSizeChanged.
     */
    private int mCellPadding;
    /**
     * Current thumbnail size. updateCellSizeWithState copies it from initCellWidth/initCellHeight,
     * swapping the two outside the P2P_NO_HARD state.
     */
    private int mCellWidth;
    private int mCellHeight;
    /**
     * Base thumbnail size computed from the view's longer side in onSizeChanged; zero until the
     * first size change.
     */
    private int initCellWidth;
    private int initCellHeight;
    /**
     * Top edge of the thumbnail row, recomputed at the start of each onLayout that is not skipped.
     */
    private int mThumbCellTop;
    /**
     * Stays null until setContext; init passes it to ContentCell, GestureDetector and
     * WhiteBoardCell.
     */
    private Context mContext;

    private CallControlListener actionListener;


    /**
     * Number of thumbnail slots that must fit along the longer side; onSizeChanged divides by it.
     */
    private static final int THUMB_CELL_COUNT = 5;


    /**
     * Used as list index 0, the slot whose remote cell is shown full screen when the local cell is
     * not.
     */
    private static final int EMPTY_PART_ID = 0;

    private static final int LAYOUT_ANIMATION_DURATION = 400;

    /**
     * Bound to the thread that creates the view. In this class it carries only the render-loop
     * runnable, so requestRender can clear all of its callbacks.
     */
    private Handler handler = new Handler();
    /**
     * True means the local preview fills the screen and every remote cell is a thumbnail. False
     * means mThumbCells.get(0) fills the screen and the local cell takes the first thumbnail slot.
     */
    private volatile boolean mLocalFullScreen = true;
    /**
     * Set by setForceLayout and cleared only by exitForceLayoutMode, which is the only path that
     * reports participant id 0 to the listener.
     */
    private boolean mForceLayoutMode = false;
    /**
     * False only until the first setLayoutInfo call finishes, so the cells of the first batch are
     * created without their creation animation.
     */
    private boolean needCreateAnimation = false;

    /**
     * Left and top stay 0; onMeasure writes right and bottom, so the rect is the full view area
     * used as the full-screen animation target.
     */
    private Rect mScreenRect = new Rect();
    /**
     * Number of running cell animations, changed only through updateAnimatingState; while it is
     * non-zero, onLayout returns at once and taps and scrolls that swap cells are refused.
     */
    private volatile int animatingCount = 0;
    /**
     * While true, setLayoutInfo only caches its list; onResume clears it and replays the cache.
     */
    private volatile boolean isPause = false;

    /**
     * Content is laid out only while this and mReceiveContent are both true, as showContent()
     * checks.
     */
    private boolean mShowContent = false; // crx是否可见


    private boolean mReceiveContent = false; //是否接收到CRX消息

    private ContentCell mContentCell;
    /**
     * True when the shared content sits in a small window and the first remote cell fills the
     * screen; flipped when both swap animations in swapContentAndActive end.
     */
    private boolean mContenInCorner = false; // 共享画面是否位于小窗

    private WhiteBoardCell mWhiteBoardCell;
    /**
     * Static, so its value is shared by every instance and readable through isShowWhiteBoard
     * without a view reference.
     */
    private static boolean mShowWhiteBoard = false;
    private boolean mWhiteBoardInCorner = false;

    private VideoGroupListener mListener;
    private boolean mToolbarShow = true;
    private CallSourceType mLayoutStatus = CallSourceType.LOCAL;

    /**
     * Remote cells in display order. A copy-on-write list lets loops such as removeAddotherCell
     * remove entries while iterating, because each iterator walks a snapshot. When
     * mLocalFullScreen is false, index 0 is the full-screen cell.
     */
    private List<VideoCell> mThumbCells = new CopyOnWriteArrayList<VideoCell>();
    /**
     * Last non-null list given to setLayoutInfo (trimmed to one entry for observers); onResume
     * replays it.
     */
    private List<SDKLayoutInfo> mCachedLayoutInfos = null;

    private ContentModeListener mSetContentModeListener;
    private ForceLayoutListener mForceLayoutListener;
    private SDKLayoutInfo mLocalCellLayoutInfo;
    private SlideListener mVolumeListener;
    private BGCellLayoutInfoListener mBGCellLayoutInfoListener;
    private GestureDetector.OnDoubleTapListener mFrameCellDoubleTapListener;
    private View.OnClickListener mFrameCellClickListener;
    private View.OnLongClickListener mFrameCellLongClickListener;

    public VideoGroupView(Context context) {
        super(context);
    }

    public VideoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves a thumbnail from slot fromIndex to slot toIndex. The list entry moves when the
     * animation starts, and the final bounds come from the requestLayout at its end, because
     * onLayout is skipped while the count is raised.
     */
    private void animateCellToIndex(final VideoCell thumbCell, final int fromIndex, final int toIndex
    ) {
        LOGGER.info("layoutinfo--animateCellToIndex, fromIndex:" + fromIndex + ", toIndex:" + toIndex + "info" + (thumbCell.getLayoutInfo()));
        final CellAnimation animation = new CellAnimation(thumbCell, getSmallCellRect(fromIndex, thumbCell),
                getSmallCellRect(toIndex, thumbCell), LAYOUT_ANIMATION_DURATION);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateAnimatingState(true);
                // The reorder happens only when both indices are inside the current list;
                // otherwise only the picture moves.
                if (mThumbCells.size() > fromIndex && mThumbCells.size() > toIndex) {
                    mThumbCells.remove(thumbCell);
                    mThumbCells.add(toIndex, thumbCell);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateAnimatingState(false);
                requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        thumbCell.startAnimation(animation);
    }

    /**
     * 移动主会场画面到小会场位置
     *
     * @param thumbIndex
     * @param mainView
     */
    protected void moveMainToThumbCell(final int thumbIndex, final VideoCell mainView
    ) {
        LOGGER.info("layoutinfo--moveMainToThumbCell, thumbIndex:" + thumbIndex);
        final CellAnimation animation = new CellAnimation(mainView, getCellRect(mainView),
                getSmallCellRect(thumbIndex, mainView), LAYOUT_ANIMATION_DURATION);
        mainView.startAnimation(animation);
    }

    /**
     * Shrinks the main cell from the whole screen to the bounds the thumbnail has now.
     * swapToMainCell runs it together with moveToMainCell, whose listener does the bookkeeping for
     * both.
     */
    protected void moveMainToThumbCell(final VideoCell thumb, final VideoCell mainCell) {
        final CellAnimation animation = new CellAnimation(mainCell, mScreenRect,
                getCellRect(thumb), LAYOUT_ANIMATION_DURATION);
        mainCell.startAnimation(animation);
    }

    /**
     * 移动画面到主会场
     *
     * @param thumbView
     * @param mainView
     */
    private void moveToMainCell(final VideoCell thumbView, final VideoCell mainView, final boolean forceLayout) {
        // 创建移动缩放动画
        final CellAnimation animation = new CellAnimation(thumbView, getCellRect(thumbView),
                mScreenRect, LAYOUT_ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The calls that follow stack the growing cell lowest, then the local cell, then
                // the other thumbnails, so the thumbnails stay visible above the picture as it
                // expands. The outgoing main cell is not raised.
                updateAnimatingState(true);
                thumbView.bringToFront();
                mLocalVideoCell.bringToFront();
                for (VideoCell cell : mThumbCells) {
                    if (thumbView != cell && cell != mainView) {
                        cell.bringToFront();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                /*
                 * 更新小屏视频画面列表
                 */
                updateAnimatingState(false);
                // Moves the new main cell to index 0, and the old entry at 0 takes its former
                // place; for example [A, B, C] with C tapped becomes [C, B, A]. A cell no longer
                // in the list is skipped.
                if (mThumbCells.indexOf(thumbView) > -1) {
                    Collections.swap(mThumbCells, EMPTY_PART_ID, mThumbCells.indexOf(thumbView));
                }

                // 将主会场画面放到最前（避免造成点击事件无效）
                mainView.bringToFront();
                // 重新布局
                requestLayout();
                // Reports the new main cell's participant id and sets mForceLayoutMode, but only
                // when a ForceLayoutListener is set.
                if (forceLayout) {
                    setForceLayout(thumbView);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 开始主会场和小会场切换动画
        thumbView.startAnimation(animation);

    }

    /**
     * Does nothing unless force-layout mode is on and a listener is set; then reports participant
     * id 0.
     */
    private void exitForceLayoutMode() {
        if (mForceLayoutListener != null && mForceLayoutMode) {
            mForceLayoutMode = false;
            mForceLayoutListener.setForceLayout(0);

        }
    }

    /**
     * Detaches the video view of every remote cell and of the local cell, empties the list and
     * stops the render loop. It then calls mContentCell directly, so init must have run.
     */
    public void destroy() {
        if (mThumbCells != null) {
            Iterator<VideoCell> iterator = mThumbCells.iterator();
            while (iterator.hasNext()) {
                iterator.next().removeVideoView();
            }
            mThumbCells.clear();
        }
        if (mLocalVideoCell != null) {
            mLocalVideoCell.removeVideoView();
        }
        requestRender(false);
        mContentCell.onDestory();
    }

    /**
     * Returns the video view of the first remote cell, which is the full-screen picture while a
     * remote cell is main, or null when there are no remote cells.
     */
    public OpenGLTextureView getBgSurfaceView() {
        if (mThumbCells.size() > 0) {
            return mThumbCells.get(0).getVideoView();
        }
        return null;
    }

    /**
     * The flag is cleared at once; the view is hidden and a layout requested only if the
     * whiteboard was visible. The toolbar callback runs whenever the whiteboard cell exists.
     */
    private void hideWhiteBoardView() {
        mShowWhiteBoard = false;

        if (mWhiteBoardCell != null) {
            if (mWhiteBoardCell.getRenderView().getVisibility() == View.VISIBLE) {
                mWhiteBoardCell.onVisibilityChanged(false);
                mWhiteBoardCell.getRenderView().setVisibility(View.GONE);
                requestLayout();
            }

            if (mListener != null) {
                mListener.showWhiteboardToolBar(mShowWhiteBoard);
            }
        }
    }

    /**
     * Acts only while the content layout is visible. It pauses the content, clears mReceiveContent
     * through relayout(false), hides the view and requests a layout.
     */
    public void hideCRXView() {
        if (mContentCell != null) {
            if (mContentCell.getCellLayout().getVisibility() == View.VISIBLE) {
                mContentCell.onPause();
                relayout(false);
                mContentCell.setVisibility(View.GONE);
                requestLayout();
            }
        }
    }

    public void setListener(VideoGroupListener listener) {
        mListener = listener;
    }

    public void setWhiteBoardListener(BoardListener listener) {
        if (mWhiteBoardCell != null && (mWhiteBoardCell instanceof WhiteBoardCell)) {
            mWhiteBoardCell.setBoardListener(listener);
        }
    }

    public void setWhiteBoardCellListener(WhiteBoardListener listener) {
        if (mWhiteBoardCell != null && (mWhiteBoardCell instanceof WhiteBoardCell)) {
            mWhiteBoardCell.setWhiteBoardListener(listener);
        }
    }

    /**
     * Child views are added in this order: local cell, content layout, whiteboard view. The cell
     * size copied here stays zero until onSizeChanged supplies the base size.
     */
    public void init() {
        setBackgroundColor(getResources().getColor(R.color.no_video_bg));
        mCellPadding = (int) getResources().getDimension(R.dimen.local_cell_pandding);
        // Lets cells draw outside their own bounds while CellAnimation moves and scales them
        // across the view.
        setClipChildren(false);


        updateCellSizeWithState();
        createLocalCell();

        // Depends on setContext having supplied mContext, as do the gesture detector and
        // whiteboard cell below.
        mContentCell = new ContentCell(mContext, new SimpleContentCellEventListener());
        addView(mContentCell.getCellLayout());
        mContentCell.getCellLayout().setVisibility(View.GONE);

        // This detector is fed only by onTouchEvent while the whiteboard is shown.
        mGestureDetector = new GestureDetector(mContext, mGestureListener);
        mWhiteBoardCell = new WhiteBoardCell(mContext);
        addView(mWhiteBoardCell.getRenderView());
        mWhiteBoardCell.getRenderView().setVisibility(View.GONE);
    }

    @Override
    public void addOnLayoutChangeListener(OnLayoutChangeListener listener) {
        super.addOnLayoutChangeListener(listener);
    }

    /**
     * The local cell starts with whatever mLocalCellLayoutInfo holds at this point;
     * setLocalLayoutInfo replaces it later.
     */
    private void createLocalCell() {
        mLocalVideoCell = new VideoCell(false, getContext(), new SimpleCellEventListener());
        // 99 is the id that onSingleTapConfirmed checks to recognise a tap on the local cell.
        mLocalVideoCell.setId(99);
        mLocalVideoCell.bringToFront();
        mLocalVideoCell.setLayoutInfo(mLocalCellLayoutInfo);
        addView(mLocalVideoCell);
    }

    /**
     * Adds the new cell as a child view but not to mThumbCells; the caller inserts it at the list
     * position it needs.
     */
    private VideoCell createRemoteCell(SDKLayoutInfo layoutInfo, boolean playCreateAnimation) {
        LOGGER.info("layoutinfo--createRemoteCell, layoutInfo:" + layoutInfo + ", playCreateAnimation:" + playCreateAnimation);
        VideoCell newCell = new VideoCell(playCreateAnimation, getContext(), new SimpleCellEventListener());
        newCell.setLayoutInfo(layoutInfo);
        newCell.bringToFront();
        addView(newCell);

        return newCell;
    }

    /**
     * Matches on participant id, or on remote ID compared without case; returns the first match in
     * list order, or null.
     */
    private VideoCell getCell(SDKLayoutInfo info) {
        for (VideoCell cell : mThumbCells) {
            if (cell.getLayoutInfo().getParticipantId() == info.getParticipantId() || cell.getLayoutInfo().getRemoteID().equalsIgnoreCase(info.getRemoteID())) {
                return cell;
            }
        }
        return null;
    }

    /**
     * The matching rule depends on the state of the info: add-other and add-other-failed entries
     * match by remote ID without case, all others by participant id. Returns -1 when nothing
     * matches.
     */
    private int getCellIndex(SDKLayoutInfo info) {
        for (int i = 0; i < mThumbCells.size(); i++) {
            if (info.getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother ||
                    info.getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed) {
                if (mThumbCells.get(i).getLayoutInfo().getRemoteID().equalsIgnoreCase(info.getRemoteID())) {
                    return i;
                }
            } else {
                if (mThumbCells.get(i).getLayoutInfo().getParticipantId() == info.getParticipantId()) {
                    return i;
                }
            }


        }
        LOGGER.info("layoutinfo" + info + "--getCellIndex index is -1!!");
        return -1;
    }

    /**
     * Only stores the flag in mReceiveContent and logs. showCRXLoadingView passes true and
     * hideCRXView passes false.
     */
    private void relayout(boolean hide) {
        LOGGER.info("relayout:hide=" + hide + " localFullScreen=" + mLocalFullScreen);

        mReceiveContent = hide;
    }


    private Rect getCellRect(VideoCell videoCell) {
        return new Rect(videoCell.getLeft(), videoCell.getTop(), videoCell.getRight(),
                videoCell.getBottom());
    }

    private Rect getCellRect(ContentCell cell) {
        return new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
    }

    /**
     * Both branches give every slot the same width, so left = padding + index × (width + padding)
     * and the top sits one cell height plus padding above the bottom. With width 244 and padding
     * 10, index 2 starts at 498. In the first branch the loop reads list entries below index, so
     * index must not exceed mThumbCells.size().
     */
    private Rect getSmallCellRect(int index, VideoCell cell) {
        if (cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving) {
            int totleCellWidth = 0;
            for (int i = 0; i < index; i++) {
                if (mThumbCells.get(i).getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother || mThumbCells.get(i).getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed || mThumbCells.get(i).getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving) {
                    //特殊cell宽度
                    totleCellWidth += mCellWidth + mCellPadding;
                } else {
                    //普通cell宽度
                    totleCellWidth = totleCellWidth + mCellWidth + mCellPadding;
                }

            }
            int left = totleCellWidth +

                    mCellPadding;
            int top = mScreenRect.height() - mCellHeight - mCellPadding;
            return new Rect(left, top, left + mCellWidth, top + mCellHeight);
        }else {

            int left = (mCellWidth + mCellPadding) * index
                    + mCellPadding;
            int top = mScreenRect.height() - mCellHeight - mCellPadding;
            return new Rect(left, top, left + mCellWidth, top + mCellHeight);
        }
    }

    /**
     * Puts every thumbnail back in its default slot. Unlike layoutThumbVideoCell, it ignores a
     * dragged position.
     */
    public void moveThumbCellsToOriginal() {
        LOGGER.info("moveThumbCellsToOriginal");
        // When local is full screen, every remote cell is a thumbnail from slot 0. Otherwise the
        // local cell takes slot 0 and remote cells from index 1 onward follow, while index 0 stays
        // full screen.
        if (mLocalFullScreen) {
            // 本地画面全屏
            int cellLeft = mCellPadding;
            if (mThumbCells.size() > 0) {
                for (int i = 0; i < mThumbCells.size(); i++) {
                    layoutThumbVideoCellToOrignal(mThumbCells.get(i), cellLeft, mThumbCellTop);
                    cellLeft += mCellWidth + mCellPadding;
                }
            }
        } else {// 远端画面全屏情况
            // 布局小屏本地画面
            int cellLeft = mCellPadding;
            layoutThumbVideoCellToOrignal(mLocalVideoCell, cellLeft, mThumbCellTop);

            // 布局多个
            if (mThumbCells.size() > 1) {
                for (int i = 1; i < mThumbCells.size(); i++) {
                    VideoCell thumbCell = mThumbCells.get(i);
                    cellLeft += mCellWidth + mCellPadding;
                    layoutThumbVideoCellToOrignal(thumbCell, cellLeft, mThumbCellTop);
                }
            }
        }
    }


    /**
     * A cell the user has dragged keeps its present bounds, so later layouts do not snap it back;
     * otherwise it fills the slot at (l, t) at the current cell size. Both state branches use the
     * same size.
     */
    private void layoutThumbVideoCell(VideoCell cell, int l, int t) {
        cell.setRectVisible(true);
        cell.setFullScreen(false);
        cell.bringToFront();
        boolean isDraged = cell.isDraged();
        LOGGER.info("layoutThumbVideoCell: isDraged=" + isDraged + ", " + cell);
        if (isDraged) {
            cell.layout(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
        } else {
            if (cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving) {

                cell.layout(l, t, l + mCellWidth, t + mCellHeight);
            } else {
                cell.layout(l, t, l + mCellWidth, t + mCellHeight);
            }
        }
    }


    private void layoutThumbVideoCellToOrignal(VideoCell cell, int l, int t) {
        cell.setRectVisible(true);
        cell.setFullScreen(false);
        cell.bringToFront();
        if (cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving) {
            cell.layout(l, t, l + mCellWidth, t + mCellHeight);
        } else {
            cell.layout(l, t, l + mCellWidth, t + mCellHeight);
        }
    }

    /**
     * A null cell means no video fills the screen because content or the whiteboard covers it; the
     * listener then gets null. Otherwise the listener gets the cell's layout info before the cell
     * is marked full screen and stretched to the bounds.
     */
    private void layoutFullScreenVideoCell(VideoCell cell, int l, int t, int r, int b) {
        if (cell == null) {
            if (mBGCellLayoutInfoListener != null) {
                mBGCellLayoutInfoListener.onChanged(null);
            }
        } else {
            if (cell.getLayoutInfo() != null) {

                if (mBGCellLayoutInfoListener != null) {
                    mBGCellLayoutInfoListener.onChanged(cell.getLayoutInfo());
                }

            }

            cell.setFullScreen(true);
            cell.setRectVisible(false);
            cell.layout(l, t, r, b);
        }

    }

    /**
     * Synchronized like updateAnimatingState, so it reads the counter under the same lock.
     */
    private synchronized boolean isAnimating() {
        return animatingCount != 0;
    }

    /**
     * Receives the participant id of the cell moved to main by a forced swap, or 0 when
     * force-layout mode ends.
     */
    public interface ForceLayoutListener {
        void setForceLayout(int participantId);
    }

    public static boolean isShowWhiteBoard() {
        return mShowWhiteBoard;
    }

    public interface VideoGroupListener {

        void onWhiteboardStateChanged(boolean showWhiteBoard);

        void showWhiteboardToolBar(boolean showWhiteBoard);
    }


    private int maxLostFrame = 0;


    /**
     * Stored so that cells created later by setLayoutInfo get the same value; the loop updates the
     * current remote cells only, not the local cell.
     */
    public void setMaxLostFrame(int maxLostFrame) {
        this.maxLostFrame = maxLostFrame;
        if (mThumbCells != null && !mThumbCells.isEmpty()) {
            for (VideoCell cell : mThumbCells) {
                setMaxLostFrame(cell);
            }
        }

    }

    /**
     * Skips cells whose video view is null.
     */
    private void setMaxLostFrame(VideoCell cell) {
        OpenGLTextureView surfaceView = cell.getVideoView();
        if (surfaceView != null) {
            surfaceView.setMaxLostFrame(maxLostFrame);
        }
    }

    /**
     * 设置定时请求画面绘制的帧率，参数大于0时生效
     *
     * @param frameRate 帧率
     */
    public void setRequestRenderFramerate(long frameRate) {
        // The render loop reads the field each time it reschedules, so a new rate takes effect
        // from the next tick.
        if (frameRate > 0) {
            requestRenderFramerate = frameRate;
        }
    }

    private GestureDetector mGestureDetector;

    /**
     * mShowContent comes from setLayoutInfo and mReceiveContent from
     * showCRXLoadingView/hideCRXView; content counts as shown only when both are true.
     */
    private boolean showContent() {

        boolean show = (mShowContent
                && mReceiveContent);
        return show;
    }

    /**
     * boardId is only logged. The state callback runs on every call, but the board is sized from
     * prop, cleared and shown only if its view was hidden, so a repeated open keeps the drawing
     * already on screen.
     */
    private void showWhiteBoardView(String boardId, String prop) {
        LOGGER.info("showWhiteBoardView " + boardId);
        mShowWhiteBoard = true;
        if (mListener != null) {
            mListener.onWhiteboardStateChanged(mShowWhiteBoard);
        }

        if (mWhiteBoardCell != null) {
            if (mWhiteBoardCell.getRenderView().getVisibility() != View.VISIBLE) {
                LOGGER.info("showWhiteBoardView show");
                if (mWhiteBoardCell instanceof WhiteBoardCell) {
                    WhiteBoardCell whiteBoardCell = mWhiteBoardCell;
                    whiteBoardCell.setBoardSize(prop);
                    whiteBoardCell.clear();
                    whiteBoardCell.onStateChanged(mWhiteBoardInCorner);
                }
                mWhiteBoardCell.getRenderView().setVisibility(View.VISIBLE);
                requestLayout();
            }

            if (mListener != null) {
                mListener.showWhiteboardToolBar(mShowWhiteBoard);
            }
        }
    }

    /**
     * Swaps the shared content and the first remote cell between full screen and the small window.
     * The listener is told the new mode (the negation of the current flag) before the animations
     * start.
     */
    private void swapContentAndActive() {
        if (mThumbCells == null || mThumbCells.size() < 1) {
            return;
        }
        setContentMode(!mContenInCorner);
        final VideoCell cell = mThumbCells.get(0);
        CellAnimation cellAnimation = null;

        // Content full now: the remote cell grows from its small bounds to the screen. Content in
        // the corner: the remote cell shrinks from the screen to the content's small bounds.
        if (!mContenInCorner) {
            Rect curSubRect = getCellRect(cell);
            cellAnimation = new CellAnimation(cell, curSubRect, mScreenRect, LAYOUT_ANIMATION_DURATION);
        } else {
            Rect curSubRect = getCellRect(mContentCell);
            cellAnimation = new CellAnimation(cell, mScreenRect, curSubRect, LAYOUT_ANIMATION_DURATION);

        }
        cellAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateAnimatingState(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both animation listeners share mFirstAniFinished. Whichever animation ends
                // second decrements the counter, flips mContenInCorner and requests the layout, so
                // the flag changes only once per swap.
                if (mFirstAniFinished) {
                    updateAnimatingState(false);
                    mContenInCorner = !mContenInCorner;
                    requestLayout();
                    mFirstAniFinished = false;
                } else {
                    mFirstAniFinished = true;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        cell.startAnimation(cellAnimation);
        CellAnimation contentAnimation = null;
        // The content animation mirrors the remote cell's: it grows from its corner bounds when it
        // was in the corner, or shrinks to the remote cell's bounds when it was full screen.
        if (mContenInCorner) {
            Rect curSubRect = getCellRect(mContentCell);
            contentAnimation = new CellAnimation(mContentCell.getCellLayout(), curSubRect, mScreenRect,
                    LAYOUT_ANIMATION_DURATION);
        } else {
            Rect curSubRect = getCellRect(cell);
            contentAnimation = new CellAnimation(mContentCell.getCellLayout(), mScreenRect, curSubRect,
                    LAYOUT_ANIMATION_DURATION);
        }


        contentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mFirstAniFinished) {
                    updateAnimatingState(false);
                    mContenInCorner = !mContenInCorner;
                    requestLayout();
                    mFirstAniFinished = false;
                } else {
                    mFirstAniFinished = true;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentCell.getCellLayout().startAnimation(contentAnimation);
    }

    /**
     * Shared by both listeners in swapContentAndActive; true after the first of the two animations
     * has ended.
     */
    private boolean mFirstAniFinished = false;

    public boolean getVoiceAnswer() {
        return mIsVoiceAnswer;
    }

    private boolean mIsVoiceAnswer = false;

    /**
     * Applied to the local cell and to the remote cells in the list now.
     */
    public void setVoiceAnswer(boolean isVoiceAnswer) {
        mIsVoiceAnswer = isVoiceAnswer;
        if (mLocalVideoCell != null) {
            mLocalVideoCell.setVoiceAnswer(isVoiceAnswer);
        }
        if (mThumbCells != null && mThumbCells.size() > 0) {
            for (VideoCell videoCell : mThumbCells) {
                videoCell.setVoiceAnswer(isVoiceAnswer);
            }
        }
    }

    public boolean isSelfAudioOnlyClick() {
        return mIsSelfAudioOnlyClick;
    }

    private boolean mIsSelfAudioOnlyClick = false;

    /**
     * Applied to the local cell and to the remote cells in the list now.
     */
    public void setIsSelfAudioOnlyClick(boolean isSelfAudioOnlyClick) {
        mIsSelfAudioOnlyClick = isSelfAudioOnlyClick;
        if (mLocalVideoCell != null) {
            mLocalVideoCell.setIsSelfAudioOnlyClick(isSelfAudioOnlyClick);
        }
        if (mThumbCells != null && mThumbCells.size() > 0) {
            for (VideoCell videoCell : mThumbCells) {
                videoCell.setIsSelfAudioOnlyClick(isSelfAudioOnlyClick);
            }
        }
    }

    public interface ContentModeListener {
        void setContentMode(boolean subLeft);
    }

    public interface BGCellLayoutInfoListener {
        void onChanged(SDKLayoutInfo layoutInfo);
    }

    public void setActionListener(CallControlListener listener) {
        actionListener = listener;
    }

    public void setBGCellLayoutInfoListener(BGCellLayoutInfoListener bgCellLayoutInfoListener) {
        this.mBGCellLayoutInfoListener = bgCellLayoutInfoListener;
    }

    public void setContentModeListener(ContentModeListener setContentModeListener) {
        this.mSetContentModeListener = setContentModeListener;
    }

    private void setContentMode(boolean subLeft) {
        if (mSetContentModeListener != null) {
            mSetContentModeListener.setContentMode(subLeft);
        }
    }

    public void setForceLayoutListener(ForceLayoutListener forceLayoutListener) {
        this.mForceLayoutListener = forceLayoutListener;
    }

    /**
     * Marks force-layout mode and reports the cell's participant id; nothing happens without a
     * listener.
     */
    private void setForceLayout(VideoCell  cell) {

        if (mForceLayoutListener != null) {
            mForceLayoutMode = true;
            mForceLayoutListener.setForceLayout(cell.getLayoutInfo().getParticipantId());
        }
    }

    public void setVolumeListener(SlideListener slideListener) {
        this.mVolumeListener = slideListener;
    }

    /**
     * The flag is always stored, but it is applied only when the layout is not an observer layout
     * and at least one remote cell exists. It goes to whichever cell is full screen: the local
     * cell, or the first remote cell. onLayout calls this at the end of every pass to reapply it.
     */
    public void setToolbarShow(boolean show) {
        this.mToolbarShow = show;
        if (mLayoutStatus == CallSourceType.OBSERVER
                || mThumbCells.size() == 0) {
            return;
        }
        if (mLocalFullScreen) {
            mLocalVideoCell.setToolbarShow(show);
        } else {
            mThumbCells.get(0).setToolbarShow(show);
        }
    }

    /**
     * Returns true for a null or empty list, or when every entry is in the add-other state; a
     * single entry in any other state gives false.
     */
    private boolean checkOnlyAddOther(List<SDKLayoutInfo> layoutInfos) {
        if (layoutInfos != null) {
            for (SDKLayoutInfo info : layoutInfos) {
                if (info.getLayoutVideoState() != LayoutVideoState.kLayoutStateAddother) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置多个画面布局数据
     *
     * @param layoutInfos
     */
    public void setLayoutInfo(List<SDKLayoutInfo> layoutInfos, boolean showContent) {
        if (layoutInfos == null) {
            return;
        }

        // Cached before the pause check, so onResume replays the latest list even if it arrived
        // while paused.
        mCachedLayoutInfos = layoutInfos;

        if (isPause) {
            return;
        }
        LOGGER.info("setLayoutInfo, layoutInfos:" + mCachedLayoutInfos);
        // The first time remote cells can appear, any entry not in the add-other state switches
        // the main picture to a remote cell. For example, no cells plus [participant A] sets
        // mLocalFullScreen to false, while [add-other B] keeps local full screen.
        if (mThumbCells.size() == 0 && mLocalFullScreen && !checkOnlyAddOther(mCachedLayoutInfos)) {
            mLocalFullScreen = false;
        }
        // An empty list always brings the local preview back to full screen.
        if (layoutInfos.size() == 0) {
            mLocalFullScreen = true;
        }

        mShowContent = showContent;

        // Observers never show content; others show the loading view, which becomes visible only
        // if mReceiveContent is also true.
        if (mShowContent) {
            if (mLayoutStatus == CallSourceType.OBSERVER) {
                hideCRXView();
            } else {
                showCRXLoadingView();
            }

        } else {
            hideCRXView();
        }


        // Observers hide the local cell and keep at most the first entry, as a subList view of the
        // list; 3 entries become 1 and an empty list stays empty.
        if (mLayoutStatus == CallSourceType.OBSERVER) {
            mLocalVideoCell.setVisibility(View.GONE);
            // 观察者只保留第一个画面
            mCachedLayoutInfos = mCachedLayoutInfos.subList(0, Math.min(1, mCachedLayoutInfos.size()));
        } else {
            mLocalVideoCell.setVisibility(View.VISIBLE);
        }
        // Cells are collected first and removed afterwards. The local preview data source and
        // cells in add-other states are never removed here; removeAddotherCell or the shake in
        // removeAddotherByCell removes those.
        ArrayList<VideoCell> removeCells = new ArrayList<>();
        for (VideoCell cell : mThumbCells) {
            boolean hasTheCell = false;
            for (SDKLayoutInfo info : mCachedLayoutInfos) {
                if (cell.getLayoutInfo().getParticipantId() == info.getParticipantId() || cell.getLayoutInfo().getRemoteID().equalsIgnoreCase(info.getRemoteID())) {
                    hasTheCell = true;
                    break;
                }
            }
            if (!hasTheCell) {
                if (!"LocalPreviewID".equals(cell.getLayoutInfo().getDataSourceID()) && (cell.getLayoutInfo().getLayoutVideoState() != LayoutVideoState.kLayoutStateAddother && cell
                        .getLayoutInfo()
                        .getLayoutVideoState() != LayoutVideoState.kLayoutStateAddotherFailed)) {
                    removeCells.add(cell);
                }

            }
        }
        for (VideoCell cell : removeCells) {
            removeView(cell);
            mThumbCells.remove(cell);
        }

        for (int i = 0; i < mCachedLayoutInfos.size(); i++) {
            SDKLayoutInfo newInfo = mCachedLayoutInfos.get(i);

            // The position already holds a cell; the cell is replaced only when neither
            // participant id nor remote ID matches.
            if (i < mThumbCells.size()) {
                if (mThumbCells.get(i).getLayoutInfo().getParticipantId() != newInfo.getParticipantId() && !mThumbCells.get(i).getLayoutInfo().getRemoteID().equalsIgnoreCase(newInfo.getRemoteID())) {
                    VideoCell find = null;
                    int findPosition = -1;

                    for (int j = 0; j < mThumbCells.size(); j++) {
                        VideoCell cell = mThumbCells.get(j);
                        if (cell.getLayoutInfo().getParticipantId() == newInfo.getParticipantId() || cell.getLayoutInfo().getRemoteID().equalsIgnoreCase(newInfo.getRemoteID())) {
                            find = cell;
                            findPosition = j;
                            break;
                        }
                    }

                    // No cell anywhere matches: a new one is inserted at i. The creation animation
                    // plays only for positions other than 0 and only after the first call.
                    if (find == null) {
                        boolean indexIsOne = false;
                        if (i != 0) {
                            indexIsOne = needCreateAnimation;
                        }


                        VideoCell newCell = createRemoteCell(newInfo, indexIsOne);
                        setMaxLostFrame(newCell);
                        mThumbCells.add(i, newCell);
                    } else {
                        // A matching cell exists at findPosition. With a remote main picture and
                        // nothing covering it, position 0 is filled by an animated swap whose end
                        // updates the list. With content or the whiteboard full screen, the two
                        // entries are exchanged directly, since the main video is hidden.
                        find.setLayoutInfo(newInfo);

                        if (!mLocalFullScreen && i == 0 && !showContent() && !mContenInCorner && !mShowWhiteBoard && !mWhiteBoardInCorner) {

                            swapToMainCell(find, mThumbCells.get(0), false);

                        } else if (!mLocalFullScreen && i == 0 && ((mShowContent && !mContenInCorner) || (mShowWhiteBoard && !mWhiteBoardInCorner))) {
                            VideoCell tempCell = mThumbCells.get(0);
                            mThumbCells.set(i, find);
                            mThumbCells.set(findPosition, tempCell);
                        }


                    }
                } else {
                    // Same participant at the same position: only its layout info is refreshed.
                    mThumbCells.get(i).setLayoutInfo(newInfo);
                }


            } else {
                // Positions past the end of the list are appended.
                VideoCell newCell = createRemoteCell(newInfo, i != 0 ? needCreateAnimation : false);
                setMaxLostFrame(newCell);
                mThumbCells.add(newCell);
            }
        }

        // Thumbnails are animated into order only when neither content nor the whiteboard is
        // shown.
        if (!showContent() && !mShowWhiteBoard) {
            animateSmallCells(mCachedLayoutInfos);
        }

        needCreateAnimation = true;

        requestLayout();
    }

    /**
     * Removes every cell whose remote ID matches without case; removing inside the loop works
     * because the copy-on-write iterator walks a snapshot.
     */
    public void removeAddotherCell(SDKLayoutInfo layoutInfos) {
        for (VideoCell cell : mThumbCells) {
            if (cell.getLayoutInfo().getRemoteID().equalsIgnoreCase(layoutInfos.getRemoteID())) {
                cell.setLayoutInfo(layoutInfos);

                removeView(cell);
                mThumbCells.remove(cell);
            }


        }

    }

    /**
     * 取消加入另一个人
     *
     * @param vc
     */
    public void removeAddotherByCell(VideoCell vc) {
        // Updates the matching cells and starts their shake; the cells are removed from the view
        // and the list only when onShakeDone fires.
        for (VideoCell cell : mThumbCells) {
            if (cell.getLayoutInfo().getRemoteID().equalsIgnoreCase(vc.getLayoutInfo().getRemoteID())) {
                cell.setLayoutInfo(vc.getLayoutInfo());
                cell.shake();

            }
        }
    }

    /**
     * 取消加入 另一个人
     *
     * @param layoutInfos
     */
    public void removeAddotherByLayoutInfo(SDKLayoutInfo layoutInfos) {
        // Same shake-then-remove flow as removeAddotherByCell, keyed by the given info's remote
        // ID.
        for (VideoCell cell : mThumbCells) {
            if (cell.getLayoutInfo().getRemoteID().equalsIgnoreCase(layoutInfos.getRemoteID())) {
                cell.setLayoutInfo(layoutInfos);
                cell.shake();

            }
        }


    }

    /**
     * Pauses every cell and the content, stops the render loop, then sets isPause so later layout
     * updates are only cached.
     */
    public void onPause() {
        if (mLocalVideoCell != null) {
            mLocalVideoCell.onPause();
        }

        Iterator<VideoCell> iterator = mThumbCells.iterator();
        while (iterator.hasNext()) {
            VideoCell videoCell = iterator.next();
            videoCell.onPause();
        }

        mContentCell.onPause();

        requestRender(false);
        isPause = true;
    }

    public void onResume() {
        if (mLocalVideoCell != null) {
            mLocalVideoCell.onResume();
        }
        // isPause must be cleared before the replay, or setLayoutInfo would return after caching.
        // The replay runs before the thumbnails resume, so cells it creates are resumed too.
        isPause = false;
        if (mCachedLayoutInfos != null) {
            LOGGER.info("onResume layoutInfos:" + mCachedLayoutInfos);
            setLayoutInfo(mCachedLayoutInfos, mShowContent);
        }

        Iterator<VideoCell> iterator = mThumbCells.iterator();
        while (iterator.hasNext()) {
            VideoCell videoCell = iterator.next();
            videoCell.onResume();
        }
        mContentCell.onResume();

        requestRender(true);
    }

    /**
     * Starts or stops the render loop on visibility changes of this view or an ancestor.
     * requestRender still checks this view's own visibility.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        requestRender(visibility == VISIBLE);
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * 开启/关闭画面渲染循环
     *
     * @param start 是否开启，true则开启，false则关闭
     */
    private void requestRender(boolean start) {
        handler.removeCallbacksAndMessages(null);

        if (start && getVisibility() == VISIBLE) {
            handler.postDelayed(requestRenderRunnable, 1000 / requestRenderFramerate);
        }
    }

    /**
     * 定时请求画面渲染
     */
    private Runnable requestRenderRunnable = new Runnable() {

        @Override
        public void run() {
            if (mLocalVideoCell != null && mLayoutStatus != CallSourceType.OBSERVER) {
                mLocalVideoCell.requestRender();
            }

            Iterator<VideoCell> iterator = mThumbCells.iterator();
            while (iterator.hasNext()) {
                VideoCell videoCell = iterator.next();
                videoCell.requestRender();
            }

            requestRender(true);
        }
    };


    /**
     * 重置动画计数
     */
    private Runnable resetAnimatingStateRunnable = new Runnable() {
        @Override
        public void run() {
            animatingCount = 0;
        }
    };

    /**
     * 设置仅音频模式
     */
    public void setAudioOnlyMode(boolean audioOnly) {
        LOGGER.info("setAudioOnlyMode: audioOnly=" + audioOnly);

        if (audioOnly) {
            CameraHelper.INSTANCE.releaseCamera();
        } else {

            CameraHelper.INSTANCE.requestCamera();
        }

        mLocalVideoCell.setAudioOnly(audioOnly);
    }

    /**
     * 设置本地静音
     *
     * @param mute
     */
    public void setMuteLocalAudio(boolean mute) {
        // The toolbar is reapplied with the stored flag after the mute icon changes.
        mLocalVideoCell.setMuteAudio(mute);
        mLocalVideoCell.setToolbarShow(mToolbarShow);
    }

    /**
     * 设置本地隐藏视频
     *
     * @param muteLocalVideo
     */
    public void setMuteLocalVideo(boolean muteLocalVideo, SDKLayoutInfo.MuteReason muteReason) {
        mLocalVideoCell.setMuteVideo(muteLocalVideo, muteReason);
    }

    public void setOutgoingModule(boolean outgoing) {
        mLocalVideoCell.setOutgoingModule(outgoing);
    }

    /**
     * 设置本地画面状态是否为全屏
     *
     * @param fullScreem
     */
    public void setLocalFullScreen(boolean fullScreem, final boolean requestLayout) {
        // With no remote cell there is nothing to swap; the counter is still decremented.
        if (mThumbCells.size() == 0) {
            updateAnimatingState(false);
            return;
        }

        LOGGER.info("layoutinfo--setLocalFullScreen, fullScreen:" + fullScreem);
        final VideoCell localSmallCell = fullScreem ? mLocalVideoCell : mThumbCells.get(0);
        final VideoCell localFullCell = fullScreem ? mThumbCells.get(0) : mLocalVideoCell;

        // 创建移动缩放动画
        CellAnimation animation = new CellAnimation(localFullCell, getCellRect(mThumbCells.get(0)),
                getCellRect(mLocalVideoCell), LAYOUT_ANIMATION_DURATION);
        localFullCell.startAnimation(animation);

        animation = new CellAnimation(localSmallCell, getCellRect(mLocalVideoCell),
                getCellRect(mThumbCells.get(0)), LAYOUT_ANIMATION_DURATION);

        // 动画监听器
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateAnimatingState(true);

                // 更新图标显示
                VideoGroupView.this.updateVideoCellMuteState(localSmallCell, localFullCell);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mLocalFullScreen = fullScreem;
                updateAnimatingState(false);
                // 将主会场画面放到最前（避免造成点击事件无效）
                localFullCell.bringToFront();
                // 重新布局
                if (requestLayout) {
                    requestLayout();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 开始主会场和小会场切换动画
        localSmallCell.startAnimation(animation);
    }

    /**
     * Adds one per start and subtracts one per end, never going below 0, and restarts the 2000 ms
     * reset on each call. For example, two starts give 2 and one end gives 1; if the other end
     * never comes, the count returns to 0 two seconds after the last update.
     */
    private synchronized void updateAnimatingState(boolean animatingState) {
        animatingCount = animatingCount + (animatingState ? 1 : -1);
        if (animatingCount < 0) {
            animatingCount = 0;
        }

        // 刷新状态重置监听
        removeCallbacks(resetAnimatingStateRunnable);
        postDelayed(resetAnimatingStateRunnable, 2000);
    }

    /**
     * Hides the toolbar on fromView and gives toView the stored toolbar flag.
     */
    private void updateVideoCellMuteState(VideoCell  fromView, VideoCell  toView) {
        fromView.setToolbarShow(false);
        toView.setToolbarShow(mToolbarShow);
    }

    /**
     * 设置当前Cell布局参数
     *
     * @param layoutInfo
     */
    public void setLocalLayoutInfo(SDKLayoutInfo layoutInfo) {
        mLocalCellLayoutInfo = layoutInfo;
        mLocalVideoCell.setLayoutInfo(mLocalCellLayoutInfo);
    }

    /**
     * 与主会场互换位置
     *
     * @param thumbView
     * @param mainView
     */
    protected void swapToMainCell(final VideoCell  thumbView, final VideoCell  mainView, final boolean forceLayout) {
        // Swapping a cell with itself only decrements the counter.
        if (thumbView == mainView) {
            updateAnimatingState(false);
            return;
        }
        // 更新图标显示
        updateVideoCellMuteState(thumbView, mainView);

        // 移动主会场画面到小会场位置
        moveMainToThumbCell(thumbView, mainView);

        // 移动画面到主会场
        moveToMainCell(thumbView, mainView, forceLayout);
    }

    /**
     * 设置CallSource状态
     *
     * @param status
     */
    public void setLayoutStatus(CallSourceType status, CallMode callMode, String action) {
        LOGGER.info("setLayoutStatus: status=" + status + ", callMode=" + callMode + ", action=" + action);

        this.mLayoutStatus = status;

        // The camera is requested unless the user is an observer, the call is audio-only, or the
        // action is the incoming-call intent action.
        if(mLayoutStatus != CallSourceType.OBSERVER && callMode != CallMode.CallMode_AudioOnly && !"com.eldeza.xiaodu.intent.action.call.incoming_call".equals(action)){
            CameraHelper.INSTANCE.requestCamera();
        }

        // Cell size is recomputed because its orientation depends on the state just set.
        updateCellSizeWithState();

        requestLayout();

    }

    /**
     * Example with base height 244 and width 152: P2P_NO_HARD gives 152-wide, 244-high cells;
     * every other state gives 244-wide, 152-high cells.
     */
    private void updateCellSizeWithState() {
        if (mLayoutStatus == CallSourceType.P2P_NO_HARD) {
            mCellWidth = initCellWidth;
            mCellHeight = initCellHeight;
        } else {
            mCellWidth = initCellHeight;
            mCellHeight = initCellWidth;
        }
    }

    public void setWhiteBoardUrl(String url) {
        if (mWhiteBoardCell != null && (mWhiteBoardCell instanceof  WhiteBoardCell)) {
            mWhiteBoardCell.setDrawingText(url);

        }
    }

    /**
     * Clears the flag, hides and clears the board, and always sends both callbacks, even if
     * hideWhiteBoardView already sent the toolbar one.
     */
    public void stopWhiteBoard() {
        mShowWhiteBoard = false;
        hideWhiteBoardView();
        if (mWhiteBoardCell != null && (mWhiteBoardCell instanceof WhiteBoardCell)) {
            mWhiteBoardCell.clear();
        }
        if (mListener != null) {
            mListener.onWhiteboardStateChanged(mShowWhiteBoard);
            mListener.showWhiteboardToolBar(mShowWhiteBoard);
        }
    }


    /**
     * Switches the content cell to its display state and stops its GL view.
     */
    public void showCRXView() {
        if (mContentCell != null && (mContentCell instanceof ContentCell)) {
            mContentCell.switchToDisplayState();
            mContentCell.stopGLView();
        }
    }

    /**
     * Starts the GL view before handing it the frame and its bitmap grid.
     */
    public void uploadBitmap(ContentFrame contentFrame, Bitmap[][] bitmaps) {
        if (mContentCell != null && (mContentCell instanceof ContentCell)) {
            mContentCell.startGLView();
            mContentCell.uploadBitmap(contentFrame, bitmaps);

        }
    }

    public void startContentGLView() {
        if (mContentCell != null && (mContentCell instanceof ContentCell)) {
            mContentCell.startGLView();
        }
    }

    public void stopContentGLView() {
        if (mContentCell != null && (mContentCell instanceof ContentCell)) {
            mContentCell.stopGLView();
        }
    }

    public void startWhiteboard() {
        if (mWhiteBoardCell instanceof WhiteBoardCell) {
            mWhiteBoardCell.onVisibilityChanged(true);
        }
    }

    /**
     * The text is parsed once as BaseMessage to read its type and again as the type-specific
     * class. Types 0 and 7 open a board and hide shared content first, since the two are not shown
     * together; types 1 and 2 pass the raw text to the board; other types are logged.
     */
    public void onWhiteBoardMessage(String message) {
        BaseMessage baseMessage = JsonUtil.fromJson(message, BaseMessage.class);
        if (baseMessage == null) {
            return;
        }
        WhiteBoardCell whiteBoardCell = null;
        if (mWhiteBoardCell != null && (mWhiteBoardCell instanceof WhiteBoardCell)) {
            whiteBoardCell = mWhiteBoardCell;
        }
        if (whiteBoardCell == null) {
            return;
        }

        switch (baseMessage.getType()) {
            case 0: {
                WhiteBoardOpMessage downloadMessage = JsonUtil.fromJson(message, WhiteBoardOpMessage.class);

                if (downloadMessage != null && downloadMessage.getUrl() != null) {
                    if (mShowContent) {
                        hideCRXView();
                        mShowContent = false;
                    }

                    showWhiteBoardView(downloadMessage.getUrl(), downloadMessage.getProp());
                }
            }
            break;
            case 7: {
                PageListMessage pageListMessage = JsonUtil.fromJson(message, PageListMessage.class);

                // The current page index c must lie inside the page list p; with 3 pages, c = 2
                // opens the third page, while c = 3 or -1 is ignored.
                if (pageListMessage != null && pageListMessage.getP() != null && !pageListMessage.getP().isEmpty() && pageListMessage.getC() >= 0 && pageListMessage.getC() < pageListMessage.getP().size()) {
                    if (mShowContent) {
                        hideCRXView();
                        mShowContent = false;
                    }
                    PageListMessage.Page page = pageListMessage.getP().get(pageListMessage.getC());
                    showWhiteBoardView(page.getUrl(), page.getProp());
                }
            }
            break;
            case 1:
            case 2: {
                whiteBoardCell.setBoardContent(message);
            }
            break;
            default: {
                LOGGER.info("handleTextArrival ingore" + message);
            }
            break;
        }
    }


    /**
     * For each target position, finds the cell's current index with getCellIndex and animates it
     * if the two differ. Position 0 is skipped while a remote cell is main, because setLayoutInfo
     * handles it with swapToMainCell.
     */
    private void animateSmallCells(List<SDKLayoutInfo> layoutInfos) {
        // 动画移动每个Cell
        for (int i = 0; i < layoutInfos.size(); i++) {
            if (mLocalFullScreen || i != 0) {
                int thumbIndex = getCellIndex(layoutInfos.get(i));
                if (i == thumbIndex) {
                    continue;
                }
                if (thumbIndex > -1) {
                    animateCellToIndex(mThumbCells.get(thumbIndex), thumbIndex, i);
                }
            }
        }
    }


    /**
     * 设置画面显示区域大小
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 小会场画面显示宽高8:5
        int longSide = Math.max(w, h);
        // Five slots and six gaps fit along the longer side. For 1280 × 720 with padding 10: (1280
        // − 10) / 5 − 10 = 244 high, and 244 / 8 × 5 = 152.5, truncated to 152 wide.
        initCellHeight = (longSide - mCellPadding) / THUMB_CELL_COUNT - mCellPadding;
        initCellWidth = (int) ((float) initCellHeight / 8f * 5f);
        updateCellSizeWithState();
        requestLayout();
    }

    /**
     * Every touch is consumed. The gesture detector sees events only while the whiteboard is
     * shown, and the board gets raw touches only while it is full screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mShowWhiteBoard) {
            return true;
        }
        mGestureDetector.onTouchEvent(event);
        if (mWhiteBoardCell != null && mShowWhiteBoard && !mWhiteBoardInCorner && (mWhiteBoardCell instanceof WhiteBoardCell)) {
            mWhiteBoardCell.handleTouch(event);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // An UNSPECIFIED width falls back to 1280, and the same applies to height with 720.
        if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
            widthSize = 1280;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.AT_MOST) {
            heightSize = 720;
        }

        // Every remote cell is measured at exactly the current cell size; the special-state branch
        // builds the same width spec.
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);

        //遍历子View先准备 画面分配情况
        for (int i = 0; i < mThumbCells.size(); i++) {
            VideoCell view = mThumbCells.get(i);
            int cellWidthSpec1 = cellWidthSpec;
            if (view.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother || view.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed || view.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving) {
                cellWidthSpec1 = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
            }
            view.measure(cellWidthSpec1, cellHeightSpec);
        }

        // The full-screen rect follows the measured size, and the animations use it.
        mScreenRect.right = widthSize;
        mScreenRect.bottom = heightSize;

        setMeasuredDimension(widthSize, heightSize);


        mWhiteBoardCell.measure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Skipped entirely while animations run so it does not fight them; each animation end requests
     * a new layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isAnimating()) {
            return;
        }
        // With a 720-high view, 152-high cells and padding 10, the thumbnail row starts at 558.
        mThumbCellTop = b - t - mCellHeight - mCellPadding;


        LOGGER.info("mLocalFullScreen:" + mLocalFullScreen + ", mShowWhiteBoard:" + mShowWhiteBoard + ", mWhiteBoardInCorner:" + mWhiteBoardInCorner);
        // The whiteboard takes priority over content, and content over plain video, in both the
        // local-main and remote-main branches.
        if (mLocalFullScreen) {//本地全屏
            if (mShowWhiteBoard) {
                if (mWhiteBoardCell != null && mWhiteBoardCell.getRenderView().getVisibility() == View.VISIBLE) {
                    // Full-screen whiteboard: it takes the whole view and input, the first remote
                    // cell is un-dragged and put in slot 0, and no video is full screen. In the
                    // corner it keeps its bounds, is muted and disabled, and the first remote cell
                    // fills the screen.
                    if (!mWhiteBoardInCorner) {
                        mWhiteBoardCell.setMuted(false);
                        mWhiteBoardCell.bringToFront();
                        mWhiteBoardCell.setEnabled(true);
                        mWhiteBoardCell.getRenderView().layout(l, t, r, b);
                        if (mThumbCells.size() > 0) {
                            VideoCell cell = mThumbCells.get(0);
                            if (cell != null) {
                                cell.setDraged(false);
                                layoutThumbVideoCell(cell, mCellPadding, mThumbCellTop);
                            }
                        }
                        layoutFullScreenVideoCell(null, l, t, r, b);


                    } else {
                        mWhiteBoardCell.setMuted(true);
                        mWhiteBoardCell.getRenderView().layout(mWhiteBoardCell.getRenderView().getLeft(), mWhiteBoardCell.getRenderView().getTop(), mWhiteBoardCell.getRenderView().getRight(), mWhiteBoardCell.getRenderView().getBottom());
                        mWhiteBoardCell.bringToFront();
                        mWhiteBoardCell.setEnabled(false);
                        if (mThumbCells.size() > 0) {
                            VideoCell cell = mThumbCells.get(0);
                            layoutFullScreenVideoCell(cell, l, t, r, b);
                        }

                    }
                }
            } else if (mShowContent) {
                if (mContentCell != null && mContentCell.getCellLayout().getVisibility() == View.VISIBLE) {
                    // Full-screen content covers the view and the first remote cell goes to slot
                    // 0; in the corner the content keeps its bounds and the first remote cell
                    // fills the screen.
                    if (!mContenInCorner) {
                        mContentCell.getCellLayout().layout(l, t, r, b);
                        mContentCell.bringToFront();
                        mContentCell.setFullScreen(true);


                        if (mThumbCells.size() > 0) {
                            VideoCell cell = mThumbCells.get(0);

                            if (cell != null) {
                                layoutThumbVideoCell(cell, mCellPadding, mThumbCellTop);
                            }
                        }

                        layoutFullScreenVideoCell(null, l, t, r, b);

                    } else {

                        mContentCell.layout(mContentCell.getLeft(), mContentCell.getTop(), mContentCell.getRight(), mContentCell.getBottom());
                        mContentCell.bringToFront();
                        mContentCell.setFullScreen(false);

                        if (mThumbCells.size() > 0) {
                            VideoCell cell = mThumbCells.get(0);
                            layoutFullScreenVideoCell(cell, l, t, r, b);
                        }

                    }
                }


            } else {


                // Plain video with local full screen: remote cells fill slots from the left at
                // width plus padding apart, for example at 10, 264 and 518 with width 244.
                layoutFullScreenVideoCell(mLocalVideoCell, l, t, r, b);
                int cellLeft = mCellPadding;
                if (mThumbCells.size() > 0) {
                    boolean firstSpecailView = true;
                    for (int i = 0; i < mThumbCells.size(); i++) {
                        VideoCell cell = mThumbCells.get(i);

                        if (cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving) {
                            if (firstSpecailView) {
                                layoutThumbVideoCell(cell, cellLeft, mThumbCellTop);
                                cellLeft += mCellWidth + mCellPadding;
                                firstSpecailView = false;
                            } else {
                                layoutThumbVideoCell(cell, cellLeft, mThumbCellTop);
                                cellLeft += mCellWidth + mCellPadding;
                            }
                        } else {
                            layoutThumbVideoCell(cell, cellLeft, mThumbCellTop);
                            cellLeft += mCellWidth + mCellPadding;
                        }


                    }

                }

            }
        } else {//远端全屏
            // Remote main picture: the same whiteboard and content rules apply as in the local
            // branch.
            if (mShowWhiteBoard) {
                if (mWhiteBoardCell != null && mWhiteBoardCell.getRenderView().getVisibility() == View.VISIBLE) {
                    if (!mWhiteBoardInCorner) {
                        mWhiteBoardCell.setMuted(false);
                        mWhiteBoardCell.bringToFront();
                        mWhiteBoardCell.getRenderView().layout(l, t, r, b);
                        mWhiteBoardCell.setEnabled(true);
                        if (mThumbCells.size() > 0) {
                            VideoCell cell = mThumbCells.get(0);
                            if (cell != null) {
                                cell.setDraged(false);
                                layoutThumbVideoCell(cell, mCellPadding, mThumbCellTop);
                            }
                        }
                        layoutFullScreenVideoCell(null, l, t, r, b);

                    } else {
                        mWhiteBoardCell.setMuted(true);
                        mWhiteBoardCell.getRenderView().layout(mWhiteBoardCell.getRenderView().getLeft(), mWhiteBoardCell.getRenderView().getTop(), mWhiteBoardCell.getRenderView().getRight(), mWhiteBoardCell.getRenderView().getBottom());
                        mWhiteBoardCell.bringToFront();
                        mWhiteBoardCell.setEnabled(false);
                        if (mThumbCells.size() > 0) {
                            VideoCell cell = mThumbCells.get(0);
                            layoutFullScreenVideoCell(cell, l, t, r, b);
                        }

                    }
                }
            } else if (mShowContent) {

                if (mContentCell != null && mContentCell.getCellLayout().getVisibility() == View.VISIBLE) {
                    if (!mContenInCorner) {
                        mContentCell.getCellLayout().layout(l, t, r, b);
                        mContentCell.bringToFront();
                        mContentCell.setFullScreen(true);

                        if (mThumbCells.size() > 0) {
                            VideoCell cell = mThumbCells.get(0);

                            if (cell != null) {
                                layoutThumbVideoCell(cell, mCellPadding, mThumbCellTop);
                            }
                        }

                        layoutFullScreenVideoCell(null, l, t, r, b);
                    } else {

                        mContentCell.layout(mContentCell.getLeft(), mContentCell.getTop(), mContentCell.getRight(), mContentCell.getBottom());
                        mContentCell.bringToFront();
                        mContentCell.setFullScreen(false);

                        if (mThumbCells.size() > 0) {
                            VideoCell cell = mThumbCells.get(0);
                            layoutFullScreenVideoCell(cell, l, t, r, b);
                        }

                    }
                }


            } else {
                // The first remote cell fills the screen, the local cell takes slot 0, and remote
                // cells from index 1 take the following slots.
                if (mThumbCells.size() > 0) {
                    VideoCell cell = mThumbCells.get(0);
                    layoutFullScreenVideoCell(cell, l, t, r, b);
                }

                // 布局小屏本地画面
                int cellLeft = mCellPadding;
                layoutThumbVideoCell(mLocalVideoCell, cellLeft, mThumbCellTop);

                // 布局多个
                if (mThumbCells.size() > 1) {
                    boolean firstSpecailView = true;
                    for (int i = 1; i < mThumbCells.size(); i++) {
                        VideoCell cell = mThumbCells.get(i);

                        if (cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving) {
                            if (firstSpecailView) {

                                cellLeft += mCellWidth + mCellPadding;
                                layoutThumbVideoCell(cell, cellLeft, mThumbCellTop);
                                firstSpecailView = false;
                            } else {
                                cellLeft += mCellWidth + mCellPadding;
                                layoutThumbVideoCell(cell, cellLeft, mThumbCellTop);
                            }
                        } else {
                            cellLeft += mCellWidth + mCellPadding;
                            layoutThumbVideoCell(cell, cellLeft, mThumbCellTop);
                        }
                    }
                }
            }
        }

        // The toolbar is reapplied after each layout, because the full-screen cell may have
        // changed.
        setToolbarShow(mToolbarShow);
    }

    /**
     * 手势处理
     */
    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mFrameCellClickListener != null) {
                mFrameCellClickListener.onClick(null);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getHeight() > 0) {
                if (isAnimating()) {
                    return false;
                }
                if (mShowWhiteBoard) {
                    if (mWhiteBoardInCorner) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    };

    private class SimpleCellEventListener implements VideoCell.OnCellEventListener {

        @Override
        public void onCancelAddother(VideoCell cell) {

            Bundle bundle = new Bundle();
            ArrayList<String> remoteIds = new ArrayList<>();
            remoteIds.add(cell.getLayoutInfo().getRemoteID());
            bundle.putStringArrayList("CALL_EVENT_CANCEL_ADDOTHER", remoteIds);
            actionListener.onUserAction(203, bundle);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e, VideoCell cell) {

            if (!cell.isFullScreen()) {

            }
            if (mFrameCellDoubleTapListener != null && cell.isFullScreen() ) {
                mFrameCellDoubleTapListener.onDoubleTap(e);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long presses are ignored while the whiteboard is shown.
            if (mShowWhiteBoard) {
                return;
            }
            if (mFrameCellLongClickListener != null ) {
                mFrameCellLongClickListener.onLongClick(null);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, VideoCell  cell) {

            // Cells in add-other, add-other-failed or observing states cannot be dragged or used
            // for volume, but the scroll is still reported as handled.
            if (cell.getLayoutInfo() != null && cell.getLayoutInfo().getLayoutVideoState() != LayoutVideoState.kLayoutStateAddother && cell.getLayoutInfo().getLayoutVideoState() != LayoutVideoState.kLayoutStateAddotherFailed && cell.getLayoutInfo().getLayoutVideoState() != LayoutVideoState.kLayoutStateObserving) {

                if (cell.isFullScreen()) {
                    // On a full-screen cell the drag adjusts volume. The view-relative start Y
                    // minus the raw current Y is divided by half the shorter side; in a 1280 × 720
                    // view, 500 − 320 over 360 gives 0.5. onSlideEnd follows each step.
                    float y1 = e1.getY();
                    int y2 = (int) e2.getRawY();
                    int max_height = (int) (.5 * Math.min(getWidth(),
                            getHeight()));
                    if (mVolumeListener != null) {
                        mVolumeListener
                                .onSlide((y1 - y2) / max_height);
                        mVolumeListener.onSlideEnd();
                    }
                } else {
                    // On a thumbnail, the bounds are shifted by distanceX and distanceY and
                    // clamped inside the view. A right edge of 1300 in a 1280-wide view becomes
                    // 1280 with left 1036 for a 244-wide cell.
                    int left = (int) distanceX + cell.getLeft();
                    int top = (int) distanceY + cell.getTop();
                    int right = (int) distanceX + cell.getRight();
                    int bottom = (int) distanceY + cell.getBottom();

                    if (left < 0) {
                        left = 0;
                        right = 0 + cell.getWidth();
                    }
                    if (right > getWidth()) {
                        right = getWidth();
                        left = right - cell.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = 0 + cell.getHeight();
                    }
                    if (bottom > getHeight()) {
                        bottom = getHeight();
                        top = bottom - cell.getHeight();
                    }
                    // Marks the cell as dragged so later layouts keep it where the user put it.
                    cell.setDraged(true);
                    cell.layout(left, top, right, bottom);
                }
            }

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e, VideoCell cell) {
            // A tap on a full-screen cell goes to the click listener. Special-state cells and taps
            // during animations are ignored.
            if (cell.isFullScreen()) {
                if (mFrameCellClickListener != null) {
                    mFrameCellClickListener.onClick(null);
                }
                return true;
            }


            if (cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateObserving ||
                    cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddotherFailed
                    || cell.getLayoutInfo().getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother) {
                return false;
            }

            if (isAnimating()) {
                return false;
            }

            int viewId = cell.getId();
            // A tap on the local thumbnail makes the local preview full screen again.
            if (viewId == 99) {
                // 交换上屏与下屏画面
                setLocalFullScreen(true, true);
            } else {

                // With local full screen, the tapped remote cell is swapped to main and the flag
                // is cleared at once, not at animation end. Otherwise the whiteboard blocks swaps,
                // content swaps with the first remote cell, and plain video swaps the tapped cell
                // with the current main.
                if (mLocalFullScreen) {
                    swapToMainCell(cell, mLocalVideoCell, true);
                    mLocalFullScreen = false;
                } else {
                    if (mShowWhiteBoard) {
                        return true;
                    }
                    if (mShowContent) {
                        swapContentAndActive();
                    } else {
                        swapToMainCell(cell, mThumbCells.get(0), true);
                    }
                }
            }
            return true;
        }

        @Override
        public void onShakeDone(VideoCell  cell) {
            removeView(cell);
            mThumbCells.remove(cell);
        }
    }


    private class SimpleContentCellEventListener implements ContentCell.OnContentCellEventListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e, ContentCell cell) {


            // A tap on full-screen content goes to the click listener; a tap on the corner content
            // swaps it with the first remote cell.
            if (cell.isFullScreen()) {
                if (mFrameCellClickListener != null) {
                    mFrameCellClickListener.onClick(null);
                }
                return true;

            }
            swapContentAndActive();
            return true;

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, ContentCell cell) {
            if (cell.isFullScreen()) {
                float y1 = e1.getY();
                int y2 = (int) e2.getRawY();
                int max_height = (int) (.5 * Math.min(getWidth(),
                        getHeight()));
                if (mVolumeListener != null) {
                    mVolumeListener
                            .onSlide((y1 - y2) / max_height);
                    mVolumeListener.onSlideEnd();
                }
            } else {
                int left = (int) distanceX + cell.getLeft();
                int top = (int) distanceY + cell.getTop();
                int right = (int) distanceX + cell.getRight();
                int bottom = (int) distanceY + cell.getBottom();

                if (left < 0) {
                    left = 0;
                    right = 0 + cell.getWidth();
                }
                if (right > getWidth()) {
                    right = getWidth();
                    left = right - cell.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = 0 + cell.getHeight();
                }
                if (bottom > getHeight()) {
                    bottom = getHeight();
                    top = bottom - cell.getHeight();
                }
                cell.setDraged(true);
                cell.layout(left, top, right, bottom);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Horizontal flings longer than 100 px with speed above 10 send action 28 when moving
            // left and 29 when moving right. Vertical flings send nothing, and the method always
            // returns false.
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 10) {
                actionListener.onUserAction(28, null);
            } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 10) {
                actionListener.onUserAction(29, null);
            } else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 10) {

            } else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 10) {
            }
            return false;
        }
    }

    /**
     * Sets mReceiveContent, then shows the loading state only if mShowContent is also set.
     */
    public void showCRXLoadingView() {
        if (mContentCell != null) {
            relayout(true);
            if (showContent()) {
                mContentCell.getCellLayout().setVisibility(View.VISIBLE);
                mContentCell.switchToLoadingState();
                requestLayout();
            }
        }

    }


    public void setFrameCellDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.mFrameCellDoubleTapListener = listener;
    }

    public void setFrameCellClickListener(View.OnClickListener listener) {
        this.mFrameCellClickListener = listener;
    }

    public void setFrameCellLongClickListener(View.OnLongClickListener listener) {
        this.mFrameCellLongClickListener = listener;
    }


    /**
     * Must be called before init, which passes this context to the content cell, whiteboard cell
     * and gesture detector.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }


    /**
     * Ignored until init has created the whiteboard cell.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        if (mWhiteBoardCell != null) {
            mWhiteBoardCell.setFragmentManager(fragmentManager);
        }
    }
}
