/*
 * A RelativeLayout that hosts a whiteboard drawing surface inside a call layout, together with a
 * drawing toolbar, a color toolbar and a clear confirmation. initViews inflates the layout and
 * gives each button a small listener class holding this cell; those listeners write the
 * package-visible fields colorSelecting, boardView, colorSelectButton and the three tool icons,
 * then call back into showWhiteboardToolBar or hideClearConfirm. Touch input reaches the board
 * through handleTouch, which shifts coordinates by half the size difference between cell and board
 * and splits strokes at the board's edges. release removes and nulls boardView, after which the
 * null-checked methods do nothing.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.app.FragmentManager;
import android.content.Context;
import android.log.L;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valvirex.android.dialog.AlertDialogHelper;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.vulture.activity.call.view.svc.CellRectView;
import com.valvirex.vulture.activity.call.widget.CallLayoutView;
import com.valvirex.vulture.activity.call.widget.MuteImageView;
import com.eldeza.xiaodu.R;

import vulture.sharing.wb.view.BoardListener;
import vulture.sharing.wb.view.WhiteBoardTextureView;

public class WhiteBoardCell extends RelativeLayout implements CallLayoutView {

    private static final String TAG = WhiteBoardCell.class.getSimpleName();

    private static final int MARGIN = 25;
    private View drawToolbar;


    /**
     * Drawing surface; package-visible so the click listeners can set tool and pen color and
     * refresh it. Set to null by release.
     */
    WhiteBoardTextureView boardView;

    MuteImageView markerView;
    MuteImageView pencilView;
    MuteImageView eraserView;

    ImageButton colorSelectButton;
    private ImageButton blackColorButton;
    private ImageButton redColorButton;
    private ImageButton yellowColorButton;
    private View backColorButton;
    private ImageButton blueColorButton;
    private ImageButton clearButton;
    private View colorSelectToolbar;
    /**
     * Stored by setBoardSize; 1024x768 is also the fallback used there when parsing fails.
     */
    private int boardWidth = 1024;
    private int boardHeight = 768;
    private WhiteBoardListener listener;
    /**
     * True while the current touch sequence is outside the board, so handleTouch sends a single
     * ACTION_UP on leaving and a fresh ACTION_DOWN on re-entry.
     */
    private boolean outsideBounds = false;
    

    
    private View clearConfirmView;
    
    private CellRectView rectView;
    

    /**
     * Last in-bounds board coordinate, used as the ACTION_UP point when a stroke leaves the board;
     * -1 until a touch lands inside.
     */
    private float touchX = -1;
    private float touchY = -1;
    /**
     * Chooses which toolbar showWhiteboardToolBar(true) displays; the color listeners set it
     * before calling that method.
     */
    boolean colorSelecting = false;
    private boolean enabled = false;

    private View maskView;

    private View boardBackground;
    
    public WhiteBoardCell(Context context) {
        super(context);
        initViews(context);
    }

    public WhiteBoardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WhiteBoardCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    
    /**
     * Notifies the listener first, then builds a non-cancelable dialog whose two buttons both end
     * in hideClearConfirm, the positive one refreshing the board beforehand.
     */
    final void showClearDialog() {
        if(listener != null) {
            listener.onClearRequested();
        }
        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(getContext());
        alertDialogHelper.build()
                .setTitle(getContext().getString(R.string.clear_white_board_title))
                .setMessage(getContext().getString(R.string.clear_white_board_content))
                .setPositiveButton(getContext().getString(R.string.sure), new ConfirmClearDialogClickListener(this))
                .setNegativeButton(getContext().getString(R.string.cancel),new CancelClearDialogClickListener(this))
                .setCancelable(false)
                .show();
    }
    
    final void hideClearConfirm() {
        // Null check covers a layout that lacks the confirmation view, since findViewById then
        // returns null.
        if(clearConfirmView != null) {
            clearConfirmView.setVisibility(GONE);    
        }
    }

    
    /**
     * Inflation must come before any findViewById, or the lookups return null and the
     * setOnClickListener calls throw. Each listener receives this cell, so all button behavior
     * routes back through its fields.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.conversation_whiteboard_cell, this);
        
        boardView = (WhiteBoardTextureView) findViewById(R.id.whiteboard_video_view);
        rectView = (CellRectView) this.findViewById(R.id.whiteboard_rect_view);
        boardBackground = findViewById(R.id.whiteboard_video_view_bg);

        drawToolbar = findViewById(R.id.whiteboard_draw_toolbar);
        colorSelectToolbar = findViewById(R.id.whiteboard_color_select_toolbar);

        //draw toolbar
        pencilView = (MuteImageView) findViewById(R.id.whiteboard_cell_pencil);
        markerView = (MuteImageView) findViewById(R.id.whiteboard_cell_marker);
        eraserView = (MuteImageView) findViewById(R.id.whiteboard_cell_eraser);

        //clear confirm view
        clearConfirmView = findViewById(R.id.white_board_clear_all_confirm_view);

        //mask view
        maskView = findViewById(R.id.mask_view);

        //drawing tool clicks
        pencilView.setOnClickListener(new PencilClickListener(this));
        markerView.setOnClickListener(new MarkerClickListener(this));
        eraserView.setOnClickListener(new EraserClickListener(this));

        //clear
        clearButton = (ImageButton) findViewById(R.id.whiteboard_cell_clear);
        clearButton.setOnClickListener(new ClearClickListener(this));
        
        
        //color select
        colorSelectButton = (ImageButton) findViewById(R.id.whiteboard_color_select);
        colorSelectButton.setOnClickListener(new ColorSelectClickListener(this));

        yellowColorButton = (ImageButton) findViewById(R.id.whiteboard_color_yellow);
        yellowColorButton.setOnClickListener(new YellowColorClickListener(this));

        blackColorButton = (ImageButton) findViewById(R.id.whiteboard_color_black);
        blackColorButton.setOnClickListener(new BlackColorClickListener(this));

        blueColorButton = (ImageButton) findViewById(R.id.whiteboard_color_blue);
        blueColorButton.setOnClickListener(new BlueColorClickListener(this));

        redColorButton = (ImageButton) findViewById(R.id.whiteboard_color_red);
        redColorButton.setOnClickListener(new RedColorClickListener(this));

        backColorButton = findViewById(R.id.whiteboard_color_back);
        backColorButton.setOnClickListener(new BackColorClickListener(this));


        //cancel clear
        findViewById(R.id.clear_white_board_cancel_button).setOnClickListener(new CancelClearClickListener(this));

        //confirm clear
        findViewById(R.id.clear_white_board_confirm_button).setOnClickListener(new ConfirmClearButtonClickListener(this));

        // Starting pen color; the same value BlueColorClickListener applies.
        boardView.setPenColor(BLUE_COLOR);
    }
    
    private static final int CLEAR_CONFIRM_WIDTH = 400;
    private static final int CLEAR_CONFIRM_HEIGHT = 750;

    private static final int CLEAR_CONFIRM_TOP = 25;
    private static final int TITLE_TOP = 90;
    private static final int COLOR_BUTTON_WIDTH = 94;

    private static final int TOOLBAR_WIDTH = 550;
    private static final int TOOLBAR_HEIGHT = 110;
    private static final int TOOLBAR_ITEM_HEIGHT = 110;
    private static final int TOOLBAR_BOTTOM_MARGIN = 18;
    private static final int SMALL_GAP = 15;
    private static final int FIRST_BUTTON_LEFT = 35;
    private static final int BUTTON_OFFSET = 102;

    /**
     * Places the confirmation view at the right edge with MARGIN to spare: for r = 1920, clearLeft
     * = 1920 - 400 - 25 = 1495, so it spans 1495 to 1895 across and 25 to 775 down. Its children
     * get fixed coordinates relative to the view.
     */
    private void layoutClearConfirm(int l, int t, int r, int b) {
        int clearLeft = r - CLEAR_CONFIRM_WIDTH - MARGIN;
        clearConfirmView.layout(clearLeft, CLEAR_CONFIRM_TOP, clearLeft + CLEAR_CONFIRM_WIDTH,
                CLEAR_CONFIRM_TOP + CLEAR_CONFIRM_HEIGHT);

        //title
        findViewById(R.id.clear_white_board_title).layout(140, TITLE_TOP, 540,
                TITLE_TOP + 50);

        //content
        findViewById(R.id.clear_white_board_content).layout(50, 200, 350,
                200 + 200);

        int buttonTop = 548;

        findViewById(R.id.clear_white_board_cancel_button)
                .layout(45, buttonTop, 179, buttonTop + 164);
        findViewById(R.id.clear_white_board_confirm_button)
                .layout(245, buttonTop, 379, buttonTop + 164);

        // Captions for both buttons start at 548 + 144 = 692 and end at 721.
        int below = buttonTop + 144;
        findViewById(R.id.clear_white_board_cancel_title).layout(45, below, 179,
                below + 29);

        findViewById(R.id.clear_white_board_confirm_title).layout(245, below, 379,
                below + 29);

    }

    private static final int RED_COLOR = 0xff6666;
    private static final int BLUE_COLOR = 0x2081bf;
    private static final int YELLOW_COLOR = 0xffc766;
    private static final int BLACK_COLOR = 0x181818;

    
    /**
     * Centers a 550-wide toolbar horizontally and sets its bottom 18 above the bottom edge: with l
     * = 0, r = 1920 and b = 1080 it spans 685 to 1235 across and 952 to 1062 down.
     */
    private void layoutToolbar(int l, int t, int r, int b) {
        int toolBarLeft = (l + r - TOOLBAR_WIDTH) / 2;
        int toolBarRight = toolBarLeft + TOOLBAR_WIDTH;
        int drawBottom = b - TOOLBAR_BOTTOM_MARGIN;
        int drawTop = drawBottom - TOOLBAR_HEIGHT;

        drawToolbar.layout(toolBarLeft, drawTop, toolBarRight, drawBottom);

        // Both toolbars get the same rectangle, so showWhiteboardToolBar swaps one for the other
        // in place.
        colorSelectToolbar.layout(toolBarLeft, drawTop, toolBarRight, drawBottom);

        // Tool and color buttons use coordinates relative to their toolbar, each taking the full
        // 110 item height.
        pencilView.layout(FIRST_BUTTON_LEFT, 0, FIRST_BUTTON_LEFT + 66,
                TOOLBAR_ITEM_HEIGHT);

        markerView.layout(116, 0, 192,
                TOOLBAR_ITEM_HEIGHT);

        eraserView.layout(207, 0, 207 + BUTTON_OFFSET,
                TOOLBAR_ITEM_HEIGHT);

        clearButton.layout(324, 0, 324 + BUTTON_OFFSET,
                TOOLBAR_ITEM_HEIGHT);

        colorSelectButton
                .layout(441, 0, 441 + COLOR_BUTTON_WIDTH, TOOLBAR_ITEM_HEIGHT);


        // Five color-row buttons sit side by side, 94 wide each, from 25 to 495.
        yellowColorButton.layout(25, 0, 119, TOOLBAR_ITEM_HEIGHT);

        blackColorButton.layout(119, 0, 119 + 94, TOOLBAR_ITEM_HEIGHT);

        blueColorButton.layout(213, 0, 213 + 94, TOOLBAR_ITEM_HEIGHT);

        redColorButton.layout(307, 0, 307 + 94, TOOLBAR_ITEM_HEIGHT);

        backColorButton.layout(401, 0, 401 + 94, TOOLBAR_ITEM_HEIGHT);
        
    }

    /**
     * Returns the whole cell, toolbars included, whereas getPreviewView returns only the drawing
     * surface, which is null after release.
     */
    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void setLayoutInfo(SDKLayoutInfo layoutInfo) {
        
    }

    @Override
    public SDKLayoutInfo getLayoutInfo() {
        return null;
    }

    @Override
    public View getPreviewView() {
        return this.boardView;
    }

    @Override
    public int getIndex() {
        return -1;
    }
    
    /**
     * Three outcomes: visible with colorSelecting shows only the color toolbar, visible without it
     * shows only the drawing toolbar, and false hides both. Returns early if either toolbar was
     * not found.
     */
    public void showWhiteboardToolBar(boolean isVisible) {
        if (drawToolbar == null || colorSelectToolbar == null) {
            return;
        }
        L.i(TAG, "showWhiteboardToolBar " + isVisible + " colorSelecting " + colorSelecting);
        if (isVisible && colorSelecting) {
            drawToolbar.setVisibility(GONE);
            colorSelectToolbar.setVisibility(VISIBLE);
        } else if (isVisible && !colorSelecting) {
            drawToolbar.setVisibility(VISIBLE);
            colorSelectToolbar.setVisibility(GONE);
        } else {
            drawToolbar.setVisibility(GONE);
            colorSelectToolbar.setVisibility(GONE);
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Muted shows the rect overlay; unmuted makes it INVISIBLE rather than GONE, so it keeps its
     * layout space.
     */
    @Override
    public void setMuted(boolean muted) {
        if (rectView == null) {
            return;
        }

        if (muted) {
            rectView.setVisibility(VISIBLE);
        } else {
            rectView.setVisibility(INVISIBLE);
        }
    }

    public boolean isBoardEnabled() {
        return this.enabled;
    }

    public void setBoardEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void setBoardContent(String content) {
        if (boardView != null) {
            boardView.setContent(content);
        }
    }

    /**
     * Detaches the drawing surface and drops the reference; afterwards the calls that null-check
     * boardView become no-ops.
     */
    @Override
    public void release() {
        if (boardView != null) {
            this.removeView(boardView);
            boardView = null;
        }
    }

    @Override
    public void reset() {
        boardView.reset();
    }

    /**
     * Parses WIDTHxHEIGHT, so "1280x720" gives 1280 and 720. Any parse failure, such as "1280"
     * alone (strs[1] out of range) or non-digits, sets both values to 1024x768. A null size throws
     * at split, before the try.
     */
    public void setBoardSize(String size) {
        String[] strs = size.split("x");
        int w;
        int h;
        try {
            w = Integer.parseInt(strs[0]);
            h = Integer.parseInt(strs[1]);
        } catch (Exception e) {
            w = 1024;
            h = 768;
        }

        boardWidth = w;
        boardHeight = h;

        if (boardView != null) {
            boardView.setBoardSize(w, h);
        }
    }

    public void clear() {
        reset();
    }

    public void onStateChanged(boolean isConfigChange) {

    }

    /**
     * Same steps as the clear confirm listeners: refresh the board, then hide the confirmation
     * view.
     */
    @Override
    public void refresh() {
        boardView.refresh();
        hideClearConfirm();
    }

    public void redrawBoard() {
        if (boardView != null) {
            boardView.redraw();
        }
    }

    public void onVisibilityChanged(boolean isVisible) {

    }

    public void setDrawingText(String drawingText) {
        if (boardView != null) {
            boardView.setDrawingText(drawingText);
        }
    }

    /**
     * Maps a cell-relative event into board coordinates by subtracting half the size difference,
     * using integer division: a 1200-wide cell around a 1024-wide board gives an offset of 88, so
     * x = 100 becomes 12.
     */
    public void handleTouch(MotionEvent event) {
        L.i(TAG, "onTouch event: " + event.toString());
        if (boardView != null) {

            float x = event.getX();
            float y = event.getY();

            x -= (getWidth() - boardView.getWidth()) / 2;
            y -= (getHeight() - boardView.getHeight()) / 2;

            // Leaving the board ends the stroke once with ACTION_UP at the last in-bounds point;
            // later outside events are dropped.
            if (x < 0 || x > boardView.getWidth() || y < 0 || y > boardView.getHeight()) {
                if(!outsideBounds) {
                    boardView.handleTouch(MotionEvent.ACTION_UP, touchX, touchY);
                }
                outsideBounds = true;
                return;
            }
            touchX = x;
            touchY = y;
            
            // On re-entry, a move or down event starts a new stroke with ACTION_DOWN at the entry
            // point, while any other action only clears the flag; in both cases this event is not
            // forwarded as it is.
            if(outsideBounds) {
                if(MotionEvent.ACTION_MOVE == event.getAction() || event.getAction() == MotionEvent.ACTION_DOWN) {
                    boardView.handleTouch(MotionEvent.ACTION_DOWN, x, y);
                }
                outsideBounds = false;
                return;
            }
            
            boardView.handleTouch(event.getAction(), x, y);
        }
    }

    public void setBoardListener(BoardListener listener) {
        if (boardView != null) {
            boardView.setBoardListener(listener);
        }
    }

    public void setWhiteBoardListener(WhiteBoardListener whiteBoardListener) {
        this.listener = whiteBoardListener;
    }
    
    private FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Consumes the event only while the mask view is visible and otherwise returns false; drawing
     * on the board is driven through handleTouch, not this method.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        L.i(TAG, "onTouchEvent " + event.toString());
        return maskView.getVisibility() == VISIBLE;
    }
}
