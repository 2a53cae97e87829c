/*
 * Aliases the JVM ThreadLocal so that shared code names it through this package.
 */
package fleet.multiplatform.shims

typealias ThreadLocal<T> = java.lang.ThreadLocal<T>
