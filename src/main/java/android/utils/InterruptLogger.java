package android.utils;

/**
 * An implementation of the {@link InterruptionListener} that only logs the interruptions.
 */
class InterruptLogger implements InterruptionListener {

    @Override
    public void onInterrupted(final InterruptedException e) {
        ANRWatchDog.LOGGER.info("Interrupted: " + e.getMessage());
    }
}
