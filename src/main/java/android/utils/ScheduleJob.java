package android.utils;

/**
 * Work a ScheduleTask runs; the job hands itself back through ScheduleTask.postTask when a run
 * has finished.
 */
public interface ScheduleJob {
    void execute(ScheduleTask task);
}
