/*
 * Abstract coroutine dispatcher that owns one CoroutineScheduler built from the constructor's pool
 * settings and routes every dispatch to it. Its dispatch and dispatchYield tag tasks with the
 * non-blocking context. dispatchInternal lets callers choose both the context and the yield flag.
 * The same scheduler is the Executor that getExecutor returns, so executor submissions and
 * coroutine dispatches share one pool.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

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
        // createScheduler reads the four fields, so it must run after they are assigned; called
        // earlier, it would see zero sizes and a null name.
        this.scheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    /**
     * Passes the caller's task context straight through, whereas dispatch always uses the
     * non-blocking one.
     */
    public final void dispatchInternal(Runnable runnable, TaskContext taskContext, boolean isYield) {
        this.scheduler.dispatch(runnable, taskContext, isYield);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // The scheduler's defaults: the non-blocking task context and no tail dispatch.
        this.scheduler.dispatch(runnable, TasksKt.NonBlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        // The default task context; the true flag marks this as a yield dispatch.
        this.scheduler.dispatch(runnable, TasksKt.NonBlockingContext, true);
    }

    @Override
    public Executor getExecutor() {
        // Returns the live scheduler, so work submitted here shares its workers with dispatched
        // coroutines.
        return this.scheduler;
    }
}
