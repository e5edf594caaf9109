/*
 * Binds the customer-wait panel inside a given root view and fills it from a JSON wait
 * description. The constructor stores the root view, JSON and listener, then looks up the views,
 * then writes the wait info, then attaches click listeners. The views must be looked up first
 * because updateWaitInfo writes to them. updateWaitInfo can also be called later with fresh JSON.
 * Clicks are handled by separate listener classes that receive the panel itself, and the panel's
 * package-visible listener field is reachable from them.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;
import android.widget.TextView;

import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.call.data.CustomerWait;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ContextUtil;
import com.eldeza.xiaodu.R;

public class CallControlPanel {

    CallControlListener listener;

    private TextView telText;

    private TextView voiceText;

    private TextView waitCountText;

    private View cancelButton;

    private View commentButton;

    private View rootView;

    private String waitJson;


    public CallControlPanel(View rootView, String waitJson, CallControlListener listener) {
        this.rootView = rootView;
        this.waitJson = waitJson;
        this.listener = listener;
        // This must run before updateWaitInfo, which writes to the text views this step finds.
        bindViews();
        updateWaitInfo(this.waitJson);
        setClickListeners();
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(new CallControlClickListener(this));
        commentButton.setOnClickListener(new FeatureNemoClickListener(this));
    }

    private void bindViews() {
        cancelButton = rootView.findViewById(R.id.cancel_call_btn);
        commentButton = rootView.findViewById(R.id.comment_question_btn);
        telText = (TextView) rootView.findViewById(R.id.customer_tel_text);
        voiceText = (TextView) rootView.findViewById(R.id.customer_voice_text);
        waitCountText = (TextView)rootView.findViewById(R.id.customer_wait_count_text);
    }

    public void updateWaitInfo(String jsonContent) {

        CustomerWait wait = JsonUtil.fromJson(jsonContent, CustomerWait.class);

        // A positive orderNum means customers are queued ahead. For example, orderNum 3 puts "3"
        // into the call_customer_wait text and shows the service line number as clickable phone
        // text.
        if (wait != null && wait.orderNum > 0) {
            voiceText.setVisibility(View.VISIBLE);
            waitCountText.setText(String.format(ContextUtil.getContext().getString(R.string.call_customer_wait), String.valueOf(wait.orderNum)));
            telText.setVisibility(View.VISIBLE);
            telText.setText(ServerUris.serviceLine());
            // Each update with a positive count attaches a new click listener, which replaces the
            // previous one.
            telText.setOnClickListener(new ControlPanelClickListener(this));
        } else if (wait != null && wait.orderNum == 0) {
            voiceText.setVisibility(View.GONE);
            telText.setVisibility(View.GONE);
            waitCountText.setText(ContextUtil.getContext().getString(R.string.call_customer_transfer));
        }
    }

}
