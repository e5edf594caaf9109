package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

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

    @Test
    public void sentAndReceivedVideoRowsShowInTheChatList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListAdapter adapter = new MessageListAdapter(activity, new MessageAdapterDelegate() {
            @Override
            public void messageAdapterDidResendMessageAtIndex(int index) {
            }

            @Override
            public void messageAdapterDidClickImageAtIndex(int i, View view) {
            }

            @Override
            public void messageAdapterDidUpdateMessageLocalPath(BaseMessage message) {
            }

            @Override
            public void messageAdapterDidClickAudioMessage(AudioMessage message) {
            }
        });
        BaseMessage sent = new BaseMessage();
        sent.type = 4;
        sent.isAuthor = true;
        adapter.addMessage(sent);
        BaseMessage received = new BaseMessage();
        received.type = 4;
        adapter.addMessage(received);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        // After a change, as when a message arrives, the list's recycler takes the rows back.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            adapter.notifyDataSetChanged();
        }

        assertEquals(2, list.getChildCount());
    }
}
