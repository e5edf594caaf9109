/*
 * Keeps the most recent location records in a circular array and merges consecutive records of the
 * same type by averaging their coordinates. head marks the oldest record and tail the next free
 * slot. One slot always stays empty, so head == tail means empty and tail + 1 == head means full.
 * getRecord and last read backward from tail, while toString walks forward from head.
 */
package com.baidu.location.engine;

// 环形缓冲区 - 存储定位记录的环形队列
class LocationRing {
    final LocationEngine engine;
    private int head;
    private LocationRecord[] records;
    private int tail;

    public LocationRing(LocationEngine engine) {
        this(engine, 5);
    }

    public LocationRing(LocationEngine engine, int capacity) {
        this.engine = engine;
        // The array has one extra slot, so the default capacity 5 allocates 6 slots and holds at
        // most 5 records.
        this.records = new LocationRecord[capacity + 1];
        this.head = 0;
        this.tail = 0;
    }

    // 与最后一条同类型时取两者平均值合并，否则追加（满时丢弃最旧的）
    public void insertRecord(LocationRecord record) {
        // Merging happens only when the ring is not empty, so last() never reads an empty slot
        // here. Repeated merges weight the newest record most: A, B and C of one type leave
        // ((A+B)/2+C)/2.
        if (this.head != this.tail) {
            LocationRecord lastRecord = this.last();
            if (lastRecord.getType() == record.getType()) {
                lastRecord.setLongitude((lastRecord.getLongitude() + record.getLongitude()) / 2.0d);
                lastRecord.setLatitude((lastRecord.getLatitude() + record.getLatitude()) / 2.0d);
                return;
            }
        }
        if (isFull()) {
            removeOldest();
        }
        appendRecord(record);
    }

    public boolean appendRecord(LocationRecord record) {
        if (!isFull()) {
            this.records[this.tail] = record;
            this.tail = (this.tail + 1) % this.records.length;
            return true;
        }
        return false;
    }

    public LocationRecord getRecord(int index) {
        // Index 0 is the newest record and 1 the one before it. Adding records.length keeps the
        // array index non-negative.
        return this.records[(((this.tail - 1) - index) + this.records.length) % this.records.length];
    }

    public boolean hasNearby(LocationRecord record) {
        // An empty ring accepts any record. Otherwise a record near the newest one passes. If the
        // newest is stable, nothing else is tried; if not, any stable record near the new one lets
        // it pass.
        if (!isEmpty()) {
            if (record.isNearby(last())) {
                return true;
            }
            if (last().isStable()) {
                return false;
            }
            for (int i = 0; i < size(); i++) {
                LocationRecord candidate = getRecord(i);
                if (candidate.isStable() && candidate.isNearby(record)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public LocationRecord last() {
        return this.records[((this.tail - 1) + this.records.length) % this.records.length];
    }

    public boolean isFull() {
        return (this.tail + 1) % this.records.length == this.head;
    }

    public boolean isEmpty() {
        return this.tail == this.head;
    }

    public boolean removeOldest() {
        if (this.head == this.tail) {
            return false;
        }
        this.head = (this.head + 1) % this.records.length;
        return true;
    }

    public int size() {
        // For example, with 6 slots, tail 1 and head 4 give (1-4+6)%6 = 3 records.
        return (this.tail - this.head + this.records.length) % this.records.length;
    }

    public String toString() {
        // Lists labels, then sources, then tags, each oldest first, with two spaces after each
        // group.
        String result = "";
        for (int i = 0; i < size(); i++) {
            result = result + this.records[(this.head + i) % this.records.length].label + ",";
        }
        String result2 = result + "  ";
        for (int i2 = 0; i2 < size(); i2++) {
            result2 = result2 + this.records[(this.head + i2) % this.records.length].source + ",";
        }
        String result3 = result2 + "  ";
        for (int i3 = 0; i3 < size(); i3++) {
            result3 = result3 + this.records[(this.head + i3) % this.records.length].tag + ",";
        }
        return result3 + "  ";
    }
}
