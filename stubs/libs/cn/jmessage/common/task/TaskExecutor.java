// Stand-in for JMessage's internal cn.jmessage.common.task.TaskExecutor (closed SDK, not served):
// runs SDK tasks in the background (the same pool as TaskRunner).
package cn.jmessage.common.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import cn.jmessage.async.executor.TaskRunner;

public class TaskExecutor {
    public static <T> Future<T> execute(Callable<T> task) {
        return TaskRunner.execute(task);
    }
}
