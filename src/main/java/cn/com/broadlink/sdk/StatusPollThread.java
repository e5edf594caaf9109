/*
 * Background loop that runs while controller.running is true, pausing 3000 ms between passes. Each
 * pass copies the devices, picks the top-level ones with a MAC that need an online check, and
 * passes them to controller.checkOnlineDevices. Entries whose extend protocol is 8 are forced to
 * status 1 and never checked.
 */
package cn.com.broadlink.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.CryptoUtils2;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;

class StatusPollThread extends Thread
{
    final DeviceController controller;

    private StatusPollThread(DeviceController controller)
    {
        this.controller = controller;
    }

    StatusPollThread(DeviceController controller, byte marker)
    {
        this(controller);
    }

    @Override
    public final void run()
    {
        super.run();
        while (this.controller.running)
        {
            // The size read outside the lock only sizes the lists. The map itself is copied under
            // its lock, so the checks below run without holding it.
            ArrayList<BLDNADevice> devices = new ArrayList<>(this.controller.devices.size());
            ArrayList<BLDNADevice> devicesToCheck = new ArrayList<>(this.controller.devices.size());
            synchronized (this.controller.devices)
            {
                for (String did : this.controller.devices.keySet())
                    devices.add(this.controller.devices.get(did));
            }
            for (BLDNADevice device : devices)
            {
                // Any exception while reading extend is ignored, and the device falls through to
                // the normal checks.
                try
                {
                    // protocol 8 devices are always reported online
                    if ((device.getExtend() != null) && (device.getExtend().optInt("protocol") == 8))
                    {
                        device.setStatus(1);
                        continue;
                    }
                }
                catch (Exception e)
                {
                }
                if (TextUtils.isEmpty(device.getParentId()) && !TextUtils.isEmpty(device.getMac()))
                {
                    long now = System.currentTimeMillis();
                    // Status 0 is always checked. For the others, stale means more than 15000 ms
                    // since lastSeen. For example, a device seen at 10000 and polled at 26000 is
                    // 16000 ms stale, so a status 1 device loses its LAN address, becomes 2 and is
                    // reported, while a 2 or 3 device is simply rechecked. Other values are left
                    // alone.
                    switch (device.getStatus())
                    {
                    case 0:
                        devicesToCheck.add(device);
                        break;
                    case 1:
                        if (now - device.getLastSeen() > 15000L)
                        {
                            device.setStatus(2);
                            device.setLanAddr(null);
                            devicesToCheck.add(device);
                            if (this.controller.statusListener != null)
                                this.controller.statusListener.onDeviceStatusChanged(device.getDid(), 2);
                        }
                        break;
                    case 2:
                        if (now - device.getLastSeen() > 15000L)
                            devicesToCheck.add(device);
                        break;
                    case 3:
                        if (now - device.getLastSeen() > 15000L)
                            devicesToCheck.add(device);
                        break;
                    default:
                        break;
                    }
                }
            }
            // Called even when the list is empty.
            this.controller.checkOnlineDevices(devicesToCheck);
            try
            {
                // An interrupt is only logged. The loop ends only when controller.running turns
                // false, which is checked at the top of each pass.
                Thread.sleep(3000L);
            }
            catch (InterruptedException e)
            {
                CryptoUtils2.logException(e);
            }
        }
    }
}
