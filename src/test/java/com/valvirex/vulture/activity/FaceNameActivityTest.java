package com.valvirex.vulture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.utils.AlertUtil;
import com.eldeza.xiaodu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceNameActivityTest {

    private FaceNameActivity activity;
    private EditText input;

    @Before
    public void setUp() {
        // MobileApplication.initApp does this in the app
        AlertUtil.init(RuntimeEnvironment.getApplication());
        // the call service is not part of these checks: binding it fails as on a device without it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("Mia")));
        activity = Robolectric.buildActivity(FaceNameActivity.class, intent).setup().get();
        input = (EditText) activity.findViewById(R.id.et_input_name);
    }

    @Test
    public void uniqueNameIsReturned() {
        input.setText("Leo");
        activity.findViewById(R.id.sure_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("Leo", Shadows.shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void nameInUseKeepsTheScreenOpen() {
        input.setText("Mia");
        activity.findViewById(R.id.sure_button).performClick();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void inputKeepsOnlyLettersAndTwentyCharacters() {
        input.setText("Leo");
        input.setText("Leo7");
        assertEquals("Leo", input.getText().toString());

        input.setText("abcdefghijklmnopqrstuvwxy");
        assertEquals("abcdefghijklmnopqrst", input.getText().toString());

        // whitespace is dropped as it is typed
        input.setText("Le o");
        assertEquals("Leo", input.getText().toString());
    }
}
