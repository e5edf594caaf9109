/*
 * Applies discovery and online-check reports to the entries already held in controller.devices. It
 * refreshes their last-seen time, stores a changed status and forwards only real changes to
 * controller.statusListener. Ids not in the map are ignored, and an entry whose status is 1 is
 * never overwritten here, so a status of 1 set elsewhere survives these reports.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;

class ControllerDeviceListener
  implements DeviceListener
{
  final DeviceController controller;

  ControllerDeviceListener(DeviceController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onDeviceStatusChanged(String did, int status)
  {
    // Only statuses 2 and 3 are applied; any other value returns without touching the device. A
    // repeated report of the same status refreshes lastSeen but fires no callback.
    switch (status)
    {
    case 2:
    {
      BLDNADevice device = this.controller.devices.get(did);
      if ((device != null) && (device.getStatus() != 1))
      {
        device.setLastSeen(System.currentTimeMillis());
        if (device.getStatus() != 2)
        {
          device.setStatus(2);
          if (this.controller.statusListener != null)
            this.controller.statusListener.onDeviceStatusChanged(did, status);
        }
      }
      return;
    }
    case 3:
    {
      BLDNADevice device = this.controller.devices.get(did);
      if ((device != null) && (device.getStatus() != 1))
      {
        device.setLastSeen(System.currentTimeMillis());
        if (device.getStatus() != 3)
        {
          device.setStatus(3);
          if (this.controller.statusListener != null)
            this.controller.statusListener.onDeviceStatusChanged(did, status);
        }
      }
      return;
    }
    default:
      return;
    }
  }

  @Override
  public final void onDevicesFound(ArrayList<BLDNADevice> devices)
  {
    for (BLDNADevice found : devices)
    {
      String did = found.getDid();
      BLDNADevice device = this.controller.devices.get(did);
      if ((device == null) || (device.getStatus() == 1))
        continue;
      device.setLastSeen(System.currentTimeMillis());
      // Unlike the single-device callback, any found status is copied here, including 1.
      if (device.getStatus() == found.getStatus())
        continue;
      device.setStatus(found.getStatus());
      if (this.controller.statusListener == null)
        continue;
      this.controller.statusListener.onDeviceStatusChanged(did, device.getStatus());
    }
  }
}
