/*
 * Keeps one call-screen fragment in a container view and swaps it according to a requested type.
 * The show methods store arguments or a toast message and go through setCurrentFragment. While
 * paused, the type is only recorded, and resume replays it through changeFragment. changeFragment
 * builds the matching fragment, replaces the container's content with a fade and resets
 * fragmentType to TYPE_UNSET, so a repeated request of the same type is applied again. TYPE_NONE
 * removes the current fragment and hides the container. onDestroyFragment and onReleaseFragment
 * forward pause and resume to a live CallMediaController.
 */
package com.valvirex.vulture.activity.call;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.logging.Logger;

/**
 * Call fragment management class.
 */
public class CallStateManager {

    private static final Logger LOG = Logger.getLogger("CallStateManager");

    public static final String EMPTY_MESSAGE = "";

    /**
     * TYPE_UNSET means nothing is pending; changeFragment has no case for it and only makes the
     * container visible.
     */
    public static final int TYPE_UNSET = -1;
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_CALL = 1;
    public static final int TYPE_WATCH_OUTGOING = 2;
    public static final int TYPE_NONE = 3;
    public static final int TYPE_TOAST = 4;

    /**
     * Pending type between a request and changeFragment. After an empty request it stays
     * TYPE_NONE, so a second showEmpty is skipped by setCurrentFragment.
     */
    private int fragmentType = TYPE_UNSET;
    private Bundle arguments;
    private boolean paused;
    private ViewGroup container;
    private FragmentManager fragmentManager;
    /**
     * Fragment last committed into the container; null after removeFragment.
     */
    private Fragment currentFragment;
    private String toastMessage;

    public CallStateManager(ViewGroup container, FragmentManager fragmentManager) {
        this.container = container;
        this.fragmentManager = fragmentManager;
    }

    private void changeFragment() {
        LOG.info("changeFragment");
        Fragment fragment = null;
        switch (fragmentType) {
            case TYPE_MAIN:
                fragment = new CallIncomingFragment();
                fragment.setArguments(arguments);
                break;
            case TYPE_CALL:
                // An existing call fragment is updated in place. fragmentType goes back to
                // TYPE_UNSET, so later showCallFragment calls also reach the fragment.
                if (currentFragment instanceof CallMediaController) {
                    ((CallMediaController)currentFragment).updateArguments(arguments);
                    fragmentType = TYPE_UNSET;
                    return;
                } else {
                    fragment = new CallMediaController();
                    fragment.setArguments(arguments);
                }
                break;
            case TYPE_WATCH_OUTGOING:
                fragment = new WatchOutgoingFragment();
                break;
            case TYPE_NONE:
                removeFragment();
                return;
            case TYPE_TOAST:
                fragment = new DisconnectingFragment();
                Bundle args = new Bundle();
                args.putString("toast_msg", toastMessage);
                fragment.setArguments(args);
                break;
        }
        // Runs even when no fragment is built, e.g. on resume with TYPE_UNSET pending, so resume
        // always shows the container unless TYPE_NONE is pending.
        setContainerVisible(true);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(container.getId(), fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // commitAllowingStateLoss lets the swap go through after the activity has saved its
            // state, at the cost of that change not being kept in the saved state.
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
            fragmentType = TYPE_UNSET;
        }
    }

    private void removeFragment() {
        if (currentFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(currentFragment);
            ft.commitAllowingStateLoss();
            currentFragment = null;
        }
        // INVISIBLE hides the container but keeps its layout space.
        setContainerVisible(false);
    }

    private void setCurrentFragment(int fragmentType) {
        LOG.info("setCurrentFragment## paused:" + paused + ", fragmentType:" + fragmentType);
        // While paused, each request overwrites the pending type, so only the last one is shown on
        // resume. For example, showMainFragment then showCallFragment while paused yields just the
        // call fragment, using the arguments stored last.
        if (paused) {
            this.fragmentType = fragmentType;
        } else if (this.fragmentType != fragmentType) {
            this.fragmentType = fragmentType;
            changeFragment();
        }
    }

    private void setContainerVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void clearFragment() {
        removeFragment();
    }

    protected void showWatchOutgoing() {
        setCurrentFragment(TYPE_WATCH_OUTGOING);
    }

    protected void showCallFragment(Bundle arguments) {
        setArguments(arguments);
        setCurrentFragment(TYPE_CALL);
    }

    protected void showMainFragment(Bundle arguments) {
        setArguments(arguments);
        setCurrentFragment(TYPE_MAIN);
    }

    protected void showEmpty() {
        setCurrentFragment(TYPE_NONE);
    }

    protected void resume() {
        paused = false;
        // Called even when nothing changed while paused, so a type recorded during the pause is
        // applied now.
        changeFragment();
    }

    protected void pause() {
        paused = true;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public void onDestroyFragment() {
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof CallMediaController) {
            ((CallMediaController)currentFragment).pauseCall();
        }
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    protected void showToast(String toastMessage) {
        // The message must be stored before the type change, because changeFragment reads it when
        // building DisconnectingFragment. Since the type resets afterwards, each call shows a
        // fresh toast fragment.
        this.toastMessage = toastMessage;
        setCurrentFragment(TYPE_TOAST);
    }

    public void onReleaseFragment() {
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof CallMediaController) {
            ((CallMediaController)currentFragment).resumeCall();
        }
    }
}
