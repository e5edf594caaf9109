package com.valvirex.android.utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.eldeza.xiaodu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickingWayActivityTest {

    @Test
    public void eachChoiceComesBackAsThePickingWayTheCallersRead() {
        ImagePickingWayActivity camera = Robolectric.setupActivity(ImagePickingWayActivity.class);
        camera.findViewById(R.id.picking_way_camera).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(1, shadowOf(camera).getResultIntent().getIntExtra("PICKING_WAY", -1));

        ImagePickingWayActivity gallery = Robolectric.setupActivity(ImagePickingWayActivity.class);
        gallery.findViewById(R.id.picking_way_gallery).performClick();
        assertEquals(2, shadowOf(gallery).getResultIntent().getIntExtra("PICKING_WAY", -1));

        ImagePickingWayActivity cancel = Robolectric.setupActivity(ImagePickingWayActivity.class);
        cancel.findViewById(R.id.picking_way_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
    }
}
