package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.eldeza.xiaodu.R;
import com.valvirex.vulture.activity.common.MaxLimitListener;
import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.imageloader.ImageLoadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoChooseAdapterTest {

    static class Photo implements ImageLoadTask {
        final String day;
        boolean checked;

        Photo(String day) {
            this.day = day;
        }

        @Override
        public String getHeaderText() {
            return day;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean isChecked) {
            checked = isChecked;
        }

        @Override
        public void loadBigBitmap(View inputView, ImageLoadCallback callback) {
        }

        @Override
        public void loadThumbnail(View inputView, ImageLoadCallback callback) {
        }
    }

    private final List<Integer> limits = new ArrayList<Integer>();
    private PhotoChooseAdapter adapter;
    private FrameLayout parent;

    @Before
    public void setUp() {
        adapter = new PhotoChooseAdapter(RuntimeEnvironment.getApplication());
        adapter.setListener(new MaxLimitListener() {
            @Override
            public void onLimitReached(int max) {
                limits.add(max);
            }
        });
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
    }

    private List<Photo> load(String... days) throws InterruptedException {
        List<Photo> photos = new ArrayList<Photo>();
        for (String day : days) {
            photos.add(new Photo(day));
        }
        adapter.setPhotos(new ArrayList<ImageLoadTask>(photos));
        // The sections are built on a background thread and handed over on the main looper.
        for (int i = 0; i < 500 && adapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return photos;
    }

    private void tapCheckbox(int position) {
        View row = adapter.getView(position, null, parent);
        row.findViewById(R.id.item_checked_checkbox).performClick();
    }

    private View selectAll(int position) {
        View header = adapter.getHeaderView(position, null, parent);
        header.findViewById(R.id.photo_list_header_check_all).performClick();
        return adapter.getHeaderView(position, null, parent);
    }

    @Test
    public void onlyAdjacentPhotosOfOneDayShareAHeader() throws InterruptedException {
        load("Monday", "Monday", "Tuesday", "Monday");

        assertEquals(4, adapter.getCount());
        assertEquals(0, adapter.getHeaderId(0));
        assertEquals(0, adapter.getHeaderId(1));
        assertEquals(1, adapter.getHeaderId(2));
        assertEquals(2, adapter.getHeaderId(3));
    }

    @Test
    public void checkboxRefusesAPickBeyondTheLimitButAlwaysUnchecks() throws InterruptedException {
        List<Photo> photos = load("Monday", "Monday", "Monday");
        adapter.setMaxCount(2);

        tapCheckbox(0);
        tapCheckbox(1);
        tapCheckbox(2);

        assertTrue(photos.get(0).checked && photos.get(1).checked);
        assertFalse(photos.get(2).checked);
        assertEquals(1, limits.size());
        assertEquals(2, (int) limits.get(0));

        tapCheckbox(0);
        tapCheckbox(2);
        assertFalse(photos.get(0).checked);
        assertTrue(photos.get(2).checked);
    }

    @Test
    public void selectAllFillsTheDayUpToTheLimitAndTogglesBackWhenFull() throws InterruptedException {
        List<Photo> photos = load("Monday", "Tuesday", "Tuesday", "Tuesday");
        adapter.setMaxCount(3);
        tapCheckbox(0);

        View tuesday = selectAll(1);

        assertTrue(photos.get(1).checked && photos.get(2).checked);
        assertFalse(photos.get(3).checked);
        assertEquals(1, limits.size());
        assertFalse(tuesday.isSelected());

        tapCheckbox(0);
        tuesday = selectAll(1);
        assertTrue(photos.get(3).checked);
        assertTrue(tuesday.isSelected());

        selectAll(1);
        assertFalse(photos.get(1).checked || photos.get(2).checked || photos.get(3).checked);
    }
}
