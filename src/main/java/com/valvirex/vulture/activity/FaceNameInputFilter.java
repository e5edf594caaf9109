package com.valvirex.vulture.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops whitespace as it is typed, since a face name holds none.
 */
final class FaceNameInputFilter implements InputFilter {
    final FaceNameActivity activity;

    FaceNameInputFilter(FaceNameActivity baseactivity) {
        activity = baseactivity;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(source.charAt(i));
            }
        }
        // null keeps the input as typed
        return kept;
    }
}
