package com.youzan.mobile.growinganalytics;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 7}, d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "", "run"}, k = 3, bv = {1, 0, 2})
final class ActivityForegroundCheck implements Runnable {
    final PageInfo pageInfo;

    ActivityForegroundCheck(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public final void run() {
        if (PageInfo.isStarted(this.pageInfo) && PageInfo.isInForeground(this.pageInfo)) {
            PageInfo.setInForeground(this.pageInfo, false);
            Logger.Companion.log(LifecycleConstants.getTag(), "activity not in foreground");
            long now = System.currentTimeMillis();
            Long lastPauseTime = PageInfo.getLastPauseTime(this.pageInfo);
            long sessionInterval = now - (lastPauseTime == null ? 0L : lastPauseTime.longValue());
            if (!(sessionInterval < PageInfo.getConfig(this.pageInfo).getMinSessionInterval())) {
                if (!(sessionInterval >= PageInfo.getConfig(this.pageInfo).getMaxSessionInterval())) {
                    PageInfo.getAnalytics(this.pageInfo).buildEvent(EventCategory.Session).track();
                }
            }
            PageInfo.getAnalytics(this.pageInfo).flush();
        }
    }
}
