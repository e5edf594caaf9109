package com.valvirex.android.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The loader reads a local picture on its worker and puts it into each view that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalBitmapLoaderTest {

    @Test
    public void twoViewsAskingForOnePictureBothShowIt() throws Exception {
        File file = File.createTempFile("cover", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String path = file.getAbsolutePath();
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());

        LocalBitmapLoader loader = new LocalBitmapLoader();
        loader.display(path, first, 0);
        loader.display(path, second, 0);
        for (int i = 0; i < 500 && !(shows(first) && shows(second)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(loader.getCachedBitmap(path));
        assertTrue(shows(second));
        assertTrue("the first view keeps its placeholder", shows(first));
        loader.release();
    }

    private static boolean shows(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }
}
