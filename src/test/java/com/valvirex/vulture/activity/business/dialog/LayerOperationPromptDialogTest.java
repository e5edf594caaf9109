package com.valvirex.vulture.activity.business.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.aidl.INemoCallService;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.eldeza.xiaodu.R;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.vulture.activity.business.WebPageActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayerOperationPromptDialogTest {

    /** Service calls the dialog makes, as "method args...". */
    private final List<String> calls = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private LayerOperationPromptDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new LayerOperationPromptDialog(activity);
        dialog.setServiceAIDL((INemoCallService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INemoCallService.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    return null;
                }));
        dialog.setActionListener(new LayerOperationPromptDialog.ActionListener() {
            @Override
            public void onGoAway() {
                events.add("goAway");
            }

            @Override
            public void onDispear() {
                events.add("disappear");
            }
        });
        LayerOperation operation = new LayerOperation();
        operation.setOperationId("op-7");
        operation.setUrl("https://example.com/event");
        dialog.setLayerOperation(operation);
        dialog.showDialog(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void cancellingReportsItMarksTheLayerReadAndCloses() {
        assertTrue(LayerOperationPromptDialog.globalIsShowing);

        dialog.findViewById(R.id.cancell_button).performClick();

        assertEquals(Arrays.asList("addContact [layer, cancelled, op-7]", "clearState"), calls);
        assertEquals(Arrays.asList("disappear"), events);
        assertFalse(dialog.isShowing());
        assertFalse(LayerOperationPromptDialog.globalIsShowing);
    }

    @Test
    public void tappingThePictureOpensTheEventPageAndThenLeaves() {
        long now = SystemClock.uptimeMillis();
        dialog.findViewById(R.id.newfeature_xctx).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(Arrays.asList("clearState", "addContact [layer, consumed, op-7]"), calls);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("webpageactivity.key.url").startsWith("https://example.com/event?"));
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("goAway"), events);
        assertFalse(dialog.isShowing());
    }
}
