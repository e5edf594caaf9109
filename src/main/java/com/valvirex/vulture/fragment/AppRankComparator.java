/*
 * Orders ApplistBean items by rmtag ascending. The owner field is kept but not read by compare.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.vulture.rest.model.resp.AppListResp;

import java.util.Comparator;

/**
 * 按 rmtag 升序比较
 */
final class AppRankComparator implements Comparator<AppListResp.ApplistBean> {
    final AppGridFragment owner;

    AppRankComparator(AppGridFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(AppListResp.ApplistBean o1, AppListResp.ApplistBean o2) {
        // Fixed -1, 0 or 1 results from comparisons cannot overflow as subtraction could. For
        // example, rmtag 2 against 5 returns -1.
        if (o2.rmtag > o1.rmtag) {
            return -1;
        } else if (o2.rmtag == o1.rmtag) {
            return 0;
        } else {
            return 1;
        }
    }
}
