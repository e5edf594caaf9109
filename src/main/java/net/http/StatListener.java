package net.http;

/**
 * Receives one statistic (key and value) from the HTTP layer.
 */
public interface StatListener {

    void report(String key, String value);
}
