/*
 * Starting screen offering login or registration. A button tap starts the matching screen for
 * result and hides the buttons; a canceled result posts LoginRegisterUpdateRunnable. With
 * EXTRA_AUTO_GO_LOGIN the login screen opens at once and the kicked-out message is passed along
 * only that once. A QUIT_APP bus event closes the screen.
 */
package com.valvirex.vulture.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {

    static final Logger LOGGER = java.util.logging.Logger.getLogger("LoginAndRegisterActivity");
    public static final String EXTRA_KICKED_OUT_ALERT = "kicked_out_alert";
    public static final String EXTRA_AUTO_GO_LOGIN = "action_auto_go_login";

    LinearLayout buttonLayout;

    TextView loginButton;
    TextView registerButton;

    /**
     * Read only by goLogin. It is forwarded only when non-empty and is cleared after the automatic
     * jump to login.
     */
    private String kickedOutAlert = "";
    private boolean autoGoLogin = false;

    private void goLogin() {
        LOGGER.info("goLoginActivity");
        Intent intent = new Intent(this, LoginActivity.class);
        if (!TextUtils.isEmpty(this.kickedOutAlert)) {
            intent.putExtra(EXTRA_KICKED_OUT_ALERT, this.kickedOutAlert);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity at the top of the stack,
        // which then gets onNewIntent instead of a fresh onCreate.
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    private void goRegister() {

        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Makes the buttons invisible and removes their listeners, so a second tap cannot start
     * another screen.
     */
    private void hideButtons() {
        this.buttonLayout.setAlpha(0.0f);
        this.loginButton.setOnClickListener(null);
        this.registerButton.setOnClickListener(null);
    }

    /**
     * The buttons fade from 0 to 1 and slide up over 500 ms. The y start offset is the layout's
     * own Y plus 40 px, and it ends 1 px below its place. Example: with a layout Y of 600, the
     * slide starts 640 px lower.
     */
    final void showButtonsAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        float y = this.buttonLayout.getY() + 40.0f;
        TranslateAnimation translateAnimation = new TranslateAnimation(1.0f, 1.0f, y, 1.0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setAnimationListener(new LoginRegisterAnimationListener(this));
        this.buttonLayout.startAnimation(animationSet);
    }

    @Override     protected void alertKickedOut(String str) {
    }

    @Override     protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // result canceled: the buttons are shown again
        if (resultCode == 0) {
            this.buttonLayout.post(new LoginRegisterUpdateRunnable(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                goLogin();

                hideButtons();
                return;
            case R.id.tv_register:
                goRegister();
                hideButtons();
                return;
            default:
                return;
        }
    }

    @Override     protected void onCreate(Bundle bundle) {



        super.onCreate(bundle);
        LOGGER.info("onCreate");
        setContentView(R.layout.activity_login_and_register);





        this.registerButton = (TextView) findViewById(R.id.tv_register);
        this.loginButton = (TextView) findViewById(R.id.tv_login);
        this.buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
        this.kickedOutAlert = getIntent().getStringExtra(EXTRA_KICKED_OUT_ALERT);
        this.autoGoLogin = getIntent().getBooleanExtra(EXTRA_AUTO_GO_LOGIN, false);
        if (this.autoGoLogin) {
            goLogin();
            // Cleared so that a later manual goLogin does not forward the same message again.
            this.kickedOutAlert = "";
        } else {
            // Posted to the layout's queue, so it runs later on the UI thread instead of inside
            // onCreate.
            this.buttonLayout.post(new LoginRegisterRunnable(this));
        }


        RxBus.get().register(this);


    }




    @Override     protected void onDestroy() {
        LOGGER.info("onDestroy");
        RxBus.get().unregister(this);
        super.onDestroy();
    }



    @Subscribe(tags = {@Tag("QUIT_APP")}, thread = EventThread.MAIN_THREAD)
    public void onRxBusDidQuitApp(RxNullArgs rxNullArgs) {
        if (!isFinishing()) {
            finish();
        }

    }
}
