package com.valvirex.android.rest.model;

/**
 * A counter posted on the bus: key and how many times it happened (1 unless given).
 */
public class StatIncrease {

    private String key;
    private int count;

    public StatIncrease(String key) {
        this(key, 1);
    }

    public StatIncrease(String key, int count) {
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "StatIncrease{key=" + key + ", count=" + count + "}";
    }
}
