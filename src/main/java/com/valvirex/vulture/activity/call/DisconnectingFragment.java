/*
 * Shows a message while a call disconnects. The text arrives in the arguments under TOAST_MSG, is
 * cached by setArguments, and is applied when the view is inflated.
 */
package com.valvirex.vulture.activity.call;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

/**
 * 断开连接时显示提示文字的界面
 */
public class DisconnectingFragment extends Fragment {

    public static final String TOAST_MSG = "toast_msg";
    private String toastMsg;
    private TextView textView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rtValue =  inflater.inflate(R.layout.disconnecting_fragment, container, false);
        textView = (TextView) rtValue.findViewById(R.id.disconnting_mt_text);
        // With no TOAST_MSG argument, the text view keeps its layout default.
        if (toastMsg != null) {
            textView.setText(toastMsg);
        }

        return rtValue;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // setArguments must be called before onCreateView for the text to appear, and args must be
        // non-null because get is called on it.
        toastMsg = (String) args.get(TOAST_MSG);
    }
}
