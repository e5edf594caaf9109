/*
 * Fragment for the outgoing watch screen: it spins a background image at a constant rate and wires
 * an exit button to ExitClickListener. The host activity must implement CallControlListener, since
 * onAttach casts it. The animation is loaded in onAttach so it exists before onCreateView starts
 * it, and onDetach stops it.
 */
package com.valvirex.vulture.activity.call;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.eldeza.xiaodu.R;

public class WatchOutgoingFragment extends Fragment {

    private ImageView exitButton;

    CallControlListener callback;


    private ImageView bgTurn;
    private Animation rotateAnimation;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (CallControlListener) activity;
        rotateAnimation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        // A linear interpolator keeps the rotation speed constant, with no easing at each cycle's
        // start or end.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.callto_watch_outgoing_fragment, container, false);
        exitButton = (ImageView) v.findViewById(R.id.exit_watch);
        bgTurn = (ImageView) v.findViewById(R.id.bg_turn);
        bgTurn.startAnimation(rotateAnimation);
        exitButton.setOnClickListener(new ExitClickListener(this));

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the animation stops the rotation once the fragment leaves its activity.
        bgTurn.clearAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
