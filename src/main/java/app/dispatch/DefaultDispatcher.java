/*
 * Coroutine dispatcher kept as one shared instance that hands every Runnable to
 * SchedulerHolder.instance under the blocking task context, using the yield flag to tell ordinary
 * dispatches from yield dispatches.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

final class DefaultDispatcher extends CoroutineDispatcher {
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    private DefaultDispatcher() {
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        SchedulerHolder.instance.dispatchInternal(runnable, TasksKt.BlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        SchedulerHolder.instance.dispatchInternal(runnable, TasksKt.BlockingContext, true);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        // Counts at or above TasksKt.MAX_POOL_SIZE return this dispatcher itself, since no
        // narrower limit applies; smaller counts get the base class's limited view, after
        // checkParallelism has rejected invalid values.
        return parallelism >= TasksKt.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }
}
