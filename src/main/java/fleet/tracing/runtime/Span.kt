/*
 * Defines the tracing span type, with Noop as the span that does nothing.
 */
package fleet.tracing.runtime

interface Span {
  /**
   * The span in effect where no span was started.
   */
  object Noop : Span
}
