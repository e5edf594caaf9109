package com.valvirex.vulture.activity.main;

/**
 * One row of {@link AlbumEventsView}: the address of the picture to show.
 */
public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
