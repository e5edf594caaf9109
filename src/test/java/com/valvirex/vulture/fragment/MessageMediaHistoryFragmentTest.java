package com.valvirex.vulture.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.aidl.INemoCallService;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.eldeza.xiaodu.R;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;

/** The conversation's picture history shows each sent picture in its grid cell. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageMediaHistoryFragmentTest {

    public static class ChatActivity extends Activity implements ItemSelectListener {
        @Override
        public void onItemSelected(int id, View v, ImageMessage message) {
        }
    }

    @Test
    public void historyCellShowsThePicture() throws Exception {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sent.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MessageItem sent = new MessageItem();
        sent.type = 2;
        sent.localPath = picture.getPath();
        INemoCallService service = (INemoCallService) Proxy.newProxyInstance(INemoCallService.class.getClassLoader(),
                new Class<?>[]{INemoCallService.class},
                (proxy, method, args) -> method.getName().equals("getMessages") ? Collections.singletonList(sent) : null);

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        MessageMediaHistoryFragment fragment = new MessageMediaHistoryFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.loadHistory("1_8", service);
        ImageView cell = (ImageView) fragment.adapter.getView(0, null, fragment.gridView).findViewById(R.id.imageview);

        for (int i = 0; i < 50 && !shows(cell, 7); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(cell, 7));
    }

    private static boolean shows(ImageView view, int width) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
    }
}
