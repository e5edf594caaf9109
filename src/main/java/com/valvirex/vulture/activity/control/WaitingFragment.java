/*
 * Shows the waiting screen used in privacy mode. A loading animation runs while the fragment is
 * resumed, and the cancel button stays hidden for the first second. Cancel asks the service to
 * selectItem for the device and then finishes the activity. The activity reference is set in
 * onAttach and set again by bindActivity.
 */
package com.valvirex.vulture.activity.control;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.android.view.SmallBallLoadingView;
import com.eldeza.xiaodu.R;

public class WaitingFragment extends ControlFragment implements View.OnClickListener {

    SmallBallLoadingView loadingView;

    View cancelButton;

    RequestingControlActivity activity;

    @Override
    void bindActivity(RequestingControlActivity act) {
        this.activity = act;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RequestingControlActivity; otherwise this cast throws
        // ClassCastException.
        this.activity = (RequestingControlActivity) context;
    }

    @Override
    public void onClick(View v) {

        // Cancel sends selectItem only when the service exists. finish() runs either way, even if
        // that call throws.
        try {
            if (activity == null)
                return;
            if (activity.getAIDLService() != null)
                activity.getAIDLService().selectItem(activity.deviceId);
            activity.finish();
        } catch (RemoteException e) {
            e.printStackTrace();
            activity.finish();
        }

    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_remote_control_wait_conn, container, false);
        loadingView = (SmallBallLoadingView) view.findViewById(R.id.loading_view);
        this.cancelButton = view.findViewById(R.id.requesting_control_cancel);
        cancelButton.setOnClickListener(this);
        // Hidden now and shown by ShowViewTask 1000 ms later, so cancel cannot be pressed in the
        // first second after the view is created.
        cancelButton.setVisibility(View.GONE);
        cancelButton.postDelayed(new ShowViewTask(this), 1000);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingView != null) {
            // Stops the animation while paused, and onResume restarts it. The null checks cover a
            // pause or resume that happens before onCreateView has set loadingView.
            loadingView.stopLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }
}
