/*
 * Base for tracers that holds a level bitmask, an enabled flag and a formatter. log forwards to
 * the subclass print only when the tracer is enabled and the message level passes the mask.
 */
package com.tencent.open.log;

public abstract class BaseTracer {
    private volatile int level = AppState.DEFAULT_TRACER_LEVEL;
    private volatile boolean enabled = true;
    private FeedbackDialogListener formatter = FeedbackDialogListener.DEFAULT;

    public BaseTracer() {
        this(AppState.DEFAULT_TRACER_LEVEL, true, FeedbackDialogListener.DEFAULT);
    }

    public BaseTracer(int i, boolean z, FeedbackDialogListener textFormatter) {
        setLevel(i);
        setEnabled(z);
        setFormatter(textFormatter);
    }

    public FeedbackDialogListener getFormatter() {
        return this.formatter;
    }

    public void setLevel(int i) {
        this.level = i;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    protected abstract void print(int i, Thread thread, long j, String str,
            String str2, Throwable th);

    public void setFormatter(FeedbackDialogListener textFormatter) {
        this.formatter = textFormatter;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void log(int level, Thread thread, long time, String tag,
            String text, Throwable tr) {
        // The check passes only if every bit of the message level is in the mask; for example, a
        // mask of 12 accepts levels 8 and 4 but rejects 2 and 16.
        if (isEnabled() && Flags.isSet(this.level, level)) {
            print(level, thread, time, tag, text, tr);
        }
    }
}
