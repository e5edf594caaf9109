package com.valvirex.vulture.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.eldeza.xiaodu.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.activity.business.message.HorizontalListView;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The chat's picture strip: a ticked picture keeps its cell's width, the others stay in sight. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSelectImageFragmentTest {

    @Test
    public void aTickedPictureKeepsItsCellWidth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.setContext(app);
        shadowOf(app).declareActionUnbindable(IntentActions.Service.getNemoService());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageSelectImageFragment fragment = new MessageSelectImageFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        HorizontalListView strip = (HorizontalListView) fragment.getView().findViewById(R.id.gallery_listview);
        MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA});
        for (int id = 1; id <= 3; id++) {
            File picture = new File(app.getFilesDir(), id + ".png");
            picture.createNewFile();
            pictures.addRow(new Object[]{id, 0, picture.getPath()});
        }
        ((ImageGridAdapter) strip.getAdapter()).onLoadFinished(new Loader<Cursor>(activity), pictures);
        shadowOf(Looper.getMainLooper()).idle();

        strip.getChildAt(0).findViewById(R.id.check_imageview).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int cellWidth = Math.round(100 * app.getResources().getDisplayMetrics().density);
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(cellWidth, strip.getChildAt(i).getWidth());
        }
        assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.photo_mask).getVisibility());
    }
}
