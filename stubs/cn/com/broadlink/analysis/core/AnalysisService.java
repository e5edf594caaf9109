// Stand-in for the Broadlink usage-statistics service (not served): it uploads nothing and only
// keeps the context it was given.
package cn.com.broadlink.analysis.core;

import android.content.Context;

public class AnalysisService {
    private final Context context;

    public AnalysisService(Context context) {
        this.context = context;
    }
}
