/*
 * Sends one device a dev_online request through the checker's controller. When the reply has
 * status 0 and data, it reports status 2 to the checker's listener if the online flag is true, and
 * 3 otherwise. The device id is then removed from pendingIds whether or not anything was reported.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.BLControllerDNAControlResult;

import org.json.JSONObject;

class OnlineCheckTask
  implements Runnable
{
  final OnlineChecker checker;
  private BLDNADevice device;

  public OnlineCheckTask(OnlineChecker checker, BLDNADevice device)
  {
    this.checker = checker;
    this.device = device;
  }

  @Override
  public final void run()
  {
    BLControllerDNAControlResult controlResult = this.checker.controller.sendDnaControl(this.device.getDid(), null, null, "dev_online", null);
    if (controlResult.getStatus() == 0)
    {
      JSONObject data = controlResult.getData();
      if (data != null)
      {
        int status = 2;
        if (!data.optBoolean("online"))
          status = 3;
        this.checker.listener.onDeviceStatusChanged(this.device.getDid(), status);
      }
    }
    this.checker.pendingIds.remove(this.device.getDid());
  }
}
