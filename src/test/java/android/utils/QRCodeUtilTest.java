package android.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeUtilTest {

    /**
     * Reads the code back as a scanner would see it on a white screen: the transparent cells
     * show the background.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int quiet = w / 4;
        int side = w + 2 * quiet;
        int[] screen = new int[side * (h + 2 * quiet)];
        java.util.Arrays.fill(screen, 0xffffffff);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                screen[(y + quiet) * side + x + quiet] = (p >>> 24) == 0 ? 0xffffffff : p;
            }
        }
        RGBLuminanceSource source = new RGBLuminanceSource(side, h + 2 * quiet, screen);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void profileCodeSizedToTheScreenReadsBackWithNonLatinText() throws Exception {
        String content = "owner=13800000000&name=小度之家";
        Bitmap bitmap = new QRCodeUtil().encodeString(RuntimeEnvironment.getApplication(), content);
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
        assertEquals(content, decode(bitmap));
    }

    @Test
    public void codeOfRequestedSizeReadsBack() throws Exception {
        String content = "http://www.example.com/app/download";
        Bitmap bitmap = new QRCodeUtil().encodeString(content, 240);
        assertEquals(240, bitmap.getWidth());
        assertEquals(content, decode(bitmap));
    }
}
