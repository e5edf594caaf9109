package com.valvirex.vulture.activity.business.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;

import com.eldeza.xiaodu.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.rest.model.Classroom;
import com.valvirex.android.rest.model.mCourse;
import com.valvirex.vulture.utils.ContextUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassroomActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    private static void deliver(ClassroomActivity activity, Classroom classroom) throws Exception {
        activity.getMessenger().send(Message.obtain(null, 4117, 200, 0, classroom));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCoursesAreListedAndATappedOneIsPlayed() throws Exception {
        ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
        mCourse first = new mCourse();
        first.desc = "Counting";
        mCourse second = new mCourse();
        second.desc = "Colours";
        Classroom classroom = new Classroom();
        classroom.course_list = new ArrayList<>(Arrays.asList(first, second));

        deliver(activity, classroom);

        GridView grid = (GridView) activity.findViewById(R.id.class_room_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassroomPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Colours", ((mCourse) player.getSerializableExtra("ClassroomPlayer")).desc);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyClassroomClosesTheScreen() throws Exception {
        ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
        Classroom classroom = new Classroom();
        classroom.course_list = new ArrayList<>();

        deliver(activity, classroom);

        assertTrue(activity.isFinishing());
    }
}
