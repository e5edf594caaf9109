/*
 * Dialog callback for MyandExplorerFragment: a closing click that is not a cancel logs the account
 * out through fragment.logoutAccount, and a cancel does nothing.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class AlertDialogClickListener implements AlertDialogCallback {

	private final MyandExplorerFragment fragment;

	AlertDialogClickListener(final MyandExplorerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean cancel) {
		if (!cancel) {
			fragment.logoutAccount();
		}
	}
}
