/*
 * Guide screen where the user types a display name of up to 20 characters and confirms it.
 * Confirming first rejects names that contain illegal characters. It then sends the trimmed name
 * to the AIDL service's setSourceId and shows a spinning loading state that locks the input and
 * the button. The reply comes back through handleUpdateNameResponse, which ends loading and, on
 * HTTP 200, hands the trimmed name to the InputNameListener host. Touches on the root view hide
 * the soft keyboard through KeyboardHideTouchListener.
 */
package com.valvirex.vulture.fragment.guide;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.aidl.INemoCallService;

import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.IllegalCharUtil;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.eldeza.xiaodu.R;
import java.net.HttpURLConnection;

import java.util.logging.Logger;

public class GuideInputNameFragment extends BaseServiceFragment implements View.OnClickListener {

    private static final Logger logger = Logger.getLogger("GuideInputNameFragment");

    /**
     * Host activity, cast in onAttach; it receives the name only after the server accepts it.
     */
    private InputNameListener listener;

    private EditText nameInput;
    private ImageView loadingView;
    private Animation loadingAnimation;

    /**
     * Package-private, unlike the other views, so other classes in this package can reach it.
     */
    TextView confirmView;

    /**
     * Package-private and final so KeyboardHideTouchListener can call it. It needs nameInput's
     * window token, so it only works after onCreateView.
     */
    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                getSystemService(Service.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
    }

    /**
     * Reads the input again at submit time, so the name reported is the current trimmed text
     * rather than a copy saved when the request was sent.
     */
    private void submitName() {
        if (listener != null) {
            listener.onNameSubmitted(nameInput.getText().toString().trim());
        }
    }

    /**
     * Loading disables both the input and the button and blanks the button text, so the rotating
     * icon shows in its place; ending loading restores the R.string.sure label.
     */
    private void setLoadingState(boolean isLoading) {
        nameInput.setEnabled(!isLoading);
        confirmView.setEnabled(!isLoading);
        if (isLoading) {
            hideKeyboard();
            confirmView.setText("");
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setImageResource(R.drawable.icon_login_button_loging);
            loadingView.startAnimation(loadingAnimation);
        } else {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            confirmView.setText(R.string.sure);
        }
    }

    private void updateDisplayName() {
        final String result = nameInput.getText().toString().trim();
        logger.info("updateDisplayName result : " + result);
        // Whitespace-only input trims to empty and returns before any loading state or service
        // call.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            setLoadingState(true);
            INemoCallService service = getAIDLService();
            // With no bound service, loading is undone at once; with a service, loading stays on
            // until handleUpdateNameResponse runs.
            if (service != null) {
                service.setSourceId(result);
            } else {
                setLoadingState(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            setLoadingState(false);
            AlertUtil.showAlert(R.string.prompt_for_change_d_name_failed);
        }
    }

    /**
     * Loading ends for every reply. Only HTTP 200 submits the name; a 400 carrying error code 3063
     * shows the failure alert, and every other error stays silent.
     */
    public void handleUpdateNameResponse(Message msg) {
        logger.info("updateDisplayNameResp msg : " + msg.toString());
        setLoadingState(false);
        if (msg.arg1 == HttpURLConnection.HTTP_OK) {
            submitName();
        } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST && msg.obj instanceof RestMessage) {
            RestMessage restMessage = (RestMessage) msg.obj;
            if (restMessage != null) {
                int errorCode = restMessage.getErrorCode();
                switch (errorCode) {
                    case 3063:
                        AlertUtil.showAlert(R.string.prompt_for_change_d_name_failed);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (InputNameListener) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Checks the same trimmed text that updateDisplayName will send.
                if (IllegalCharUtil.containsIllegalChar(nameInput.getText().toString().trim())) {
                    AlertUtil.showAlert(R.string.check_exist_illegal_char_toast);
                    return;
                }
                updateDisplayName();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_input_name, container, false);
        nameInput = (EditText) view.findViewById(R.id.et_input_name);
        confirmView = (TextView) view.findViewById(R.id.tv_sure);
        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        // Caps the input at 20 characters; the filter cuts off longer typed or pasted text.
        InputFilter[] filters = { new InputFilter.LengthFilter(20) };
        nameInput.setFilters(filters);
        confirmView.setOnClickListener(this);
        // The confirm button starts disabled before any text is entered.
        confirmView.setEnabled(false);
        nameInput.addTextChangedListener(new InputNameTextWatcher(this));
        // Any touch on the root view hides the keyboard, and the listener does not consume the
        // event.
        view.setOnTouchListener(new KeyboardHideTouchListener(this));
        return view;
    }

}
