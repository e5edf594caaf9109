/*
 * Handles PLACE_CALL: dials the device id from DeviceArgs, then polls the shared call state until
 * the call connects or fails, and replies under the name "placecall".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;
import com.valvirex.vulture.autotest.args.DeviceArgs;

public class PlaceCallCommand extends BaseCommand {

    public PlaceCallCommand(){
        commandName = "placecall";
    }
    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler)  {
        if(null == autoTestHandler){
            L.w("<PlaceCallHandler>autoTestHandler is null!");
            return;
        }
        String result = "success";

        try {
            String deviceID = ((DeviceArgs) args).getDeviceId();
            // A null id, or args that are not DeviceArgs, throws here and is caught below as
            // "failure".
            if (deviceID.isEmpty()){
                result = "failure";
                L.i("failure, deviceID.isEmpty() == true");
            }else{

                // Clearing first stops a state left over from an earlier call from being read as
                // this call's outcome.
                AutoTestManager.clearCallState();

                AutoTestManager.getInstance().placeCall(deviceID);

                int i = 0;
                // Up to 10 checks 2 seconds apart, so this handler thread blocks for about 20
                // seconds at most. "connected" keeps "success"; "failed" sets "failure". These
                // match the strings AutoTestEventHandler stores.
                for (i=0; i<10; i++){
                    Thread.sleep(2*1000);

                    if (AutoTestManager.getCallState() != null){
                        if (AutoTestManager.getCallState().contains("connected")) {
                            L.i("AutoTest.getAsycResponse() contains connected");

                            break;
                        } else if (AutoTestManager.getCallState().contains("failed")){
                            result = "failure";
                            L.i( "failure, AutoTest.getAsycResponse() contains failed");

                            break;
                        }
                    }
                }

                // i reaches 10 only when no break happened, meaning neither state appeared within
                // the window.
                if (i >= 10){
                    result = "failure";
                    L.i("failure, i >= 10");
                }
            }
        }catch (Exception e){
            result = "failure";
            L.w("failure with Exception, ", e);
        }

        L.i("result, " + result);
        sendResult(msgArg1, result, autoTestHandler);
    }
}
