/*
 * Checks two fleet helpers. currentSpan reads a thread-local that defaults to Span.Noop and is
 * invisible to other threads. Job.use returns its body's result and cancels the job whether the
 * body returns or throws.
 */
package fleet

import fleet.reporting.shared.runtime.currentSpan
import fleet.reporting.shared.runtime.currentSpanThreadLocal
import fleet.tracing.runtime.Span
import fleet.util.async.use
import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

class FleetTest {
  @Test
  fun `the current span belongs to its thread`() {
    assertSame(Span.Noop, currentSpan)
    val span = object : Span {}
    currentSpanThreadLocal.set(span)
    try {
      assertSame(span, currentSpan)
      var elsewhere: Span? = null
      thread { elsewhere = currentSpan }.join()
      assertSame(Span.Noop, elsewhere)
    } finally {
      // Removing rather than resetting leaves this thread back at Span.Noop for later tests.
      currentSpanThreadLocal.remove()
    }
  }

  @Test
  fun `use cancels the job after its body`() = runBlocking {
    val job = Job()
    // use passes the same job as the lambda's second argument.
    assertEquals(7, job.use { _, scoped -> assertSame(job, scoped); 7 })
    assertTrue(job.isCancelled)

    val failing = Job()
    assertFailsWith<IllegalStateException> { failing.use { _, _ -> error("body failed") } }
    assertTrue(failing.isCancelled)
  }
}
