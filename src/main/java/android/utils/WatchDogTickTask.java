/*
 * Each run asks the watchdog's checker to check, then advances mSDKTick cyclically through 0 to 9.
 */
package android.utils;

class WatchDogTickTask implements Runnable {
    final ANRWatchDog watchDog;

    WatchDogTickTask(ANRWatchDog w)
    {
        watchDog = w;
    }

    @Override
    public void run() {
        watchDog.checker.check();
        watchDog.mSDKTick = (watchDog.mSDKTick + 1) % 10;    }
}
