package com.valvirex.vulture.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import vulture.debugsettings.DebugPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallIncomingFragmentTest {

    /** Hosts the incoming-call screen the way the call screen does and records its actions. */
    public static class Host extends Activity implements CallControlListener {
        final List<Integer> actions = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
        }

        @Override
        public void onUserAction(int actionType, Bundle params) {
            actions.add(actionType);
        }
    }

    @Before
    public void setUp() {
        // What MobileApplication.onCreate does first: the service binding reads the context here.
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        // The answer path needs no service: the screen is shown as it is before the core service
        // has connected.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    private Host showIncomingCall() {
        return showIncomingCall(Robolectric.buildActivity(Host.class).setup());
    }

    private Host showIncomingCall(ActivityController<Host> screen) {
        Host host = screen.get();
        UserProfile caller = new UserProfile();
        caller.setDisplayName("Grandma");
        Bundle args = new Bundle();
        args.putSerializable("key_contact", caller);
        CallIncomingFragment fragment = new CallIncomingFragment();
        fragment.setArguments(args);
        host.getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void answeringShowsTheCallerAndReportsTheAnswerOnce() {
        Host host = showIncomingCall();
        assertEquals("Grandma", ((TextView) host.findViewById(R.id.conn_mt_dial_from_text)).getText().toString());

        host.findViewById(R.id.conn_mt_answer_btn).performClick();
        host.findViewById(R.id.conn_mt_endcall_btn).performClick();

        assertEquals(1, host.actions.size());
        assertEquals(37, (int) host.actions.get(0));
    }

    @Test
    public void anAnsweredCallDoesNotVibrateAgainWhenTheScreenComesBack() {
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        Host host = showIncomingCall(screen);
        Vibrator vibrator = (Vibrator) host.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating()); // the phone rings

        host.findViewById(R.id.conn_mt_answer_btn).performClick();
        screen.pause().stop().restart().start().resume(); // the screen goes off and on before the call connects

        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void voiceAnswerAndHangUpReportTheirOwnActions() {
        Host voice = showIncomingCall();
        voice.findViewById(R.id.conn_mt_voice_answer_btn).performClick();
        Host hangUp = showIncomingCall();
        hangUp.findViewById(R.id.conn_mt_endcall_btn).performClick();

        assertEquals(35, (int) voice.actions.get(0));
        assertEquals(0, (int) hangUp.actions.get(0));
    }

    @Test
    public void autoAnswerAnswersWithoutATap() {
        new DebugPreferences(RuntimeEnvironment.getApplication()).setAutoAnswer(true);

        Host host = showIncomingCall();

        assertEquals(1, host.actions.size());
        assertEquals(1, (int) host.actions.get(0));
    }
}
