/*
 * Fragment base that binds the call service through its host activity while attached, from
 * onAttach to onDetach, and offers a blocking progress dialog. FragmentServiceConnection stores
 * the proxy in mService, registers any Messenger from getMessenger, and calls onServiceConnected;
 * doUnbindService unregisters that Messenger before unbinding. visibility is true only between
 * onResume and onPause.
 */
package com.valvirex.vulture.activity.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Messenger;
import android.os.RemoteException;

import android.aidl.INemoCallService;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.utils.ContextUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class BaseServiceFragment extends Fragment {

    private AtomicBoolean visibility;
    private ProgressDialog dialog;

    INemoCallService mService = null;
    
    Messenger mMessenger = null;

    private ServiceConnection servConn = new FragmentServiceConnection(this);

    public BaseServiceFragment() {
        this.visibility = new AtomicBoolean(false);
    }

    private void doBindService() {
        // Binding and unbinding both go through getActivity(), so they belong in onAttach and
        // onDetach, where the host activity is set.
        getActivity().bindService(new Intent(IntentActions.Service.getNemoService()).setPackage(
                                  ContextUtil.getContext().getPackageName ()), servConn, Context.BIND_AUTO_CREATE);
    }

    private void doUnbindService() {
        if (mService != null && mMessenger != null) {
            try {
                mService.unregisterMessenger(mMessenger);
            } catch (RemoteException e) { }
            mMessenger = null;
        }

        getActivity().unbindService(servConn);
    }

    public INemoCallService getAIDLService() {
        return mService;
    }
    
    protected Messenger getMessenger() {
        return null;
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    
    protected final boolean isVisibility() {
        return visibility.get();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doBindService();
        Logger logger = Logger.getLogger("BaseFragment");
        logger.info(getClass().getName() + ".onAttach");
    }

    @Override
    public void onDetach() {
        doUnbindService();
        super.onDetach();
    }

    @Override
    public void onPause() {
        visibility.compareAndSet(true, false);
        super.onPause();
    }

    @Override
    public void onResume() {

        visibility.compareAndSet(false, true);
        super.onResume();
    }

    protected void onServiceConnected(INemoCallService service) {
    }
    
    protected void onServiceDisconnected() {
    }

    /**
     * Resolves the string resource and shows it with an empty title; because it calls the
     * two-argument overload, a subclass that overrides that overload, such as ProgressFragment,
     * gets this path too.
     */
    public void popupDialog(int id) {
        String title = "";
        String message = getResources().getString(id);
        popupDialog(title, message);
    }

    public void popupDialog(CharSequence message) {
        popupDialog("", message);
    }

    public void popupDialog(CharSequence title, CharSequence message) {
        // Any dialog already shown is dismissed first, so this field drives at most one dialog on
        // screen; setCancelable(false) keeps the back key from closing it, which leaves that to
        // hideDialog or the next popup.
        if (dialog != null) { dialog.dismiss(); }
        dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(null);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

}
