// Stand-in for JMessage's internal cn.jmessage.async.executor.TaskRunner (closed SDK, not served):
// runs SDK tasks on a background thread pool.
package cn.jmessage.async.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskRunner {
    static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static <T> Future<T> execute(Callable<T> task) {
        return POOL.submit(task);
    }
}
