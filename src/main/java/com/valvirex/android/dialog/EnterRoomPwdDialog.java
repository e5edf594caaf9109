/*
 * DialogFragment that collects a room password in a GridPasswordView and passes it to a
 * PasswordCallback once the grid is full. The static show swaps out any fragment already under
 * TAG, adds the transaction to the back stack and shows a fresh instance. When the dialog is
 * dismissed, the host activity's window is set to keep the soft keyboard hidden.
 */
package com.valvirex.android.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.valvirex.android.utils.CancelableAlertBuilder;
import com.valvirex.android.view.gridpassword.GridPasswordView;
import com.eldeza.xiaodu.R;

public class EnterRoomPwdDialog extends DialogFragment implements GridPasswordView.OnPasswordChangedListener {

	public static final String TAG = "EnterRoomPwdDialog";
	PasswordCallback callback;
	private GridPasswordView passwordView;
	private volatile boolean pendingDismiss = false;
	public static DialogFragment show(final FragmentManager fragmentManager, PasswordCallback callback) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag(TAG);
		// Removing the previous instance in the same transaction keeps this method from stacking a
		// second dialog under TAG.
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		EnterRoomPwdDialog enterRoomPwdDialog = new EnterRoomPwdDialog();
		enterRoomPwdDialog.callback = callback;
		enterRoomPwdDialog.show(ft, TAG);

		return enterRoomPwdDialog;
	}

	final void dismissDialog() {
		dismiss();
		// After dismiss, a separate transaction removes this fragment. getFragmentManager is read
		// here, so this must run while the fragment is attached.
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void onMaxLength(String psw) {
		// A full grid counts as a finished entry.
		onPasswordEntered(psw);
	}

	public void onPasswordEntered(String psw) {
		// Dismisses first, so the callback runs with the dialog already gone. callback is not
		// set when the system recreates the dialog.
		dismissDialog();
		if (callback != null) {
			callback.onCallback(psw);
		}
	}


	@Override
	public void onChanged(String psw) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pwd, null);

		root.findViewById(R.id.cancel_button).setOnClickListener(new CloseClickListener(this));

		passwordView = (GridPasswordView) root.findViewById(R.id.gpv_normal);
		passwordView.setOnPasswordChangedListener(this);
		Dialog dialog = new CancelableAlertBuilder(getActivity(), R.style.NemoDialogStyle).setView(root).create();
		// Asks for the keyboard to be shown when the dialog window takes focus, so typing can
		// start at once.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (getActivity() != null) {
			// Skipped when the fragment is already detached from its activity.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pendingDismiss) {
			dismissDialog();
		}
	}
}
