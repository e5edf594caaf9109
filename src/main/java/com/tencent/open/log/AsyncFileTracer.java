/*
 * Buffers formatted log lines in memory and writes them to a rolling log file on its own
 * background HandlerThread. Callers on any thread append to the active TextBuffer, and once its
 * character count reaches the configured buffer size a flush message is posted to the handler. On
 * the handler thread, flushPending swaps the two buffers under the object lock, so new lines go to
 * the other buffer while the full one is written. It then clears that buffer. The constructor
 * removes expired day directories and opens the writer, then starts the thread and builds the
 * handler; shutdown closes the writer and quits the thread.
 */
package com.tencent.open.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class AsyncFileTracer extends BaseTracer implements Handler.Callback {
    private RollingLogFile config;
    private File currentFile;
    /**
     * Set while a flush runs, so a flush that is already in progress is not started again.
     */
    private volatile boolean flushing;
    private Handler handler;
    private HandlerThread thread;
    /**
     * Two fixed buffers; activeBuffer and inactiveBuffer always point to opposite ones of these.
     */
    private volatile TextBuffer bufferA;
    private volatile TextBuffer bufferB;
    private volatile TextBuffer activeBuffer;
    private volatile TextBuffer inactiveBuffer;

    /**
     * Scratch array sized to the config buffer size, reused by every flush to write text in
     * chunks.
     */
    private char[] charBuffer;
    private FileWriter writer;

    public AsyncFileTracer(RollingLogFile config) {
        this(AppState.FILE_TRACER_LEVEL, true, FeedbackDialogListener.DEFAULT, config);
    }

    public AsyncFileTracer(int level, boolean enabled, FeedbackDialogListener formatter,
            RollingLogFile config) {
        super(level, enabled, formatter);
        this.flushing = false;
        setConfig(config);
        this.bufferA = new TextBuffer();
        this.bufferB = new TextBuffer();
        this.activeBuffer = this.bufferA;
        this.inactiveBuffer = this.bufferB;
        this.charBuffer = new char[config.getBufferSize()];

        config.cleanExpired();
        openWriter();
        // The thread takes its name and priority from the config.
        this.thread = new HandlerThread(config.getTag(),
                config.getThreadPriority());
        if (thread != null) {
            thread.start();
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler is created only once messages can be delivered.
        if (thread.isAlive() && thread.getLooper() != null) {
            this.handler = new Handler(thread.getLooper(), this);
        }
    }

    private void closeWriter() {
        try {
            if (this.writer != null) {
                writer.flush();
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void flushPending() {
        // Flushes run only on the tracer thread; calls from any other thread return without
        // writing.
        if (Thread.currentThread() != this.thread)
            return;
        if (flushing)
            return;
        flushing = true;
        // Swapping first means lines appended during the write land in the other buffer and are
        // kept for the next flush.
        swapBuffers();
        try {
            inactiveBuffer.writeTo(openWriter(), charBuffer);
        } catch (IOException e) {
        } finally {
            // Cleared whether or not the write succeeded, so lines from a failed write are
            // discarded.
            inactiveBuffer.clear();
        }
        flushing = false;
    }

    private Writer openWriter() {
        File newFile = getConfig().getCurrentFile();
        // open a new file if the current file has changed.
        if (newFile != null && !newFile.equals(currentFile)) {
            currentFile = newFile;
            closeWriter();
            try {
                writer = new FileWriter(currentFile, true);
            } catch (IOException e) {
                // A null result makes TextBuffer.writeTo write nothing.
                return null;
            }
        }
        return writer;
    }

    private void swapBuffers() {
        synchronized (this) {
            if (activeBuffer != bufferA) {
                activeBuffer = bufferA;
                inactiveBuffer = bufferB;
            } else {
                activeBuffer = bufferB;
                inactiveBuffer = bufferA;
            }
        }
    }

    protected void append(String text) {
        this.activeBuffer.append(text);
        // For example, with a size of 4096, appended lines accumulate until their combined length
        // reaches 4096, and then a flush is requested.
        if (activeBuffer.getLength() >= getConfig().getBufferSize()) {
            scheduleFlush();
        }
    }

    @Override
    protected void print(int level, Thread thread, long time, String tag,
            String msg, Throwable tr) {
        String text = getFormatter().format(level, thread, time, tag, msg, tr);
        append(text);
    }

    public void setConfig(RollingLogFile config) {
        this.config = config;
    }

    public RollingLogFile getConfig() {
        return config;
    }

    public void scheduleFlush() {
        // Removing pending requests first keeps at most one flush message queued.
        if (handler.hasMessages(TracerConstants.MSG_FLUSH)) {
            handler.removeMessages(TracerConstants.MSG_FLUSH);
        }
        handler.sendEmptyMessage(TracerConstants.MSG_FLUSH);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TracerConstants.MSG_FLUSH:
                flushPending();
                break;
            default:
                break;
        }
        return true;
    }

    public void shutdown() {
        closeWriter();
        thread.quit();
    }
}
