package android.utils;

/**
 * The delayed repeat of a task's job, posted by ScheduleTask.postJob.
 */
class RepeatJobRunnable implements Runnable {
    final ScheduleTask task;

    RepeatJobRunnable(ScheduleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // postJob already counted this run; a job cleared meanwhile is skipped.
        ScheduleJob job = task.myJob;
        if (job != null) {
            job.execute(task);
        }
    }
}
