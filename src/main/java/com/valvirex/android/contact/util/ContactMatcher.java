package com.valvirex.android.contact.util;

import com.valvirex.android.contact.model.Contact;
import com.valvirex.android.stat.record.CallRecordStat;

/**
 * Matches a name against digits typed on the dial pad.
 */
public final class ContactMatcher {

    private ContactMatcher() {
    }

    /**
     * True when the typed digits spell a run of the name's characters on the keypad (e.g. "526"
     * matches "Jane" by "Jan"). The matched run of the name is left in the contact's match
     * keywords; it is cleared when nothing matches.
     */
    public static boolean matches(Contact contact, String digits) {
        contact.getMatchKeywords().setLength(0);
        if (digits == null || digits.isEmpty()) {
            return false;
        }
        CallRecordStat.record(contact);
        int start = contact.getKeypadDigits().indexOf(digits);
        if (start < 0) {
            return false;
        }
        contact.getMatchKeywords().append(contact.getName(), start, start + digits.length());
        return true;
    }
}
