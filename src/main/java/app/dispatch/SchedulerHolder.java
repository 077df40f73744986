package app.dispatch;

import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Holds the shared scheduler that DefaultDispatcher hands its tasks to, sized by the coroutine
 * library's scheduler settings.
 */
final class SchedulerHolder {
    static final SchedulerDispatcher instance = new SchedulerDispatcher(TasksKt.CORE_POOL_SIZE,
            TasksKt.MAX_POOL_SIZE, TasksKt.IDLE_WORKER_KEEP_ALIVE_NS, TasksKt.DEFAULT_SCHEDULER_NAME) {
        @Override
        public void close() {
            throw new UnsupportedOperationException("The shared scheduler cannot be closed");
        }
    };

    private SchedulerHolder() {
    }
}
