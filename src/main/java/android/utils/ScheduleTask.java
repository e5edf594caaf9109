/*
 * Schedules retryable jobs on a shared background handler thread: setJob runs a job at once and
 * postJob re-posts it after the timeout, both counting attempts, while shouldRepeat refuses
 * repeats when the network is down or the retry limit is reached. A network drop sets a static
 * flag, and only the first report of its return sends a restart message to the handler.
 */
package android.utils;

import android.os.Message;
import android.os.Process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScheduleTask {

    public static final int REPEAT = 0;
    private static final int SCHECULE_REPEAT_WHAT = 1;
    private static final int SCHECULE_RESTART_TASK_WHAT = 2;
    private static final String JOB_REPEAT = "job_repeat";

    static volatile boolean networkInactive = false;
    private int maxRetry = 0;
    private int timeout = 0;
    int count = 0;
    ScheduleJob myJob;
    static List<ScheduleTask> tasks = new CopyOnWriteArrayList<>();

    private static ThreadedHandler handler = ThreadedHandler.create("ScheduleTask", Process.THREAD_PRIORITY_BACKGROUND, new ScheduleTaskHandler());

    Runnable job = new RepeatJobRunnable(this);

    public ScheduleTask(int timeoutSecond, int maxRetryTimes) {
        // Seconds are converted to milliseconds for postDelayed, so 5 becomes 5000.
        this.timeout = timeoutSecond * 1000;
        this.maxRetry = maxRetryTimes;
        tasks.add(this);
    }

    public static void handleNetWorkChanged(boolean active) {

        if (active) {
            if (networkInactive) {//网络连接恢复
                networkInactive = false;
                Message msg = Message.obtain();
                msg.what = SCHECULE_RESTART_TASK_WHAT;
                handler.sendMessage(msg);
            }
        } else {
            networkInactive = true;
        }
    }

    final void postJob() {
        // Removing first keeps at most one pending delayed run per task.
        handler.removeCallbacks(job);
        if (myJob != null) {
            count++;
            handler.postDelayed(job, timeout);
        }
    }

    public static void postTask(ScheduleTask task, boolean repeat) {
        Message msg = Message.obtain();
        msg.what = SCHECULE_REPEAT_WHAT;
        msg.obj = task;
        msg.getData().putBoolean(JOB_REPEAT, repeat);
        handler.sendMessage(msg);
    }

    final boolean shouldRepeat() {
        // A maxRetry of 0 means no limit; with maxRetry 3, setJob makes count 1 and two postJob
        // calls make it 3, after which this returns false.
        return networkInactive == false && (maxRetry == 0 || count < maxRetry);
    }

    public void setJob(ScheduleJob job) {
        this.myJob = job;
        if (job != null) {
            count++;
            job.execute(this);
        }
    }

}
