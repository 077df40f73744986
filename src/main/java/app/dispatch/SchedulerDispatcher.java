package app.dispatch;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private final long idleWorkerKeepAliveNs;
    private final String schedulerName;
    private CoroutineScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // This must run after the four fields are assigned, because createScheduler reads them.
        this.scheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    public final void dispatchInternal(Runnable runnable, TaskContext taskContext, boolean isYield) {
        this.scheduler.dispatch(runnable, taskContext, isYield);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // Mask 6 makes the scheduler use its own defaults for the task context and the
        // tail-dispatch flag, so the null and false here are ignored.
        CoroutineScheduler.dispatch$default(this.scheduler, runnable, null, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        // Mask 2 defaults only the task context; the true flag is kept, which marks this as a
        // yield dispatch.
        CoroutineScheduler.dispatch$default(this.scheduler, runnable, null, true, 2, null);
    }

    @Override
    public Executor getExecutor() {
        return this.scheduler;
    }
}
