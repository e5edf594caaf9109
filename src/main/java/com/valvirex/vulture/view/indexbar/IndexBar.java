/*
 * Draws a vertical column of index labels, by default A to Z plus #, and turns touches on it into
 * selected-label callbacks for a list. Setting items sorts them through the IndexProcessor, lets
 * it build the label list and recomputes the row height. onMeasure, onDraw and onTouchEvent all
 * read that label list and row height. findPosition maps a label back to a list position shifted
 * by indexOffset. Sort mode and label list are read when items are set, so setStrictSort and
 * setUseCustomIndexes should be called before setItems.
 */
package com.valvirex.vulture.view.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.utils.DensityUtils;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class IndexBar extends View {

    private static final String TAG = "zxt/IndexBar";
    private Paint paint;
    /**
     * Holds either a fixed-size view over the static indexLabels array or a new ArrayList when
     * custom indexes are on. The Arrays.asList view cannot grow or shrink, and writes to it go
     * through to that shared array.
     */
    private List<String> indexDatas;
    private int viewWidth;
    private int viewHeight;
    /**
     * Pixel height of one label row, derived from the view height and the label count.
     */
    private int itemHeight;
    private int backgroundColor;
    private List<? extends IndexableItem> items;
    private OnIndexChangeListener listener;
    private boolean useStrictSort;
    private boolean useCustomIndexes;
    private IndexProcessor processor;
    private Logger logger = Logger.getLogger("IndexBar--");
    /**
     * item可索引位置的偏移值
     */
    private int indexOffset = 0;
    LinearLayoutManager layoutManager;
    TextView tipView;
    Rect textBounds = new Rect();

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void calculateItemHeight() {
        // Integer division drops the remainder. Example: height 600, padding 10 top and bottom,
        // and 27 labels give 580 / 27 = 21, leaving 13 pixels unused at the bottom. onSizeChanged
        // skips this call when the list is empty.
        itemHeight = (viewHeight - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
    }

    private void resetDrawing() {
    }

    public int getIndexOffset() {
        return indexOffset;
    }

    public IndexBar setTipView(TextView tipView) {
        this.tipView = tipView;
        return this;
    }

    /**
     * 是否使用自定义的indexes {@link IndexBar#initIndexDatas()}
     */
    public IndexBar setUseCustomIndexes(boolean useCustomIndexes) {
        // Replaces the label list at once, discarding labels built from earlier items, and does
        // not rebuild them.
        this.useCustomIndexes = useCustomIndexes;
        initIndexDatas();
        return this;
    }

    /**
     * 设置LinearLayoutManager
     */
    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * 数据源
     */
    public IndexBar setItems(List<? extends IndexableItem> items) {
        // The list is kept by reference and handed to the processor through updateData; the strict
        // flag and the current label list are read now, not later.
        this.items = items;
        updateData();
        logger.info("thread id :" + android.os.Process.myTid());
        logger.info("sort end");

        return this;
    }

    /**
     * 索引header的偏移值
     */
    public IndexBar setIndexOffset(int indexOffset) {
        this.indexOffset = indexOffset;
        return this;
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        backgroundColor = R.color.white_100;

        // Labels must exist before construction ends, because onMeasure and onDraw iterate them.
        // The default processor set below can be swapped later with setProcessor.
        initIndexDatas();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.sp2px(context, 9.0F));
        paint.setColor(ContextCompat.getColor(context, R.color.color_282828_60));
        setListener(new DefaultIndexListener(this));

        processor = new DefaultIndexProcessor();
    }

    private void initIndexDatas() {
        if (useCustomIndexes) {
            indexDatas = new ArrayList<>();
        } else {
            indexDatas = Arrays.asList(indexLabels);
        }
    }

    private void updateData() {
        // For null or empty items nothing is sorted or rebuilt, and the row height stays as it
        // was.
        if (items == null || items.isEmpty()) {
            return;
        }

        if (!useStrictSort) {
            processor.sortSimply(items);
        } else {

            // Strict sorting takes two calls in this order: prepareStrictSort, then sortStrictly.
            processor.prepareStrictSort(items);
            processor.sortStrictly(items);
        }
        // The processor fills indexDatas from the sorted items, so the row height is recalculated
        // afterwards for the new label count.
        processor.buildIndexDatas(items, indexDatas);

        calculateItemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingTop = getPaddingTop();
        for (int i = 0; i < indexDatas.size(); i++) {
            //竖向绘制indexDatas
            String indexValue = indexDatas.get(i);

            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centres each label in its row. Because top is negative and bottom positive, this
            // baseline puts the text's vertical midpoint at itemHeight / 2. Example: itemHeight
            // 30, top -10 and bottom 3 give 37 / 2 = 18.5, truncated to 18.
            int baseLineY = (int) ((itemHeight - metrics.bottom - metrics.top) / 2);

            //这个地方有2重偏移
            // 首先，baseLineY = 字体高+上下的 padding
            // baseLine就是字体的排版规则，其余部分全是上下padding
            canvas.drawText(indexValue, viewWidth / 2 - paint.measureText(indexValue) / 2,
                    baseLineY + itemHeight * i + paddingTop,
                    paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        //string dp的宽高
        int measureHeight = 0;
        int measureWidth = 0;
        for (int index = 0; index < indexDatas.size(); index++) {
            String text = indexDatas.get(index);
            //获取字的宽高
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Preferred width is the widest label's bounds, with no padding added.
            measureWidth = Math.max(textBounds.width(), measureWidth);
            measureHeight = Math.max(textBounds.height(), measureHeight);
        }
        // Preferred height is one row per label, each row being the tallest label's bound plus 9
        // dp converted by DensityUtils.dpToPx. Example: 27 labels, a tallest bound of 12 px and 27
        // px for the 9 dp give 39 * 27 = 1053 px.
        measureHeight = (DensityUtils.dpToPx(getContext(), 9) + measureHeight) * indexDatas
                .size();

        logger.info("measure height:" + String
                .valueOf(measureHeight) + "mIndexDatas size:" + String.valueOf(indexDatas.size()));
        // For both width and height, EXACTLY takes the parent's size, while AT_MOST and any other
        // mode cap the preferred size at the spec size.
        switch (wSpecMode) {
            case MeasureSpec.AT_MOST:
                logger.info("measureWidth:" + String.valueOf(measureWidth) + ",wSize:" + String
                        .valueOf(wSpecSize));
                measureWidth = Math.min(measureWidth, wSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                measureWidth = wSpecSize;
                break;
            default:
                measureWidth = Math.min(measureWidth, wSpecSize);
                break;
        }
        switch (hSpecMode) {
            case MeasureSpec.AT_MOST:
                measureHeight = Math.min(measureHeight, hSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                measureHeight = hSpecSize;
                break;
            default:
                measureHeight = Math.min(measureHeight, hSpecSize);
                break;
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        // While no labels exist the old row height is kept; otherwise rows are resized to the new
        // height.
        if (indexDatas == null || indexDatas.isEmpty()) return;
        calculateItemHeight();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press shows a white background and, having no break, falls through so the
                // press also selects a label.
                setBackgroundColor(Color.WHITE);
                // 继续按 ACTION_MOVE 处理选中的索引
            case MotionEvent.ACTION_MOVE:
                // Maps the touch Y to a row, and the cast truncates toward zero. Example:
                // paddingTop 10, itemHeight 20 and y 55 give 45 / 20 = 2.25, so row 2, which is C
                // with the default labels. Touches above or below the bar clamp to the first or
                // last label, so dragging past either end keeps reporting it.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= indexDatas.size()) {
                    index = indexDatas.size() - 1;
                }

                if (listener != null && index > -1 && index < indexDatas.size()) {
                    listener.onIndexSelected(index, indexDatas.get(index));
                }

                break;
            default:
                // Release, cancel and any other action end the gesture: the background is reset
                // and the listener is told once.
                setBackgroundResource(android.R.color.white);
                if (listener != null) {
                    listener.onTouchReleased();
                }
                break;
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 是否使用严格的排序方法。
     */
    public IndexBar setStrictSort(boolean strictSort) {
        this.useStrictSort = strictSort;
        return this;
    }

    public IndexProcessor getProcessor() {
        return processor;
    }

    public IndexBar setProcessor(IndexProcessor processor) {
        this.processor = processor;
        return this;
    }

    public boolean isStrictSort() {
        return useStrictSort;
    }

    public void setListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    public OnIndexChangeListener getListener() {
        return listener;
    }

    /**
     * 通过索引tag查找当前item中当前indexOffset实际位置的位置
     * 返回中已处理了header占位以及indexOffset
     *
     * @return tag所在位置
     */
    final int findPosition(String tag) {
        // Returns -1 when there are no items, when the tag is empty, or when no item carries the
        // tag.
        if (items == null || items.isEmpty()) {
            return -1;
        }

        if (TextUtils.isEmpty(tag)) {
            return -1;
        }

        //遍历得出position位置
        for (int index = 0; index < items.size(); index++) {
            if (tag.equals(items.get(index).getBaseIndexTag())) {
                // The first matching item wins. Example: tag C first found at item 5 with
                // indexOffset 2 returns 7.
                return index + getIndexOffset();
            }
        }

        return -1;
    }

    /**
     * Default labels are the 26 letters followed by #, 27 entries in all.
     */
    public static String[] indexLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "#"};
}
