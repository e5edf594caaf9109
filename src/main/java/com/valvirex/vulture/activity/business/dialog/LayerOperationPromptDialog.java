/*
 * Shows a prompt dialog holding one image for a layer operation, with a cancel button and a
 * touchable image that opens the operation's web page. Both paths report the action to the remote
 * INemoCallService, clear its state, and then notify the ActionListener. The static
 * globalIsShowing flag is set in showDialog and cleared on either path. setServiceAIDL and
 * setLayerOperation must be called before the user acts, because both values are read inside the
 * handlers.
 */
package com.valvirex.vulture.activity.business.dialog;

import android.aidl.INemoCallService;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.vulture.config.ServerUris;
import com.eldeza.xiaodu.R;

public class LayerOperationPromptDialog extends Dialog {

    private static final String REPORT_TYPE_LAYER = "layer";//event name for reporting
    private static final String REPORT_OPERATION_CONSUMED = "consumed";//user touched the layer imageview
    private static final String REPORT_OPERATION_CANCELLED = "cancelled";//user touched the cancel button

    private INemoCallService serviceAIDL;

    public interface ActionListener {
        void onGoAway();
        void onDispear();
    }

    private ActionListener actionListener;

    private LayerOperation layerOperation;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setServiceAIDL(INemoCallService serviceAIDL) {
        this.serviceAIDL = serviceAIDL;
    }


    public LayerOperationPromptDialog(Context context) {
        super(context,R.style.picture_prompt_dialog);
    }

    /**
     * Passes the layer type, operation and key to the remote addContact. A RemoteException is only
     * printed, so a failed report never stops the dialog flow.
     */
    public void reportOperationActivity(String operation,String key){
        try {
            serviceAIDL.addContact(REPORT_TYPE_LAYER,operation,key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateLayerOperation2HasRead(){
        try {
            serviceAIDL.clearState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setLayerOperation(LayerOperation layerOperation) {
        this.layerOperation = layerOperation;
    }

    private void dispear() {
        globalIsShowing = false;
        dismiss();
        if(null != actionListener) {
            actionListener.onDispear();
        }
        updateLayerOperation2HasRead();
    }

    /**
     * Shared by every instance of this dialog. It is true from showDialog until the cancel path or
     * the image-touch path clears it.
     */
    public static boolean globalIsShowing = false;

    public void onBackPressed()
    {
        // While the flag is set, the back key is ignored and the dialog stays open.
        if (!globalIsShowing) {
            super.onBackPressed();
        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only key code 0 is routed to onBackPressed. Returning false leaves every key event
        // unconsumed.
        if (keyCode == 0) {
            onBackPressed();
        }
        return false;
    }

    public int px2dip(float dipValue)
    {
        // Divides by the display density and rounds to nearest by adding 0.5 and truncating: 300
        // at density 2.0 gives 150.5, then 150.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int)(0.5F + dipValue / scale);
    }

    public void showDialog(Bitmap bitmap) {
        globalIsShowing = true;

        View dialog = View.inflate(getContext(), R.layout.layer_operation_dialog_prompt, null);
        setContentView(dialog);

        dialog.findViewById(R.id.cancell_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operation id is read at click time, so layerOperation only needs to be set
                // before the user taps.
                reportOperationActivity(REPORT_OPERATION_CANCELLED,layerOperation.getOperationId());
                dispear();
            }
        });

        ImageView iv2 = (ImageView) dialog.findViewById(R.id.newfeature_xctx);
        iv2.setImageBitmap(bitmap);

        iv2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // If performClick reports that a click listener handled the touch, the event ends
                // here and the report path below is skipped.
                if (v.performClick()) {
                    return true;
                }

                // Only the finger lifting does the work. Returning true for every event,
                // ACTION_DOWN included, keeps this view receiving the rest of the gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    updateLayerOperation2HasRead();

                    reportOperationActivity(REPORT_OPERATION_CONSUMED,layerOperation.getOperationId());

                    globalIsShowing = false;
                    onCheckDetailClicked(v);
                }
                return true;
            }
        });

        setCanceledOnTouchOutside(true);
        show();
    }


    private void onCheckDetailClicked(View v){

        IntentUtil.openWebPage(getContext(), ServerUris.appendSecurityKey(layerOperation.getUrl()), null);

        // The Handler binds to the looper of the touch thread; dismiss and onGoAway run 500 ms
        // after the page is opened.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
                if(null != actionListener) {
                    actionListener.onGoAway();
                }
            }
        }, 500);
    }
}
