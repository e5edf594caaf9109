package com.valvirex.vulture.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.aidl.INemoCallService;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.util.Base64;
import android.utils.AesCipher;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.fenletro.app.zxing.view.MipcaCaptureView;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.activity.business.WebPageActivity;
import com.valvirex.vulture.utils.ContextUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanQrCodeActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        // The capture view loads its beep sound on resume; the host has no media to decode.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Binds a service that records the calls the screen makes, as "method firstArgument". */
    private static List<String> bindRecordingService() {
        List<String> calls = new ArrayList<>();
        Binder binder = new Binder();
        INemoCallService service = (INemoCallService) Proxy.newProxyInstance(INemoCallService.class.getClassLoader(),
                new Class<?>[]{INemoCallService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    if (type == long.class) {
                        return 0L;
                    }
                    return null;
                });
        binder.attachInterface(service, "api.IServiceAIDL");
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, "com.valvirex.vulture.service.NemoAppService");
        String action = IntentActions.Service.getNemoService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action), component, binder);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(app.getPackageName()), component, binder);
        return calls;
    }

    private static ScanQrCodeActivity scan(String code) {
        ScanQrCodeActivity activity = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();
        ((MipcaCaptureView) activity.findViewById(R.id.scan_view))
                .dispatchResult(new Intent().putExtra(MipcaCaptureView.RESULT_STRING_KEY, code));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anAppDownloadLinkOpensInTheWebPageScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        String link = "https://example.com/dwz/app";
        ScanQrCodeActivity activity = scan(link);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("webpageactivity.key.url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCodeWithoutAPayloadShowsTheScanError() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        // The download marker outside a web address is not a link: it goes through decryption and
        // has no "obj=" payload.
        ScanQrCodeActivity activity = scan("ftp://example.com/dwz/app");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.prompt_scan_data_error),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aProfileCodeLooksUpTheContactByItsPhoneNumber() throws Exception {
        List<String> calls = bindRecordingService();
        // Made the way the profile screen makes its own code.
        String payload = Base64.encodeToString(AesCipher.encrypt(AesCipher.paddedKey(), "cellphone=13800000000".getBytes()), Base64.NO_WRAP);

        scan("https://www.app-link.example/app?obj=" + payload);

        assertTrue(calls.contains("deleteUploadFile2 13800000000"));
    }
}
