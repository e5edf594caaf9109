package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.business.MultipleChooseImageActivity;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipleChooseImageAdapterTest {

    private MultipleChooseImageActivity activity;
    private MultipleChooseImageAdapter adapter;
    private FrameLayout parent;

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        AlertUtil.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        activity = Robolectric.buildActivity(MultipleChooseImageActivity.class).setup().get();
        adapter = (MultipleChooseImageAdapter) ((GridView) activity.findViewById(R.id.gridview)).getAdapter();
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION});
        for (int id = 100; id < 111; id++) {
            cursor.addRow(new Object[]{id, 0});
        }
        adapter.onLoadFinished(new Loader<Cursor>(activity), cursor);
        parent = new FrameLayout(activity);
    }

    private View checkOf(int position) {
        return adapter.getView(position, null, parent).findViewById(R.id.check_imageview);
    }

    @Test
    public void tappingCheckMarksSelectsImageIdsUpToNineAndUpdatesTheBadge() {
        assertEquals(11, adapter.getCount());
        for (int i = 0; i < 9; i++) {
            checkOf(i).performClick();
        }
        TextView badge = (TextView) activity.findViewById(R.id.badge_tv);
        assertEquals("9", badge.getText().toString());
        assertTrue(adapter.getSelectedItems().contains(100));
        assertTrue(activity.findViewById(R.id.send_tv).isEnabled());

        // the tenth pick is refused
        checkOf(9).performClick();
        assertEquals(9, adapter.getSelectedItems().size());
        assertFalse(adapter.getSelectedItems().contains(109));

        // a selected cell shows its mark and mask; tapping it again drops it
        View cell = adapter.getView(0, null, parent);
        assertTrue(cell.findViewById(R.id.check_imageview).isSelected());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.image_mask).getVisibility());
        cell.findViewById(R.id.check_imageview).performClick();
        assertFalse(adapter.getSelectedItems().contains(100));
        assertEquals("8", badge.getText().toString());
    }

    @Test
    public void selectionHandedInIsShownAndEmptyingItDisablesSending() {
        adapter.setSelectedItems(new int[]{105});
        assertTrue(checkOf(5).isSelected());
        assertFalse(checkOf(4).isSelected());

        checkOf(5).performClick();
        assertTrue(adapter.getSelectedItems().isEmpty());
        assertFalse(activity.findViewById(R.id.send_tv).isEnabled());
    }
}
