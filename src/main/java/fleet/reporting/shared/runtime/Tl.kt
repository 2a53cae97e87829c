/*
 * Keeps the current tracing span per thread; currentSpan falls back to Span.Noop when none is set.
 */
package fleet.reporting.shared.runtime

import fleet.multiplatform.shims.ThreadLocal
import fleet.tracing.runtime.Span

val currentSpanThreadLocal: ThreadLocal<Span> = ThreadLocal<Span>()

val currentSpan: Span get() = currentSpanThreadLocal.get() ?: Span.Noop
