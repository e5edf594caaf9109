package com.qq.taf.jce;

/**
 * Stand-in for the JCE (TAF) serialization library (not served): writes a struct's fields as
 * readable text, one "name: value" line each, indented by level.
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(byte value, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer displaySimple(byte value, boolean more) {
        sb.append(value);
        if (more) {
            sb.append('|');
        }
        return this;
    }
}
