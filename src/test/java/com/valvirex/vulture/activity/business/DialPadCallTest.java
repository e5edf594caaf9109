package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.eldeza.xiaodu.host.ShadowNemoSdk;
import com.valvirex.android.dialog.EnterRoomPwdDialog;
import com.valvirex.vulture.activity.call.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The dial pad looks a typed number up on the server: a bound device's number is called, another one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class DialPadCallTest {

    private static final String[] KEYS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

    private static void dial(Host host, String number) {
        for (char digit : number.toCharArray()) {
            host.tap(KEYS[digit - '0']);
        }
        host.tap("dialButton");
    }

    @Test
    public void aBoundDevicesNumberConnectsAndAnUnknownNumberAlerts() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.tap("main_titlebar_menu");
            host.tap("action_dail_nemo");
            Activity dialPad = host.current();

            dial(host, "600999"); // no device has this number: refused
            String invalid = dialPad.getString(R.string.dial_error_invalid_nemo_number);
            NewUser.waitUntil(host, () -> ShadowToast.getLatestToast() != null // the app's toast shows its text in its own view
                    && invalid.equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
            assertTrue(host.current() == dialPad);

            dial(host, "600123");
            NewUser.waitUntil(host, () -> host.current() instanceof CallActivity);
            Activity call = host.current();
            host.waitFor(ShadowNemoSdk.RING_MILLIS); // the device answers
            NewUser.waitUntil(host, () -> call.findViewById(R.id.endcall_btn_layout).isShown());
            host.tap(call.getString(R.string.dialog_alert_Known)); // the camera's and the microphone's tips
            host.tap(call.getString(R.string.dialog_alert_Known));
            host.tap("endcall_btn_layout");
            NewUser.waitUntil(host, () -> host.current() == dialPad);
        } finally {
            Host.forgetLogin();
        }
    }

    @Test
    public void aDevicesPasswordIsAskedAndOnlyTheRightOnePlacesTheCall() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600789"); // its password in devices.txt: 135790
            host.tap("main_titlebar_menu");
            host.tap("action_dail_nemo");
            Activity dialPad = host.current();

            dial(host, "600789");
            NewUser.waitUntil(host, () -> host.current() == dialPad && host.describe().contains("#gpv_normal"));
            host.type("gpv_normal", "111111");
            NewUser.waitUntil(host, () -> host.describe().contains(dialPad.getString(R.string.xiaoyu_pwd_error)));
            assertTrue(host.current() == dialPad); // no call
            host.tap("right_view"); // OK: the password again
            NewUser.waitUntil(host, () -> host.describe().contains("#gpv_normal"));
            host.type("gpv_normal", "135790");
            NewUser.waitUntil(host, () -> host.current() instanceof CallActivity);
            Activity call = host.current();
            NewUser.waitUntil(host, () -> call.findViewById(R.id.conn_mt_cancelcall_btn) != null); // dialing
            host.waitFor(ShadowNemoSdk.RING_MILLIS); // the device answers
            NewUser.waitUntil(host, () -> host.current() == call && call.findViewById(R.id.conn_mt_cancelcall_btn) == null); // connected
        } finally {
            Host.forgetLogin();
        }
    }

    @Test
    public void aPasswordTypedAfterTheScreenTurnsClosesItsDialog() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600789");
            host.tap("main_titlebar_menu");
            host.tap("action_dail_nemo");

            dial(host, "600789");
            NewUser.waitUntil(host, () -> host.describe().contains("#gpv_normal"));
            Activity dialPad = host.current();
            dialPad.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // the phone turns: the screen and its dialog are made anew
            NewUser.waitUntil(host, () -> host.current() != dialPad
                    && host.current().getFragmentManager().findFragmentByTag(EnterRoomPwdDialog.TAG) != null);
            Activity turned = host.current();
            DialogFragment dialog = (DialogFragment) turned.getFragmentManager().findFragmentByTag(EnterRoomPwdDialog.TAG);
            NewUser.waitUntil(host, () -> dialog.getDialog() != null && dialog.getDialog().isShowing());
            // the host does not list the dialog of a screen made anew, so the digits go into its field directly
            ((TextView) dialog.getDialog().findViewById(R.id.gpv_normal)).setText("135790");
            NewUser.waitUntil(host, () -> turned.getFragmentManager().findFragmentByTag(EnterRoomPwdDialog.TAG) == null);
        } finally {
            Host.forgetLogin();
        }
    }
}
