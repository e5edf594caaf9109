/*
 * Shows the first-launch guide as a swipeable pager of seven full-screen images, with a row of
 * page dots. The dots come from the layout's point_layout children rather than being created here.
 * onPageSelected moves the selected dot and shows the start button only on the last page. The
 * click listener on that button can use markGuideShown, which records the guide in preferences,
 * and openLogin, which moves to UpgradeLoginActivity.
 */
package com.valvirex.vulture.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.log.L;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.account_upgrade.UpgradeLoginActivity;
import com.valvirex.vulture.adapter.ImageListPagerAdapter;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

public class LaunchUserGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * 引导用户图片id
     */
    private static final int[] GUIDE_IMAGES = new int[]{
            R.drawable.bg_user_guide_1,
            R.drawable.bg_user_guide_2,
            R.drawable.bg_user_guide_3,
            R.drawable.bg_user_guide_4,
            R.drawable.bg_user_guide_5,
            R.drawable.bg_user_guide_6,
            R.drawable.bg_user_guide_7
    };
    private List<ImageView> pageViews;
    private LinearLayout pointLayout;
    private ImageListPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TextView startButton;
    private View currentDot;

    /**
     * finish() after the fade transition removes the guide from the back stack, so Back does not
     * return to it.
     */
    final void openLogin() {
        Intent localIntent = new Intent(this, UpgradeLoginActivity.class);
        startActivity(localIntent);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    }

    final void markGuideShown() {
        // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, so the flag is stored
        // before the next screen opens.
        SharedPreferences.Editor localEditor = getSharedPreferences("splash", 0).edit();
        localEditor.putBoolean("version_4.0", true);
        localEditor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_user_guide);
        // The home button is turned off so the guide can only be left through the start button.
        enableHomeButton(false);
        // 实例化控件
        viewPager = (ViewPager) findViewById(R.id.user_guide);
        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        startButton = (TextView) findViewById(R.id.iv_start);
        startButton.setOnClickListener(new LaunchGuideClickListener(this));
        // 准备数据
        pageViews = new ArrayList<ImageView>();
        // One params instance is shared by all page images, each filling the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView img = new ImageView(this);
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(GUIDE_IMAGES[i]);
            pageViews.add(img);
        }
        // 实例化adapter
        pagerAdapter = new ImageListPagerAdapter(pageViews);
        // 设置adapter
        viewPager.setAdapter(pagerAdapter);
        // 设置滑动监听
        viewPager.addOnPageChangeListener(this);

        // Assumes point_layout has at least one child in the layout; the first dot starts selected
        // to match page 0.
        currentDot = pointLayout.getChildAt(0);
        currentDot.setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int select) {
        L.d("LaunchUserGuideActivity, onPageSelected, select:" + select);
        if (currentDot != null) {
            currentDot.setSelected(false);
        }
        // If there are fewer dots than pages, the old dot is still cleared but no new one is
        // selected.
        if (select < pointLayout.getChildCount()) {
            currentDot = pointLayout.getChildAt(select);
            currentDot.setSelected(true);
        }
        // With seven images the button shows only when page index 6 is selected.
        if (select == GUIDE_IMAGES.length - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

}
