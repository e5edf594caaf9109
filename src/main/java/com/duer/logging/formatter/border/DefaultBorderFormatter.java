package com.duer.logging.formatter.border;

/**
 * Draws a box around the parts of one log.
 */
public class DefaultBorderFormatter {

    private static final String LINE = "────────────────────────────────────────────────────────";

    public String format(String[] segments) {
        StringBuilder builder = new StringBuilder("┌").append(LINE);
        for (int i = 0; i < segments.length; i++) {
            if (segments[i] == null || segments[i].length() == 0) {
                continue;
            }
            if (i > 0 && builder.length() > LINE.length() + 1) {
                builder.append("\n├").append(LINE);
            }
            for (String line : segments[i].split("\n")) {
                builder.append("\n│ ").append(line);
            }
        }
        return builder.append("\n└").append(LINE).toString();
    }
}
