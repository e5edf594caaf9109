/*
 * Wraps another output stream so each write is forwarded unchanged, added to a running byte total
 * and then reported to an optional callback. Callers read the total through getWrittenLength,
 * while flush and close simply delegate.
 */
package android.utils;

import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamProgress extends OutputStream {
    public interface ProgressCallback {
        /**
         * Called after every write with no arguments, so a listener must call getWrittenLength
         * itself to learn the progress.
         */
        void onWrite();
    }

    private final OutputStream outstream;
    private ProgressCallback progressListener;
    /**
     * Volatile, so a thread polling getWrittenLength sees the latest total.
     */
    private volatile long bytesWritten = 0;

    public OutputStreamProgress(OutputStream out, ProgressCallback listener) {
        this.progressListener = listener;
        this.outstream = out;
    }

    private void fireProgressEvent() {
        if (this.progressListener != null) {
            this.progressListener.onWrite();
        }
    }

    @Override
    public void close() throws IOException {
        this.outstream.close();
    }

    @Override
    public void flush() throws IOException {
        this.outstream.flush();
    }

    public long getWrittenLength(){
        return bytesWritten;
    }

    @Override
    public void write(int b) throws IOException {
        // The count grows only after the delegate write returns, so a write that throws is not
        // counted and fires no event.
        this.outstream.write(b);
        this.bytesWritten += 1;
        fireProgressEvent();
    }

    @Override
    public void write(byte[] b) throws IOException {
        this.outstream.write(b);
        this.bytesWritten += b.length;
        fireProgressEvent();
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.outstream.write(b, off, len);
        this.bytesWritten += len;
        fireProgressEvent();
    }
}
