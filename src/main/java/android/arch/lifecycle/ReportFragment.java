/*
 * A headless fragment added to an activity turns the activity's callbacks into lifecycle events.
 * The listener set through setLifecycleCallbacks is told about create, start and resume before the
 * matching event goes out. Pause, stop and destroy send only the event, and destroy then drops the
 * listener. Events reach the activity only if it is a LifecycleRegistryOwner, or a LifecycleOwner
 * whose lifecycle is a LifecycleRegistry; any other activity gets nothing.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

/**
 * Headless fragment that forwards its own lifecycle callbacks as lifecycle
 * events to the hosting activity's lifecycle.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ReportFragment extends Fragment {
    /**
     * The fixed tag both marks and finds the single report fragment in each activity.
     */
    private static final String REPORT_FRAGMENT_TAG = "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag";

    public static void injectIfNeededIn(Activity activity) {
        android.app.FragmentManager manager = activity.getFragmentManager();
        // The tag check keeps repeat calls from adding a second fragment that would send every
        // event twice.
        if (manager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            manager.beginTransaction().add(new ReportFragment(), REPORT_FRAGMENT_TAG).commit();
            // Running pending transactions right away attaches the fragment now, so a later
            // findReportFragment call sees it.
            manager.executePendingTransactions();
        }
    }

    static ReportFragment findReportFragment(Activity activity) {
        return (ReportFragment) activity.getFragmentManager().findFragmentByTag(REPORT_FRAGMENT_TAG);
    }

    /**
     * Optional; every dispatch helper skips it when it is null.
     */
    private ActivityInitializationListener lifecycleCallbacks;

    void setLifecycleCallbacks(ActivityInitializationListener lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener runs before the event, so it is notified ahead of the activity's lifecycle
        // observers.
        dispatchCreate(lifecycleCallbacks);
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchStart(lifecycleCallbacks);
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchResume(lifecycleCallbacks);
        dispatchEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
        // Cleared after the final event, so the listener is not held once the fragment is
        // destroyed.
        lifecycleCallbacks = null;
    }

    private void dispatchCreate(ActivityInitializationListener lifecycleCallbacks) {
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onCreate();
        }
    }

    private void dispatchStart(ActivityInitializationListener lifecycleCallbacks) {
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onStart();
        }
    }

    private void dispatchResume(ActivityInitializationListener lifecycleCallbacks) {
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onResume();
        }
    }

    private void dispatchEvent(Lifecycle.Event event) {
        Activity activity = getActivity();
        // LifecycleRegistryOwner is checked first because its getLifecycle result is used directly
        // as the registry.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            // A LifecycleOwner whose lifecycle is some other Lifecycle type is ignored silently.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }
}
