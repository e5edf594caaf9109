package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.rest.model.resp.FeedbackModuleResp;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackSelModuleActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    @Test
    public void theModulesFromTheServerAreListedAndTheTappedOneIsReturned() {
        FeedbackSelModuleActivity activity = Robolectric.buildActivity(FeedbackSelModuleActivity.class).setup().get();

        RxBus.get().post("feedback_sidebar_about", new Gson().fromJson(
                "{\"tags\":[{\"id\":\"3\",\"tag\":\"Calls\"},{\"id\":\"9\",\"tag\":\"Album\"}]}", FeedbackModuleResp.class));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.select_list);
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name_tv);
        assertEquals("Album", row.getText().toString());

        list.performItemClick(null, 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(FeedbackSelModuleActivity.SEL_CODE, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("9", result.getStringExtra(FeedbackSelModuleActivity.SEL_MODULE_ID));
        assertEquals("Album", result.getStringExtra(FeedbackSelModuleActivity.SEL_MODULE_NAME));
        assertTrue(activity.isFinishing());
    }
}
