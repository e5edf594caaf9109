package android.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeHandlerTest {

    static final class Recorder extends SafeHandler<List<Object>> {
        Recorder(List<Object> owner) {
            super(owner);
        }

        @Override
        public void handleMessage(List<Object> owner, Message msg) {
            owner.add(msg.what);
        }
    }

    @Test
    public void messagesReachTheOwnerGivenAtConstruction() {
        List<Object> owner = new ArrayList<>();
        Recorder handler = new Recorder(owner);
        handler.sendEmptyMessage(1006);
        handler.sendEmptyMessage(2001);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, owner.size());
        assertEquals(1006, owner.get(0));
        assertEquals(2001, owner.get(1));
    }
}
