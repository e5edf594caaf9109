/*
 * A list that holds at most a fixed number of elements and drops the oldest when it overflows. Its
 * clear trims only the older half of the elements.
 */
package com.baidu.location.engine;

import java.util.ArrayList;

public class BoundedList<T> extends ArrayList<T> {
    private int capacity = 0;

    public BoundedList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(T obj) {
        synchronized (this) {
            // When the list is full, index 0 (the oldest) is removed first. A capacity-7 list
            // holding 7 items therefore still holds 7 after the add.
            if (size() == this.capacity) {
                remove(0);
            }
            // The indexed overload appends through ArrayList itself, so this call does not recurse
            // into the overridden add.
            add(size(), obj);
        }
        return true;
    }

    // 只丢弃较旧的一半，元素不多于 3 个时保留
    @Override
    public void clear() {
        synchronized (this) {
            if (size() > 3) {
                // With 7 items this removes 3 from the front and leaves the newest 4.
                int removeCount = size() / 2;
                while (true) {
                    int i = removeCount - 1;
                    if (removeCount <= 0) {
                        return;
                    }
                    remove(0);
                    removeCount = i;
                }
            }
        }
    }
}
