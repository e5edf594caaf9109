package android.utils;

/**
 * A name with a number beside it; SdcardUtil keeps a path and its size in bytes in it.
 */
class NamedTimestamp {
    private final String name;
    private final long timestamp;

    NamedTimestamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
