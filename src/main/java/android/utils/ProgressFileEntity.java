/*
 * Sends a file as an HTTP entity and reports upload progress as a percentage. writeTo wraps the
 * target stream in an OutputStreamProgress whose callback passes getProgress to the listener.
 */
package android.utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

public class ProgressFileEntity extends FileEntity {
    public interface ProgressListener {
        void onProgress(int progress);
    }

    private OutputStreamProgress outstream;
    private ProgressListener progressListener;

    public ProgressFileEntity(final File file, final String contentType, ProgressListener progressListener) {
        super(file, contentType);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A new wrapper is made on every call, so a repeated write counts from zero again.
        this.outstream = new OutputStreamProgress(outstream, new OutputStreamProgress.ProgressCallback() {

            @Override
            public void onWrite() {
                if (progressListener != null) {
                    progressListener.onProgress(getProgress());
                }
            }

        });
        super.writeTo(this.outstream);
    }

    public int getProgress() {
        int progress = 0;
        if (outstream != null) {
            long total = getContentLength();
            if (total > 0) {
                // The multiplication runs in long before dividing, so 512 of 2048 bytes gives 25;
                // the result is 0 before the first writeTo or when the length is not positive.
                progress = (int) (100 * outstream.getWrittenLength() / total);
            }
        }
        return progress;
    }
}
