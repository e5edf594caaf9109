/*
 * Consent screen shown before the app starts. onCreate reads a boolean from default shared
 * preferences. If consent was already given, it goes straight to enterApp. Otherwise
 * setupPrivacyText shows the consent text, and each of its links opens one document in an in-app
 * web dialog. Agreeing stores the flag and calls enterApp; quitting only finishes the activity.
 */
package com.valvirex.vulture.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class PrivacyActivity extends FragmentActivity {

  /**
   * The consent text must hold no more links than this array has entries, which is four here.
   */
  private String[] privacyUrls = {
      "https://legal.example/terms/service.html",
      "https://legal.example/privacy/service.html",
      "https://legal.example/terms/child.html",
      "https://legal.example/privacy/child.html"
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy);
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    // A missing key reads as false, so on first run the consent text is shown.
    boolean privacyAgreed = sharedPreferences.getBoolean("is_privacy_agreed",false);
    if (privacyAgreed) {
      enterApp();
    } else {
      setupPrivacyText();
    }

  }

  private void setupPrivacyText() {
    findViewById(R.id.privacyLayout).setVisibility(View.VISIBLE);

    final TextView content = (TextView) findViewById(R.id.privacyText);

    // Every href is a placeholder; the real targets come from privacyUrls when the URLSpans are
    // replaced below.
    CharSequence text = Html.fromHtml("<span style=\"color:#666666\">使用示例应用前"
        + "请先同意签署"
        + "<a href=\"about:blank\"> 服务协议 </a>"
        + "/"
        + "<a href=\"about:blank\"> 隐私协议 </a>"
        + "，并且作为监护人同意签署"
        + "<a href=\"about:blank\"> 儿童用户协议 </a>"
        + "/"
        + "<a href=\"about:blank\"> 儿童隐私协议 </a><br>"
        + "</span>");

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

    URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, text.length(), URLSpan.class);

    // Each link in the text maps to the URL at the same index
    for (int i = 0; i < urlSpans.length; i++) {
      URLSpan span = urlSpans[i];
      String url = privacyUrls[i];
      replaceUrlSpan(spannableStringBuilder, span, url);
    }


    content.setText(spannableStringBuilder);
    // LinkMovementMethod lets the ClickableSpans receive taps; without it the links are drawn but
    // do nothing.
    content.setMovementMethod(LinkMovementMethod.getInstance());

    findViewById(R.id.quitBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    findViewById(R.id.agreeBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            PrivacyActivity.this);
        // commit writes synchronously, so the flag is stored before enterApp leaves this screen.
        sharedPreferences.edit().putBoolean("is_privacy_agreed",true).commit();
        enterApp();
      }
    });

  }

  /**
   * Replaces a URLSpan with a ClickableSpan over the same range and with the same flags, so a tap
   * opens WebModalDialog with the mapped url instead of following the placeholder href.
   */
  private void replaceUrlSpan(SpannableStringBuilder spannableStringBuilder, final URLSpan urlSpan, final String url) {
    int start = spannableStringBuilder.getSpanStart(urlSpan);
    int end = spannableStringBuilder.getSpanEnd(urlSpan);
    int flags = spannableStringBuilder.getSpanFlags(urlSpan);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        WebModalDialog fragment = WebModalDialog.newInstance(url);
        fragment.show(getSupportFragmentManager(), "protocol");
      }
    };
    // The range read above stays valid because the text itself is not changed, only its spans.
    spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
    spannableStringBuilder.removeSpan(urlSpan);
  }

  /**
   * Initializes the application object, starts SplashActivity and finishes this screen; the
   * zero-duration transitions turn off animation for both the start and the finish.
   */
  final void enterApp() {
    ((MobileApplication) getApplication()).initApp();
    startActivity(new Intent(this, SplashActivity.class));
    overridePendingTransition(0,0);
    finish();
    overridePendingTransition(0, 0);
  }

}
