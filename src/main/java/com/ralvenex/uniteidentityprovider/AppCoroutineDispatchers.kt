/*
 * Groups the coroutine dispatchers for I/O, computation and main-thread work into one value.
 */
package com.ralvenex.uniteidentityprovider

import kotlinx.coroutines.CoroutineDispatcher

data class AppCoroutineDispatchers(
    val io: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val main: CoroutineDispatcher,
)
