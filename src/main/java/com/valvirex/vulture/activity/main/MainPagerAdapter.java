/*
 * Pages one FamilyPageFragment per user device, and the fragments serve directly as the page
 * views, so the FragmentManager argument is never used. updateDevices rebuilds the page list and
 * reuses an existing fragment whenever its device id matches. instantiateItem builds each page's
 * view and applies the shared index from setTabPosition. setPrimaryItem tracks the page on screen,
 * calling delayShowNotice on the page being left and onShow on the page arriving; pauseCurrent and
 * resumeCurrent make the same two calls on the current page from outside.
 */
package com.valvirex.vulture.activity.main;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.android.rest.model.UserDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class MainPagerAdapter extends PagerAdapter {

    static Logger LOG = Logger.getLogger("MainFragmentAdapter");

    /**
     * The page most recently passed to setPrimaryItem; it stays null until the pager first calls
     * that method.
     */
    private FamilyPageFragment currentFragment;

    private List<FamilyPageFragment> fragments = new ArrayList<>();

    private MainTitleBarFragment titleBar;
    private Context context;
    private long selectedId = -1;

    /**
     * The index from setTabPosition. It is pushed to every existing page and to each page built
     * later in instantiateItem, so all pages agree on it.
     */
    private int pageIndex = 0;

    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
    }

    public FamilyPageFragment getCurrentFragment() {
        return currentFragment;
    }

    public Object getItem(int position) {
        return fragments.get(position);
    }

    public int getCurrentPosition() {
        return pageIndex;
    }
    
    public void pauseCurrent() {
        if (currentFragment != null) {
            currentFragment.delayShowNotice();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast works because instantiateItem returns the FamilyPageFragment itself, which is
        // also the view it added to the container.
        container.removeView((FamilyPageFragment) object);
    }

    public void resumeCurrent() {
        if (currentFragment != null) {
            currentFragment.onShow();
        }
    }

    public void setTabPosition(int position) {
        this.pageIndex = position;
        if (fragments != null && !fragments.isEmpty()) {
            for (FamilyPageFragment fragment : fragments) {
                fragment.setCurrentTab(pageIndex);
            }
        }
    }

    public void setTitleBar(MainTitleBarFragment titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager discard and rebuild all pages on
        // notifyDataSetChanged. That is how the reordered or replaced list from updateDevices
        // reaches the screen.
        return POSITION_NONE;
    }


    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * 更新设备
     *
     * @param devices 需要更新的设备
     */
    public void updateDevices(List<UserDevice> devices) {
        // A null or empty device list clears all pages. The notify is skipped when there were no
        // pages to begin with.
        if (devices == null || devices.size() == 0) {
            if (fragments.size() != 0) {
                fragments.clear();
                notifyDataSetChanged();
            }
            return;
        }
        List<FamilyPageFragment> newFragments = new ArrayList<FamilyPageFragment>();
        for (UserDevice ud : devices) {
            FamilyPageFragment foundFragment = null;
            //find created fragment
            for (FamilyPageFragment fragment : fragments) {
                // The loop has no break, so if two old fragments share an id, the later one is
                // reused. Example: old pages for ids 5 and 7 and a new list of 7 and 9 give the
                // updated id-7 fragment plus a new one for 9; the id-5 page is dropped.
                if (fragment.getUserDevice().getId() == ud.getId()) {
                    foundFragment = fragment;
                }
            }
            if (foundFragment != null) {
                newFragments.add(foundFragment);
                foundFragment.setUserDevice(ud);
            } else {
                FamilyPageFragment fragment = new FamilyPageFragment(context, ud);
                fragment.setTitleBarFragment(titleBar);
                newFragments.add(fragment);
            }
        }
        // The contents are replaced in place, so the page order follows the order of the devices
        // argument.
        this.fragments.clear();
        fragments.addAll(newFragments);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FamilyPageFragment fragment = fragments.get(position);
        fragment.createView();
        fragment.setCurrentTab(pageIndex);
        container.addView(fragment);
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // The pager can call this repeatedly with the same page. The comparison lets
        // delayShowNotice and onShow run only on a real page change.
        if (currentFragment != object) {
            if (currentFragment != null) {
                currentFragment.delayShowNotice();
            }
            currentFragment = ((FamilyPageFragment) object);
            if (currentFragment != null) {
                currentFragment.onShow();
            }
            LOG.info("setPrimaryItem " + position + " " + object);
        }
    }
}
