/*
 * Minimal read-only set of primitive ints: membership, iteration over values, and size.
 */
package fleet.fastutil.ints

interface IntSet {

    fun contains(value: Int): Boolean
    fun getValues(): IntIterator
    fun getSize(): Int

}
