/*
 * Guide screen with two entries, QR scanning and number entry, and each opens another activity
 * under the shared request code REQUEST_ADD_NEMO. Before opening its screen, the number entry
 * resolves the current user id through the AIDL service and passes it as the requester. When a
 * launched activity returns RESULT_NEMO_ADDED, the fragment asks its host to show loading; the
 * host is cast to AddNemoListener in onAttach. The RxBus event tagged NEMO_REQ_FINISHED turns
 * loading off again. Bus registration lasts from onAttach to onDetach, so that event is only
 * received while the fragment is attached.
 */
package com.valvirex.vulture.fragment.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.activity.business.actions.AddNemoActivity;
import com.valvirex.vulture.activity.business.actions.ScanQrCodeActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class GuideAddNemoFragment extends BaseServiceFragment implements View.OnClickListener {

    private static final Logger logger = Logger.getLogger("GuideAddNemoFragment");

    /**
     * Shared by both launches, so onActivityResult treats a scan and a number entry the same way.
     */
    public static final int REQUEST_ADD_NEMO = 1001;

    public static final int NEMO_REQUEST_TYPE_ID = 2;

    /**
     * Equal to Activity.RESULT_FIRST_USER, so a plain RESULT_OK (-1) from the launched screen does
     * not start loading.
     */
    public static final int RESULT_NEMO_ADDED = 1;

    private TextView scanQrCodeView;
    private TextView inputNemoNumberView;
    /**
     * Set in onAttach from the host activity; setLoading checks it for null before each call.
     */
    private AddNemoListener listener;

    private void addNemoByNumber() {
        Intent intent = new Intent(getActivity(), AddNemoActivity.class);
        long userId = getCurrentUserId();
        // Zero is the value getCurrentUserId returns for no service, no profile or a remote
        // failure, and in that case the screen is not opened.
        if (userId == 0) {
            logger.info("addNemoByNemoNumber userId is 0");
            return;
        }
        intent.putExtra("m_requester_id", userId);
        intent.putExtra("m_request_type", Notification.NemoRequestType.USERID.getType());
        intent.putExtra("m_from_guide", true);
        startActivityForResult(intent, REQUEST_ADD_NEMO);
    }

    private void openQrScanner() {
        Intent intent = new Intent(getActivity(), ScanQrCodeActivity.class);
        intent.putExtra("m_from_guide", true);
        startActivityForResult(intent, REQUEST_ADD_NEMO);
    }

    /**
     * Returns the id of the service's current profile, or 0 when the service is not bound, no
     * profile exists or the remote call throws RemoteException.
     */
    private long getCurrentUserId() {
        UserProfile userProfile = null;
        try {
            if (getAIDLService() != null) {
                userProfile = getAIDLService().getCurrentProfile();
            }
            if (userProfile != null) {
                return userProfile.getId();
            }
        } catch (RemoteException e) {
            return 0;
        }
        return 0;
    }

    @Subscribe(
            tags = {
                    @Tag("NEMO_REQ_FINISHED")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void nemoReqFinished(RxNullArgs args) {
        logger.info("nemoReqFinished");
        setLoading(false);
    }

    /**
     * Forwards to the host only while a listener is set; before onAttach the call does nothing.
     */
    private void setLoading(boolean loading) {
        if (listener != null) {
            listener.setLoading(loading);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Logging is wrapped so that an exception while building the message cannot stop the
        // result handling below.
        try {
            logger.info("onActivityResult" + " requestCode : " + requestCode +", resultCode : "+resultCode + ", data : "+ (data != null ? data.toString(): null));
        } catch (Exception ex) {
            logger.info(ex.getMessage());
        }
        switch (requestCode) {
            case REQUEST_ADD_NEMO:
                // Only this result code turns loading on; any other result, or any other request
                // code, leaves the state unchanged.
                if (resultCode == RESULT_NEMO_ADDED) {
                    setLoading(true);
                }
                break;
            default:
                break;
        }
        // Called after the local handling so the base fragment still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement AddNemoListener.
        listener = (AddNemoListener) activity;
        // Paired with unregister in onDetach, so nemoReqFinished is delivered only while the
        // fragment is attached.
        RxBus.get().register(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two bound in onCreateView fall through with no action.
        switch (v.getId()) {
            case R.id.tv_scan_qrcode:
                openQrScanner();
                break;
            case R.id.tv_input_nemo_number:
                addNemoByNumber();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_add_nemo, container, false);
        scanQrCodeView = (TextView) view.findViewById(R.id.tv_scan_qrcode);
        inputNemoNumberView = (TextView) view.findViewById(R.id.tv_input_nemo_number);
        scanQrCodeView.setOnClickListener(this);
        inputNemoNumberView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        RxBus.get().unregister(this);
        super.onDetach();
    }

}
