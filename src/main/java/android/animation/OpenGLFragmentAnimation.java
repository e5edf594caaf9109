package android.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.OpenGLFragmentAnimationView;

/**
 * Plays a sprite sheet in an OpenGLFragmentAnimationView: the sheet has cols x rows cells, of
 * which the first frames are played row by row at the frame rate, loopCount times (0 or less:
 * until stopped). The region is the quad's four corners (x, y pairs) in normalized device
 * coordinates.
 */
public class OpenGLFragmentAnimation {
    private final OpenGLFragmentAnimationView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RectF region = new RectF(-1f, 1f, 1f, -1f);
    private Bitmap sheet;
    private int frameRate = 12;
    private int cols = 1;
    private int rows = 1;
    private int frames = 1;
    private int loopCount = 1;
    private int frame;
    private int loop;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (sheet == null) {
                return;
            }
            int cellW = sheet.getWidth() / cols;
            int cellH = sheet.getHeight() / rows;
            int col = frame % cols;
            int row = frame / cols;
            view.showFrame(sheet, new Rect(col * cellW, row * cellH, (col + 1) * cellW, (row + 1) * cellH), region);
            frame++;
            if (frame >= frames) {
                frame = 0;
                loop++;
                if (loopCount > 0 && loop >= loopCount) {
                    handler.postDelayed(clear, 1000L / frameRate);
                    return;
                }
            }
            handler.postDelayed(this, 1000L / frameRate);
        }
    };

    private final Runnable clear = new Runnable() {
        @Override
        public void run() {
            view.clear();
        }
    };

    public OpenGLFragmentAnimation(OpenGLFragmentAnimationView view) {
        this.view = view;
    }

    public void setRegion(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        region.set(Math.min(Math.min(x1, x2), Math.min(x3, x4)), Math.max(Math.max(y1, y2), Math.max(y3, y4)),
                Math.max(Math.max(x1, x2), Math.max(x3, x4)), Math.min(Math.min(y1, y2), Math.min(y3, y4)));
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = Math.max(1, frameRate);
    }

    public void setCells(int cols, int rows, int frames) {
        this.cols = Math.max(1, cols);
        this.rows = Math.max(1, rows);
        this.frames = Math.max(1, Math.min(frames, this.cols * this.rows));
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setDrawable(int resId) {
        sheet = BitmapFactory.decodeResource(view.getResources(), resId);
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(clear);
        frame = 0;
        loop = 0;
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(clear);
        view.clear();
    }

    public void destroy() {
        stop();
        sheet = null;
    }
}
