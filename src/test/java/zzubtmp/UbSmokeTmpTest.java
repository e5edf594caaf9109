package zzubtmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.utils.ContextUtil;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UbSmokeTmpTest {
    @Test
    public void all() throws Exception {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        com.valvirex.android.utils.PreferenceStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
        StringBuilder out = new StringBuilder();
        for (String name : Files.readAllLines(Paths.get("/tmp/ub_acts.txt"))) {
            try {
                Class<? extends Activity> c = Class.forName(name).asSubclass(Activity.class);
                Robolectric.buildActivity(c).setup();
                out.append("OK ").append(name).append('\n');
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                out.append("FAIL ").append(name).append(" : ").append(r).append('\n');
                for (StackTraceElement e : r.getStackTrace()) {
                    if (e.getClassName().startsWith("com.valvirex") || e.getClassName().startsWith("com.fenletro") || e.getClassName().startsWith("android.utils")) {
                        out.append("    at ").append(e).append('\n');
                    }
                }
            }
        }
        Files.write(Paths.get("/tmp/ub_smoke.txt"), out.toString().getBytes());
    }
}
