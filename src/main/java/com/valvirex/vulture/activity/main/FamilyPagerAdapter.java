/*
 * Pager adapter whose pages are FamilyPageFragment views, one per device, kept in display order in
 * pages. setDevices rebuilds that list, reusing the existing page for a device with the same id
 * and creating pages for new ones, then notifies the pager. Because getItemPosition answers
 * POSITION_NONE, each notify makes the pager treat every page as gone and add them again.
 * setPrimaryItem tracks the visible page and sends onPageUnselected/onPageSelected when it
 * changes, and pauseCurrentPage/resumeCurrentPage repeat those calls on demand. The refresh mode
 * is shared: setMode pushes it to existing pages, and instantiateItem applies it to each page as
 * it is added.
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

public class FamilyPagerAdapter extends PagerAdapter {
    static Logger logger = Logger.getLogger("MainFragmentAdapter");
    private List<FamilyPageFragment> pages = new ArrayList<FamilyPageFragment>();
    private Context context;
    private FamilyPageFragment currentPage;
    private MainTitleBarFragment titleBar;

    /**
     * Set only through setSelectedId; -1 until then.
     */
    private long selectedId = -1;
    private int mode = 0;

    public FamilyPagerAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
    }

    public void setTitleBar(MainTitleBarFragment titleBar) {
        this.titleBar = titleBar;
    }

    public void pauseCurrentPage(){
    	if(currentPage != null){
    		currentPage.onPageUnselected();
    	}
    }
    
    public FamilyPageFragment getCurrentPage(){
    	return currentPage;
    }
    
    public void resumeCurrentPage(){
    	if(currentPage != null){
    		currentPage.onPageSelected();
    	}
    }
    
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are themselves views: the fragment is added to the container and returned as the
		// key, and isViewFromObject matches it by identity.
		FamilyPageFragment page = pages.get(position);
        page.prepare();
        page.setRefreshMode(mode);
        container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((FamilyPageFragment)object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	public void setSelectedId(long id){
		selectedId = id;
	}

	public void setDevices(List<UserDevice> devices) {
		// A null or empty list removes all pages. The notify is skipped when there were already
		// none, so repeated empty updates cause no redraw.
		if (devices == null || devices.size() == 0) {
			if (pages.size() != 0) {
				pages.clear();
				notifyDataSetChanged();
			}
			return;
		}
		List<FamilyPageFragment> newpages = new ArrayList<FamilyPageFragment>();
		
		for (UserDevice device : devices) {
            FamilyPageFragment scrollavleFragment = null;
            // Linear search by device id; if several pages match, the last one is used. Example:
            // old pages for ids 3 and 5 with a new list 5, 7 give the reused page for 5, then a
            // new page for 7, and the page for 3 is dropped.
            for(FamilyPageFragment p : pages) {
                if (p.getDevice().getId() == device.getId()) {
                    scrollavleFragment = p;
                }
            }
			if (scrollavleFragment != null) {
				newpages.add(scrollavleFragment);
				// The reused page receives the fresh device object, so its data updates without
				// building a new view.
				scrollavleFragment.setDevice(device);
			} else {
				FamilyPageFragment scrollableFragment = new FamilyPageFragment(this.context, device);
				scrollableFragment.setTitleBar(titleBar);
				newpages.add(scrollableFragment);
			}
		}
		
		// The list is cleared and refilled in place, so the same list instance is kept.
		pages.clear();
		pages.addAll(newpages);
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The pager calls this repeatedly for the same item. The identity check makes the
		// unselect/select callbacks fire only when the visible page actually changes.
		if(currentPage != object) {
			if(currentPage != null){
				currentPage.onPageUnselected();
			}
			currentPage = (FamilyPageFragment) object;
			if(currentPage != null){
				currentPage.onPageSelected();
			}
			logger.info("setPrimaryItem " + position + " " + object);
		}
	}

	public Object getPage(int position){
		return pages.get(position);
	}

	/**
	 * 设置页面刷新模式，并同步到所有页面
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (pages != null && !pages.isEmpty()) {
			for (FamilyPageFragment page : pages) {
				page.setRefreshMode(this.mode);
			}
		}
	}

	public int getMode() {
		return mode;
	}

}
