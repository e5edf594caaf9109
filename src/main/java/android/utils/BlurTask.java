package android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Blurs a bitmap off the main thread and hands the blurred copy to onPostExecute. The source is
 * left as it is; a null source gives null.
 */
public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

    protected final Context context;
    private final int radius;

    public BlurTask(Context context, float radius) {
        this.context = context;
        this.radius = Math.max(1, Math.round(radius));
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        if (bitmaps == null || bitmaps.length == 0 || bitmaps[0] == null) {
            return null;
        }
        return blur(bitmaps[0], radius);
    }

    /**
     * Two passes of a box blur (across, then down), each taking the mean of the 2r+1 pixels
     * around a pixel, with the edge pixels repeated.
     */
    static Bitmap blur(Bitmap source, int r) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxBlur(pixels, temp, w, h, r, 1, w);
        boxBlur(temp, pixels, h, w, r, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Blurs lines of length len; step is the index distance between neighbours on a line and
     * lineStep between the starts of two lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[start + clamp(i, len) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[start + clamp(i - r, len) * step];
                int entering = in[start + clamp(i + r + 1, len) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
