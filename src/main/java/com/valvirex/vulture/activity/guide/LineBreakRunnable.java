/*
 * Splits the name label over two roughly even lines when it already wraps to exactly two.
 */
package com.valvirex.vulture.activity.guide;

final class LineBreakRunnable implements Runnable {
    final GuideActivity activity;

    LineBreakRunnable(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void run() {// 两行时在文字中间附近插入换行符
        // getLineCount only reflects wrapping after layout, so this runs as a posted task; a
        // newline goes just before the middle, e.g. 20 characters puts it at index 8.
        if (activity.nameView.getLineCount() == 2) {
            String content = activity.nameView.getText()
                    .toString();
            StringBuffer strbuf = new StringBuffer(
                    content);
            strbuf.insert(content.length() / 2 - 2, "\n");
            activity.nameView.setText(strbuf.toString());
        }
    }
}
