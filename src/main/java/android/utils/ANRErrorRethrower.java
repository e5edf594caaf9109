/*
 * Rethrows each ANRError it is notified of, on the thread that reports it.
 */
package android.utils;

class ANRErrorRethrower implements ANRListener {

    @Override
    public void onAppNotResponding(final ANRError anrError) {
        throw anrError;
    }
}
