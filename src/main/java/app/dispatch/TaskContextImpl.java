/*
 * TaskContext that reports a task mode fixed at construction and does nothing when a task
 * finishes.
 */
package app.dispatch;

import kotlinx.coroutines.scheduling.TaskContext;

final class TaskContextImpl implements TaskContext {
    private final int taskMode;

    @Override
    public void afterTask() {
    }

    public TaskContextImpl(int taskMode) {
        this.taskMode = taskMode;
    }

    @Override
    public int getTaskMode() {
        return this.taskMode;
    }
}
