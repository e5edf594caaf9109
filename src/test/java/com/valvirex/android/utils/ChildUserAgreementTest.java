package com.valvirex.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eldeza.xiaodu.R;
import com.valvirex.android.dialog.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The child user agreement dialog keeps the answer under the key that the screens ask about:
 * continue agrees, quit takes the agreement back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildUserAgreementTest {
    @Test
    public void continueAgreesAndQuitWithdraws() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(ChildUserAgreementUtils.isChildUserAgreement());

        CustomAlertDialog dialog = ChildUserAgreementUtils.showChildUserAgreementDialog(activity, null, null);
        dialog.findViewById(R.id.right_view).performClick();
        assertTrue(ChildUserAgreementUtils.isChildUserAgreement());
        assertFalse(dialog.isShowing());

        dialog = ChildUserAgreementUtils.showChildUserAgreementDialog(activity, null, null);
        dialog.findViewById(R.id.left_view).performClick();
        assertFalse(ChildUserAgreementUtils.isChildUserAgreement());
    }
}
