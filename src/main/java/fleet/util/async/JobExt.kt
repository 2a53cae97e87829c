/*
 * Runs a block with a scope and this job, waits for the scope's children, then cancels and joins
 * the job whether the block returns or throws.
 */
package fleet.util.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope

suspend fun <T : Job, R> T.use(body: suspend (CoroutineScope, scopedJob: T) -> R): R {
  try {
    return coroutineScope {
      body(this, this@use)
    }
  } finally {
    // Reached on failure and cancellation too, so the job is cancelled even when body throws.
    this.cancelAndJoin()
  }
}
