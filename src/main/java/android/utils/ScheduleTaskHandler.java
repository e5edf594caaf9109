/*
 * Runs on a Handler's thread to drive ScheduleTask jobs. Message 1 reports a finished job, which
 * is either reposted or retired; message 2 runs every registered job once unless
 * ScheduleTask.networkInactive is set.
 */
package android.utils;

import android.os.Handler;
import android.os.Message;

class ScheduleTaskHandler implements Handler.Callback {


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Without a job_repeat entry the flag reads false, so the job is treated as
                // one-shot.
                boolean should_repeat = msg.getData().getBoolean("job_repeat");
                ScheduleTask t = (ScheduleTask) msg.obj;
                if (t != null) {
                    if (should_repeat && t.shouldRepeat())
                        t.postJob();
                    else {
                        /*
                         * one shot job, now finish executing the job, remove it
                         * from the list.
                         */
                        ScheduleTask.tasks.remove(t);
                        // Clearing myJob also makes message 2 skip this task.
                        t.myJob = null;
                    }
                }
                break;
            case 2:
                if (!ScheduleTask.networkInactive) {
                    for (ScheduleTask slot : ScheduleTask.tasks) {
                        if (slot != null && slot.myJob != null) {
                            slot.count++;
                            slot.myJob.execute(slot);
                        }
                    }
                }
                break;
        }
        return true;
    }
}
