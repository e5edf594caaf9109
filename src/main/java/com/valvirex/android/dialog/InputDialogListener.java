package com.valvirex.android.dialog;

/**
 * Called once per button click, before dismiss, with the trimmed input text.
 */
public interface InputDialogListener {

	/**
	 * isLeft 是否点击了左侧的button
	 *
	 * @param dialog
	 * @param isLeft
	 * @param inputText
	 */
	void onInputResult(InputDialog dialog, boolean isLeft, String inputText);
}
