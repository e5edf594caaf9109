/*
 * Base fragment whose bindActivity does nothing unless a subclass overrides it to use the ready
 * activity.
 */
package com.valvirex.vulture.activity.control;

import android.app.Fragment;

public class ControlFragment extends Fragment {

    void bindActivity(RequestingControlActivity activity) {
    }
}
