package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.rest.model.VodStorageSpace;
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
public class StorageSpaceActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    private static VodStorageSpace storage(long total, long used) {
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(1L);
        parcel.writeLong(total);
        parcel.writeLong(used);
        parcel.setDataPosition(0);
        return VodStorageSpace.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void showsTheFreeAndTotalRecordingTimeInMinutes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorageSpaceActivity.class)
                .putExtra(StorageSpaceActivity.M_STORAGE, storage(7_200_000L, 1_800_000L));
        StorageSpaceActivity activity = Robolectric.buildActivity(StorageSpaceActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.vod_duration_unit, 90L),
                ((TextView) activity.findViewById(R.id.text_available_storage)).getText().toString());
        assertEquals(activity.getString(R.string.vod_duration_unit, 120L),
                ((TextView) activity.findViewById(R.id.text_total_storage)).getText().toString());
    }

    @Test
    public void closesWithoutTheStorageToShow() {
        StorageSpaceActivity activity = Robolectric.buildActivity(StorageSpaceActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
