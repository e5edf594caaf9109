/*
 * Shows a single-button message dialog that neither the back key nor outside touches can cancel.
 * showPromptDialog packs the message and button text resource into arguments, and the setArguments
 * override copies them into fields at once. onCreateDialog then builds the dialog from those
 * fields with CancelableAlertBuilder, putting PromptDialogOkListener on the button and
 * PromptDialogKeyListener on key events.
 */
package com.valvirex.android.utils;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class PromptDialogFragment extends DialogFragment {

    /**
     * One instance at most is kept under this tag: showPromptDialog removes the previous one in
     * the same transaction that adds the new one.
     */
    public static final String TAG = "dialog_prompt";
    private  String message;
    private int okButtonTextRes;
    private TextView messageView;

    public static DialogFragment showPromptDialog(FragmentManager fm,String message,int okButtonTextResId){
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        PromptDialogFragment promptDF = new PromptDialogFragment();
        Bundle arg = new Bundle();
        arg.putString("content",message);
        arg.putInt("okButtonText",okButtonTextResId);
        promptDF.setArguments(arg);
        ft.add(promptDF,TAG);
        // Allows the commit after the activity has saved its state; such a commit can be lost if
        // the activity is later restored.
        ft.commitAllowingStateLoss();
        return promptDF;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fields still empty or zero are refilled from the saved state under the argument keys.
        if (savedInstanceState != null){
            if (TextUtils.isEmpty(message)){

                message = savedInstanceState.getString("content");
            }
            if (okButtonTextRes == 0) {
                okButtonTextRes = savedInstanceState.getInt("okButtonText");
            }
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View showView = inflater.inflate(R.layout.dialog_alert, null);

        messageView = (TextView)showView.findViewById(R.id.input_dialog_prompt_content);
        messageView.setText(message);
        Dialog dialog = new CancelableAlertBuilder(getActivity(), 3)
                .setView(showView)
                .setPositiveButton(okButtonTextRes,new PromptDialogOkListener(this))
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new PromptDialogKeyListener(this));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        message = args.getString("content");
        okButtonTextRes = args.getInt("okButtonText");
    }
}
