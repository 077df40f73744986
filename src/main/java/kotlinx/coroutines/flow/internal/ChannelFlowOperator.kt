package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [ChannelFlow] over an [upstream] flow that collects the upstream directly
 * whenever no channel is needed.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // OPTIONAL_CHANNEL means no buffer size or overflow policy forces a channel, so upstream
        // may run inside the caller's coroutine.
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            // Without a required channel, collect directly when the context or its dispatcher does not change
            val collectContext = coroutineContext
            // The operator's context is merged onto the caller's, so equality means the operator
            // adds nothing and no context switch is needed.
            val newContext = collectContext.newCoroutineContext(context)
            if (newContext == collectContext) {
                return collectFlow(collector)
            }
            // With the same interceptor, only non-dispatcher elements differ, so the context can
            // change without a redispatch.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // the complete operator flowing machinery needs to be instantiated instead
        super.collect(collector)
    }

    /**
     * Runs in the producer coroutine when a channel is used, and every value is sent into the
     * scope's channel.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) =
        collectFlow(SendingCollector(scope))

    // Slow path when we invoke collect with different context
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // The collector keeps emitting in the caller's context while upstream runs in newContext
        val originalContextCollector = collector.withUndispatchedContextCollector(coroutineContext)
        // Upstream runs under newContext without dispatching, and it emits into the wrapper that
        // returns to the caller's context.
        withContextUndispatched(newContext, originalContextCollector) {
            collectFlow(it)
        }
    }

    /**
     * This method replaces the [collect] method in a subclass without invoking it's flow preparation routines.
     */
    protected abstract suspend fun collectFlow(collector: FlowCollector<T>)

    override fun toString(): String =
        "$upstream -> ${super.toString()}"
}
