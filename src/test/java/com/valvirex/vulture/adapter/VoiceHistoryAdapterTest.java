package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.eldeza.xiaodu.R;
import com.valvirex.vulture.rest.model.entity.VoiceHistoryEntity;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceHistoryAdapterTest {

    private static VoiceHistoryEntity entry(long id, long time) {
        VoiceHistoryEntity entity = new VoiceHistoryEntity();
        entity.id = id;
        entity.userCreateTime = time;
        entity.textInfo = "answer " + id;
        return entity;
    }

    @Test
    public void aReportedRowTurnsToClickedOnlyWhenFeedbackIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MobileApplication does this at start; the row's time label reads it.
        ContextUtil.setContext(activity.getApplication());
        final List<String> reports = new ArrayList<String>();
        VoiceHistoryAdapter adapter = new VoiceHistoryAdapter(activity, new VoiceHistoryListener() {
            @Override
            public void onVoiceFeedback(VoiceHistoryEntity entity, boolean positive) {
            }

            @Override
            public void onIncorrectReport(long time, int type, String reportText) {
                reports.add(time + "/" + type + "/" + reportText);
            }
        });
        adapter.addHistory(Arrays.asList(entry(1, 100)));
        adapter.addHistory(Arrays.asList(entry(2, 50), entry(3, 60)));
        assertEquals(50, adapter.getLatestTime());
        assertEquals(1, adapter.getItem(2).id);
        FrameLayout parent = new FrameLayout(activity);

        View first = adapter.getView(0, null, parent);
        first.findViewById(R.id.tv_head_incorrect).performClick();
        View second = adapter.getView(1, null, parent);
        second.findViewById(R.id.tv_incorrect).performClick();
        assertEquals(Arrays.asList("2/1/answer 2", "3/2/answer 3"), reports);

        adapter.dropPendingFeedback();
        adapter.markFeedbackGiven();

        assertEquals(1, adapter.getItem(0).feedbackFlag);
        assertEquals(0, adapter.getItem(1).feedbackFlag);
        first = adapter.getView(0, first, parent);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_incorrect_clicked).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_head_incorrect).getVisibility());
        second = adapter.getView(1, second, parent);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_incorrect).getVisibility());
    }
}
