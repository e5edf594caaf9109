/*
 * Callback for EnterRoomPwdDialog. onCallback receives the password once the grid is full.
 */
package com.valvirex.android.dialog;

public interface PasswordCallback {

	void onCallback(String pwd);
	void onClose();

}
