package android.utils.queue;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Work queue for a ThreadPoolExecutor that runs the newest task first: what was asked for last
 * (the rows on screen now) is loaded before older requests.
 */
public class TaskQueue extends LinkedBlockingDeque<Runnable> {

    @Override
    public boolean offer(Runnable task) {
        return super.offerFirst(task);
    }
}
