/*
 * Backs a ViewPager with a list of SelectPositionItem pages from GuideSelectPositionActivity. Each
 * position's view is added to the container when the page is created, returned as its key and
 * removed when destroyed, so page keys and views are the same objects.
 */
package com.valvirex.vulture.activity.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.vulture.view.SelectPositionItem;

import java.util.List;

class PageViewAdapter extends PagerAdapter {

    final GuideSelectPositionActivity activity;
    private List<SelectPositionItem>  pages;

    /**
     * The raw list is assigned as the typed page list, so it must hold only SelectPositionItem
     * instances or the page calls fail with a ClassCastException.
     */
    public PageViewAdapter(GuideSelectPositionActivity activity, List pages){
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(pages.get(position).getView());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container,
                                  int position) {
        container.addView(pages.get(position).getView());
        return pages.get(position).getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

}
