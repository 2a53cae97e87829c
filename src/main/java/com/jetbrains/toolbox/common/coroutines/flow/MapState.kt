/*
 * Derives a read-only StateFlow from another without needing a coroutine scope, computing each
 * value on demand instead of storing it.
 */
package com.jetbrains.toolbox.common.coroutines.flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A state derived from this one: its value is always [transform] of the current source value, and
 * collectors get each distinct transformed value.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): StateFlow<R> = object : StateFlow<R> {
	// Computed from the source on every read and never stored, so each access runs transform
	// again.
	override val value: R get() = transform(this@mapState.value)

	override val replayCache: List<R> get() = listOf(value)

	override suspend fun collect(collector: FlowCollector<R>): Nothing {
		this@mapState.map(transform).distinctUntilChanged().collect(collector)
		// A StateFlow's collect must never return, so if the mapped flow ever completes, this
		// suspends until the collector is cancelled.
		awaitCancellation()
	}
}
