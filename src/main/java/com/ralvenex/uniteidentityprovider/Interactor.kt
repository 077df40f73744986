/*
 * Base for use cases: execute calls the subclass's run inside runCatching, so thrown errors come
 * back as a failed Result. A count of executions in progress rises before the call and falls
 * afterwards, even on failure, and is mirrored into a state flow.
 */
package com.ralvenex.uniteidentityprovider

import kotlinx.coroutines.flow.MutableStateFlow

abstract class Interactor<R, P> {
    private var count = 0
    private val countFlow = MutableStateFlow(count)
    private fun increment() {
        countFlow.value = ++count
    }

    private fun decrement() {
        countFlow.value = --count
    }

    suspend fun execute(param: P): Result<R> {
        try {
            increment()
            return runCatching { run(param) }
        } finally {
            decrement()
        }
    }

    protected abstract suspend fun run(params: P): R
}
