package com.valvirex.vulture.activity;

/**
 * 主界面后台虚化任务
 */
final class DimBackgroundRunnable implements Runnable {

    final Main2Activity activity;

    DimBackgroundRunnable(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped while familyPageFragment is null; otherwise a fixed dim color is applied.
        if (activity.familyPageFragment != null) {
            activity.familyPageFragment.addRevealImage(255, 32, 32, 32);
        }
    }
}
