/*
 * Click handler that asks MessageListAdapter's listener to resend the message at its stored index,
 * first showing a no-network toast when the shared network state reports inactive.
 */
package com.valvirex.vulture.adapter;

import android.os.RemoteException;
import android.view.View;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.StaticValueHolder;

final class ResendClickListener implements View.OnClickListener {

	final MessageListAdapter adapter;
	final int index;

	ResendClickListener(MessageListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.listener != null) {
            try {
                // Each link of the chain is null-checked, so a missing holder or network state
                // skips the toast.
                if(StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                    AlertUtil.showNoNetworkToast();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The resend request is made whether or not the toast appeared, even after a
            // RemoteException.
            this.adapter.listener.messageAdapterDidResendMessageAtIndex(this.index);
		}
	}

}
