package com.valvirex.vulture.view.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that shows the items of a StickyHeaderProvider adapter in sections: each section
 * starts on a new row with its header, which spans the row, and the last row of a section is
 * padded with empty cells. Item clicks reach the listener with the adapter's own positions;
 * header clicks reach the header listeners. Headers scroll with the grid.
 */
public class StickyGridHeadersGridView extends GridView {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FILLER = 2;

    private SectionAdapter sectionAdapter;
    private int numColumns = 1;
    private OnHeaderClickListener headerClickListener;
    private OnHeaderLongClickListener headerLongClickListener;
    private OnItemClickListener itemClickListener;

    public StickyGridHeadersGridView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
        setOnItemClickListener(itemClickListener);
    }

    public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener) {
        headerLongClickListener = listener;
        setOnItemClickListener(itemClickListener);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        if (numColumns > 0) {
            this.numColumns = numColumns;
            if (sectionAdapter != null) {
                sectionAdapter.rebuild();
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (sectionAdapter != null) {
            sectionAdapter.release();
        }
        if (adapter instanceof StickyHeaderProvider) {
            if (getNumColumns() > 0) {
                numColumns = getNumColumns();
            }
            sectionAdapter = new SectionAdapter(adapter);
            super.setAdapter(sectionAdapter);
        } else {
            sectionAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemClickListener = listener;
        if (listener == null && headerClickListener == null && headerLongClickListener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sectionAdapter == null) {
                    if (listener != null) {
                        listener.onItemClick(parent, view, position, id);
                    }
                    return;
                }
                Cell cell = sectionAdapter.cells.get(position);
                if (cell.type == TYPE_ITEM && listener != null) {
                    listener.onItemClick(parent, view, cell.position, id);
                } else if (cell.type == TYPE_HEADER && headerClickListener != null) {
                    headerClickListener.onHeaderClick(parent, view, sectionAdapter.headerId(cell.position));
                }
            }
        });
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (sectionAdapter == null || headerLongClickListener == null) {
                    return false;
                }
                Cell cell = sectionAdapter.cells.get(position);
                return cell.type == TYPE_HEADER
                        && headerLongClickListener.onHeaderLongClick(parent, view, sectionAdapter.headerId(cell.position));
            }
        });
    }

    /** One grid cell: an item or a header (both with the wrapped adapter's position), or a filler. */
    private static final class Cell {
        final int type;
        final int position;

        Cell(int type, int position) {
            this.type = type;
            this.position = position;
        }
    }

    /** Holds a header view and lets it draw across the whole row from the first cell. */
    private final class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int rowWidth = StickyGridHeadersGridView.this.getWidth() - getPaddingLeftOfGrid() - getPaddingRightOfGrid();
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            int height = 0;
            if (child != null) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(rowWidth, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    /**
     * An empty cell that is as tall as the first cell of its row: the grid takes a row's height
     * from its last cell, so a header or a short section's row would otherwise be 0 tall.
     */
    private static final class FillerCell extends View {
        View rowFirst;

        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowFirst != null ? rowFirst.getMeasuredHeight() : 0);
        }
    }

    private int getPaddingLeftOfGrid() {
        return getPaddingLeft();
    }

    private int getPaddingRightOfGrid() {
        return getPaddingRight();
    }

    /** Lays the wrapped adapter's items out in sections of whole rows. */
    private final class SectionAdapter extends BaseAdapter {
        final ListAdapter wrapped;
        final List<Cell> cells = new ArrayList<Cell>();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }

            @Override
            public void onInvalidated() {
                rebuild();
            }
        };

        SectionAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(observer);
            build();
        }

        void release() {
            wrapped.unregisterDataSetObserver(observer);
        }

        long headerId(int position) {
            return ((StickyHeaderProvider) wrapped).getHeaderId(position);
        }

        private void build() {
            cells.clear();
            int inRow = 0;
            for (int i = 0; i < wrapped.getCount(); i++) {
                if (i == 0 || headerId(i) != headerId(i - 1)) {
                    while (inRow % numColumns != 0) {
                        cells.add(new Cell(TYPE_FILLER, -1));
                        inRow++;
                    }
                    cells.add(new Cell(TYPE_HEADER, i));
                    inRow++;
                    while (inRow % numColumns != 0) {
                        cells.add(new Cell(TYPE_FILLER, -1));
                        inRow++;
                    }
                }
                cells.add(new Cell(TYPE_ITEM, i));
                inRow++;
            }
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            Cell cell = cells.get(position);
            return cell.type == TYPE_ITEM ? wrapped.getItem(cell.position) : null;
        }

        @Override
        public long getItemId(int position) {
            Cell cell = cells.get(position);
            return cell.type == TYPE_ITEM ? wrapped.getItemId(cell.position) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return cells.get(position).type != TYPE_FILLER;
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            Cell cell = cells.get(position);
            if (cell.type == TYPE_HEADER) {
                return wrapped.getViewTypeCount();
            }
            if (cell.type == TYPE_FILLER) {
                return wrapped.getViewTypeCount() + 1;
            }
            return wrapped.getItemViewType(cell.position);
        }

        /** The view of the cell that starts the row being made (the grid makes a row from its first cell). */
        private View rowFirst;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cell cell = cells.get(position);
            if (cell.type == TYPE_ITEM) {
                View item = wrapped.getView(cell.position, convertView, parent);
                if (position % numColumns == 0) {
                    rowFirst = item;
                }
                return item;
            }
            if (cell.type == TYPE_FILLER) {
                FillerCell filler = convertView instanceof FillerCell ? (FillerCell) convertView : new FillerCell(getContext());
                filler.rowFirst = rowFirst;
                filler.forceLayout(); // measured again, even when the grid reuses it
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            HeaderCell holder = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
            View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
            View header = ((StickyHeaderProvider) wrapped).getHeaderView(cell.position, old, holder);
            if (header != old) {
                holder.removeAllViews();
                holder.addView(header);
            }
            rowFirst = holder;
            return holder;
        }
    }
}
