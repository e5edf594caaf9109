/*
 * Turns a string into a QR code bitmap with ZXing: guessAppropriateEncoding picks a character-set
 * hint, MultiFormatWriter builds a bit matrix with no quiet-zone margin, and each module is copied
 * into an ARGB_8888 pixel array. One overload sizes the square from half the shorter display side,
 * and the other takes the side in pixels. Both return null for null content or when ZXing throws
 * IllegalArgumentException.
 */
package android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.util.EnumMap;

public class QRCodeUtil {
    private static final int BLACK = -10534599;
    /**
     * The alpha byte is zero, so light modules in the first overload come out fully transparent.
     */
    private static final int WHITE = 0x00ffffff;
    private static final int PADDING_SIZE_MIN = 1;


    /**
     * Returns UTF-8 as soon as any char exceeds 0xFF, otherwise null so no CHARACTER_SET hint is
     * set and ZXing keeps its default; for example "abc" and "é" (0xE9) give null, while "中" gives
     * UTF-8.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    public Bitmap encodeString(Context context, String content) throws com.google.zxing.WriterException {
        //设置QRCode的大小和尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        int displayMin = displaySize.x < displaySize.y ? displaySize.x : displaySize.y;
        // Half the shorter screen side, so a 1080 by 1920 display gives 1080 >> 1 = 540 pixels
        // square.
        int imageSize = displayMin >> 1;
        if (content != null) {
            String contentsToEncode = content;
            String encoding = guessAppropriateEncoding(contentsToEncode);
            EnumMap<com.google.zxing.EncodeHintType, Object> hints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
            // 设置QRCode字符编码
            if (encoding != null) {
                hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, encoding);
            }
            // 设置QR码白色padding大小为0
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 0);
            // 生成BitMatrix
            com.google.zxing.common.BitMatrix result = null;
            try {
                result = new com.google.zxing.MultiFormatWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, imageSize, imageSize, hints);
                // The size is read back from the matrix rather than taken as imageSize, so the
                // pixel array always matches what the writer returned.
                int width = result.getWidth();
                int height = result.getHeight();
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        // Row-major fill: pixel (x, y) lands at y * width + x, which matches the
                        // stride of width passed to setPixels.
                        pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            } catch (IllegalArgumentException iae) {
                return null;
            }
        }
        return null;
    }

    /**
     * 生成二维码
     *
     * @param content           二维码内容
     * @param reqHeightInPixels 二维码Bitmap的宽高
     * @return 二维码Bitmap，内容为null或无法编码时为null
     * @throws com.google.zxing.WriterException 编码失败时
     */
    public Bitmap encodeString(String content, int reqHeightInPixels) throws com.google.zxing.WriterException {
        if (content == null) {
            return null;
        }
        Bitmap bitmap = null;
        String encoding = guessAppropriateEncoding(content);
        EnumMap<com.google.zxing.EncodeHintType, Object> hints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
        // 设置QRCode字符编码
        if (encoding != null) {
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, encoding);
        }
        // 设置QR码白色padding大小为0
        hints.put(com.google.zxing.EncodeHintType.MARGIN, 0);
        // 生成BitMatrix
        com.google.zxing.common.BitMatrix result = null;
        try {
            result = new com.google.zxing.MultiFormatWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, reqHeightInPixels, reqHeightInPixels, hints);
            int width = result.getWidth();
            int height = result.getHeight();
            // Unlike the first overload, light modules are never written and keep the array's
            // default of 0, which in ARGB_8888 is transparent black.
            int[] pixels = new int[width * height];
            boolean isDraw = false;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (result.get(x, y)) {// get()函数用于判断坐标上的色块是否被填充
                        if (!isDraw) {
                            isDraw = true;
                        }
                        pixels[y * width + x] = BLACK;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (IllegalArgumentException iae) {
            return null;
        }
    }
}
