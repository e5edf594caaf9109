package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.utils.activity.CameraActivity;
import com.valvirex.vulture.activity.FaceDetectionActivity;
import com.valvirex.vulture.activity.FaceNameActivity;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NemoSelectionActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    private static ActivityController<NemoSelectionActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NemoSelectionActivity.class)
                .putExtra(NemoSelectionActivity.KEY_DEVICE_ID, 8L);
        return Robolectric.buildActivity(NemoSelectionActivity.class, intent).setup();
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cancellingDetectionAfterTheScreenIsRecreatedPicksAPhotoAgain() {
        ActivityController<NemoSelectionActivity> controller = open();
        NemoSelectionActivity activity = controller.get();
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent().putExtra("key_image_path", "/sdcard/ann.jpg"));
        assertEquals(FaceNameActivity.class.getName(), nextStarted(activity));
        activity.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("name", "Ann"));
        assertEquals(FaceDetectionActivity.class.getName(), nextStarted(activity));

        activity = controller.recreate().get();
        activity.onActivityResult(5, Activity.RESULT_CANCELED, null);

        assertEquals(SingleChooseImageActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedGoesOnToTheName() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<NemoSelectionActivity> controller = open();
        NemoSelectionActivity activity = controller.get();
        activity.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("PICKING_WAY", 1));
        assertEquals(CameraActivity.class.getName(), nextStarted(activity));

        activity = controller.recreate().get();
        activity.onActivityResult(1, Activity.RESULT_OK, null);

        assertEquals(FaceNameActivity.class.getName(), nextStarted(activity));
    }
}
