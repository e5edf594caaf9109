package com.valvirex.android.stat.record;

import com.valvirex.android.contact.model.Contact;

/**
 * Prepares call record contacts for the dial pad search: each character of the name is given the
 * digit of its key on a phone keypad (letters by the letters printed on the keys, digits as
 * themselves, anything else a space that no typed digit matches).
 */
public final class CallRecordStat {

    private static final String KEYS = "22233344455566677778889999";

    private CallRecordStat() {
    }

    public static void record(Contact contact) {
        if (contact != null && contact.getKeypadDigits() == null) {
            contact.setKeypadDigits(toKeypadDigits(contact.getName()));
        }
    }

    public static String toKeypadDigits(String name) {
        StringBuilder digits = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = Character.toLowerCase(name.charAt(i));
            if (c >= 'a' && c <= 'z') {
                digits.append(KEYS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                digits.append(c);
            } else {
                digits.append(' ');
            }
        }
        return digits.toString();
    }
}
