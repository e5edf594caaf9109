/*
 * Shows an app center with two tabs, each backed by its own PuzzleEducationFragment that is
 * created once in onCreate and kept in a separate container. The device id from the intent is read
 * first because both fragments receive it when they are built. Tab clicks only swap container
 * visibility, tab colors and the fragment the scrolling root layout follows, then post a stat
 * event through RxBus. The title bar's right button opens the list of already added apps for the
 * same id.
 */
package com.valvirex.vulture.activity.business;

import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.fragment.PuzzleEducationFragment;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.ScrollerLinearLayout;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class AppManagerActivity extends BaseActivity {

    private Logger LOGGER = Logger.getLogger(AppManagerActivity.class.getSimpleName());

    /**
     * Intent extra key for the long id passed to both fragments and to the added-apps screen; a
     * missing extra leaves the id at 0.
     */
    public static final String NEMO_ID_KEY = "NEMO_ID_KEY";

    private ScrollerLinearLayout mRootView;
    private View mTabLifeEnjoy;
    private TextView mLifeEnjoy;
    private View mLifeEnjoyLine;
    private TextView mSmartPuzzle;
    private View mSmartPuzzleLine;
    private View mFragmentSmart;
    private View mLifeEnjoyFragment;
    private FragmentManager mFragmentManager;
    private PuzzleEducationFragment createLifeEnjoyFragment;
    private PuzzleEducationFragment puzzleFragment;

    private View mTitleBar;
    private TextView tvTitleRight; // 已添加

    private long nemoId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);

        // 获取数据
        if (getIntent() != null) {
            // Must run before createPuzzleFragment and createLifeEnjoyFragment, since they copy
            // nemoId into the fragments when they are built.
            nemoId = getIntent().getLongExtra(NEMO_ID_KEY,0);
        }

        // 设置标题
        if (getActionBar() != null) {
            // The title button is set up only when an action bar exists, and its custom view is
            // expected to contain tv_title_right.
            mTitleBar = getActionBar().getCustomView();

            tvTitleRight = (TextView) mTitleBar.findViewById(R.id.tv_title_right);
            tvTitleRight.setText(getRes().getString(R.string.has_add_app));
            tvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.color_fa8224));
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(clickListener);
        }

        // 添加事件监听
        mRootView = (ScrollerLinearLayout)findViewById(R.id.ll_scroll_root);
        mTabLifeEnjoy = findViewById(R.id.rl_tab_life_enjoy);

        // 控件
        mLifeEnjoy = (TextView)findViewById(R.id.life_enjoy);
        mLifeEnjoyLine = findViewById(R.id.life_enjoy_line);
        mSmartPuzzle = (TextView)findViewById(R.id.smart_puzzle);
        mSmartPuzzleLine = findViewById(R.id.smart_puzzle_line);
        mFragmentSmart = findViewById(R.id.fragment_smart);
        mLifeEnjoyFragment = findViewById(R.id.fragment_life_enjoy);

        // Both fragments are committed up front so switching tabs never rebuilds them; the puzzle
        // tab is then selected as the starting state.
        createPuzzleFragment();
        createLifeEnjoyFragment();
        setSelectPuzzle();


        mTabLifeEnjoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectEnjoy();
                RxBus.get().post(new StatIncrease("app_center_click_life_tab"));
            }
        });


        findViewById(R.id.rl_tab_puzzle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPuzzle();
                RxBus.get().post(new StatIncrease("app_center_click_eductation_tab"));
            }
        });

        //添加 banner
        setBanner();

    }

    /**
     * Shared listener dispatched by view id; only the title-bar button is wired to it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_right: {//右上角
                    toAlreadyAdd();
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void setBanner() {
        // 获取屏幕的宽度
        ImageView imageView = (ImageView) findViewById(R.id.app_manager_banner);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Scales the 1080:500 banner ratio to the screen width; a 720 px wide screen gives 720 *
        // 500 / 1080 = 333 after integer division.
        int screenHeight = screenWidth * BannerConfig.height / BannerConfig.width;
        GlideHelper.setImageResource(imageView, R.drawable.app_manager_banner_new);
    }

    /**
     * Mirror of setSelectPuzzle: colors the life tab text and underline with the accent color,
     * greys the other tab text and clears its underline.
     */
    private void setSelectEnjoy() {
        // 设置颜色
        mLifeEnjoy.setTextColor(ContextCompat.getColor(this, R.color.color_fa8224));
        mSmartPuzzle.setTextColor(ContextCompat.getColor(this, R.color.color_282828));

        mLifeEnjoyLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_fa8224));
        mSmartPuzzleLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // 设置 Fragment 背景
        mFragmentSmart.setVisibility(View.GONE);
        mLifeEnjoyFragment.setVisibility(View.VISIBLE);

        // 定位过来
        mRootView.setListContainer(createLifeEnjoyFragment);
    }

    private void setSelectPuzzle() {
        // 设置 Fragment
        mFragmentSmart.setVisibility(View.VISIBLE);
        mLifeEnjoyFragment.setVisibility(View.GONE);

        // 设置颜色
        mLifeEnjoy.setTextColor(ContextCompat.getColor(this, R.color.color_282828));
        mSmartPuzzle.setTextColor(ContextCompat.getColor(this, R.color.color_fa8224));

        mSmartPuzzleLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_fa8224));
        mLifeEnjoyLine.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // 定位
        mRootView.setListContainer(puzzleFragment);
    }

    // 点击 已添加
    private void toAlreadyAdd() {
        RxBus.get().post(new StatIncrease("app_center_enter_has_added_app"));
        // The added-apps screen takes the id as a string, so the long is converted here.
        AppInfoAddedActivity.startActivity(this, String.valueOf(nemoId));
    }

    public Resources getRes(){
        return getResources();
    }

    /**
     * Design size of the banner image in pixels, used for its aspect ratio.
     */
    public static class BannerConfig {
        public static final int width = 1080;
        public static final int height = 500;
    }

    // 创建生活享受界面
    public void createLifeEnjoyFragment() {
        createLifeEnjoyFragment = new PuzzleEducationFragment();
        //传入生活享受接口标志
        createLifeEnjoyFragment.setType(1);
        createLifeEnjoyFragment.setNemoId(nemoId);
        mFragmentManager = getFragmentManager();
        // replace on a fixed container means a second call swaps out the earlier fragment in that
        // container instead of adding another beside it.
        mFragmentManager.beginTransaction().replace(R.id.fragment_life_enjoy, createLifeEnjoyFragment
                ,"tab_enjoy_type").commit();
    }

    //创建智能益智界面
    public void createPuzzleFragment() {
        puzzleFragment = new PuzzleEducationFragment();
        //传入拼图益智接口标志
        puzzleFragment.setType(0);
        puzzleFragment.setNemoId(nemoId);
        mFragmentManager = getFragmentManager();
        mFragmentManager.beginTransaction().replace(R.id.fragment_smart, puzzleFragment
                ,"tab_puzzle_type").commit();
    }
}
