package com.valvirex.vulture.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over sections: each section is one header of type H followed by its
 * items of type T. setSections takes parallel lists, header i heading items i.
 */
public abstract class HeaderRecyclerAdapter<H, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private final List<H> headers = new ArrayList<H>();
    private final List<List<T>> sections = new ArrayList<List<T>>();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, H item);

    public void setSections(List<H> headers, List<List<T>> sections) {
        this.headers.clear();
        this.headers.addAll(headers);
        this.sections.clear();
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    /**
     * Removes the first occurrence of item from its section; the header stays even when its
     * section becomes empty.
     */
    public void removeItem(T item) {
        for (List<T> section : sections) {
            if (section.remove(item)) {
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Returns the header (as H) or the item (as T) shown at position.
     */
    private Object getEntry(int position) {
        for (int i = 0; i < sections.size(); i++) {
            if (position == 0) {
                return headers.get(i);
            }
            position--;
            List<T> section = sections.get(i);
            if (position < section.size()) {
                return section.get(position);
            }
            position -= section.size();
        }
        throw new IndexOutOfBoundsException();
    }

    public boolean isHeader(int position) {
        for (int i = 0; i < sections.size(); i++) {
            if (position == 0) {
                return true;
            }
            position -= 1 + sections.get(i).size();
            if (position < 0) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (List<T> section : sections) {
            count += 1 + section.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent) : onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            onBindHeaderViewHolder(holder, (H) getEntry(position));
        } else {
            onBindViewHolder(holder, (T) getEntry(position));
        }
    }
}
