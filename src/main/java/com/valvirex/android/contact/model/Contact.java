package com.valvirex.android.contact.model;

/**
 * A name as the dial pad search sees it: the name, the keypad digits of its characters (one per
 * character) and the part of the name that the last search matched.
 */
public class Contact {

    private final String name;
    private String keypadDigits;
    private final StringBuffer matchKeywords = new StringBuffer();

    public Contact(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    /**
     * Null until CallRecordStat.record or a search has worked them out.
     */
    public String getKeypadDigits() {
        return keypadDigits;
    }

    public void setKeypadDigits(String keypadDigits) {
        this.keypadDigits = keypadDigits;
    }

    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }
}
