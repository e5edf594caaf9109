package com.leon.pulltorefresh;

import android.view.View;

/**
 * What an expandable list adapter provides so PinnedHeaderExpandableListView can pin its group
 * header.
 */
public interface HeaderAdapter {

    /**
     * 0 hides the pinned header, 1 shows it at the top, 2 pushes it up as the next group arrives.
     */
    int getHeaderState(int groupPosition, int childPosition);

    void configureHeader(View header, int groupPosition, int childPosition, int alpha);

    /**
     * 1 while the group is expanded by a click, 0 otherwise.
     */
    int getGroupClickStatus(int groupPosition);

    void setGroupClickStatus(int groupPosition, int status);
}
