/*
 * Thread whose run method executes controller.runLoop on the new thread once started.
 */
package cn.com.broadlink.sdk;

class ControllerLoopThread extends Thread
{
    final DeviceController controller;

    ControllerLoopThread(DeviceController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
    super.run();
    this.controller.runLoop();
    }
}
