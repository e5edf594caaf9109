package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.eldeza.xiaodu.R;
import com.valvirex.vulture.activity.business.message.model.AudioMessage;
import com.valvirex.vulture.activity.business.message.model.BaseMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListAdapterTest {

    @Test
    public void receivedVideoRowBindsAndReportsImageTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] tapped = {-1};
        MessageListAdapter adapter = new MessageListAdapter(activity, new MessageAdapterDelegate() {
            @Override
            public void messageAdapterDidResendMessageAtIndex(int index) {
            }

            @Override
            public void messageAdapterDidClickImageAtIndex(int i, View view) {
                tapped[0] = i;
            }

            @Override
            public void messageAdapterDidUpdateMessageLocalPath(BaseMessage message) {
            }

            @Override
            public void messageAdapterDidClickAudioMessage(AudioMessage message) {
            }
        });
        BaseMessage video = new BaseMessage();
        video.type = 4;
        adapter.addMessage(video);

        assertEquals(MessageListAdapter.TYPE_RECEIVE_VIDEO, adapter.getItemViewType(0));
        View row = adapter.getView(0, null, new FrameLayout(activity));
        row.findViewById(R.id.imageview).performClick();

        assertEquals(0, tapped[0]);
    }
}
