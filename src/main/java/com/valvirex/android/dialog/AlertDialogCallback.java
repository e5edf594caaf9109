package com.valvirex.android.dialog;

/**
 * Called once per button click, before the dialog dismisses.
 */
public interface AlertDialogCallback {
	
	
	/**
	 * 
	 * isLeft是否点击了左侧的button
	 * @param dialog
	 * @param isLeft
	 */
	void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeft);

}
