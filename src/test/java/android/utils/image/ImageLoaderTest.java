package android.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();

    private String png(String name) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ImageLoadTask<ImageView> recorder() {
        return new ImageLoadTask<ImageView>() {
            @Override
            public void onLoaded(String key, ImageView view, Bitmap bitmap) {
                events.add("loaded " + new File(key).getName() + " " + bitmap.getWidth());
            }

            @Override
            public void onLoadFailed(String url, ImageView view) {
                events.add("failed " + url);
            }
        };
    }

    @Test
    public void aLocalImageReachesTheViewAndTheListener() throws Exception {
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String path = png("a.png");

        loader.displayImage(path, view, 0, recorder());
        waitFor(1);

        assertEquals("loaded a.png 4", events.get(0));
        assertNotNull(view.getDrawable());
        assertNotNull(loader.getCachedBitmap(path));
        assertEquals(path, loader.getCachedFilePath(path));
    }

    @Test
    public void aViewReusedForAnotherImageIgnoresTheOldOne() throws Exception {
        ImageLoader loader = ImageLoader.getInstance();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String first = png("first.png");
        String second = png("second.png");

        loader.display(first, view, 0, recorder());
        loader.display(second, view, 0, recorder());
        waitFor(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals("loaded second.png 4", events.get(0));
    }

    @Test
    public void aMissingImageIsReportedAsFailed() throws Exception {
        ImageLoader loader = ImageLoader.getInstance();
        String missing = new File(folder.getRoot(), "none.png").getPath();

        loader.loadImage(missing, (ImageView) null, 0, recorder());
        loader.displayImage("", new ImageView(RuntimeEnvironment.getApplication()), 0, recorder());
        waitFor(2);

        assertEquals("failed ", events.get(0));
        assertEquals("failed " + missing, events.get(1));
    }

    @Test
    public void aFileStoredAtTheCachedPathOfAUrlIsShownWithoutDownload() throws Exception {
        // The chat's image download stores the file where getCachedFilePath points.
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(RuntimeEnvironment.getApplication());
        String url = "https://portal.example/im/picture-1.png";
        String path = loader.getCachedFilePath(url);
        assertNotNull(path);
        new File(path).getParentFile().mkdirs();
        Files.copy(new File(png("stored.png")).toPath(), new File(path).toPath());

        loader.loadImage(url, (ImageView) null, 0, recorder());
        waitFor(1);

        assertEquals("loaded picture-1.png 4", events.get(0));
    }
}
