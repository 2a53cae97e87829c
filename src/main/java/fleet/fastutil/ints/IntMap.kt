/*
 * Read-only map keyed by primitive ints; get returns V?, so null can mean no entry.
 */
package fleet.fastutil.ints

interface IntMap<out V> {

    fun get(key: Int): V?

    val size: Int

}
