/*
 * Parses a version string into integer parts and orders versions by them, so callers can compare
 * versions with the usual comparison operators.
 */
package com.jetbrains.toolbox

/**
 * A version read from the leading run of dot-separated numbers of [text], e.g. "6.1.0-18-amd64"
 * gives 6.1.0. Versions compare part by part, a missing part counting as 0.
 */
class BuildNumber(private val text: String) : Comparable<BuildNumber> {
  private val parts: List<Int> =
    Regex("^\\d+(\\.\\d+)*").find(text)?.value?.split('.')?.map { it.toInt() } ?: emptyList()

  override fun compareTo(other: BuildNumber): Int {
    // Runs to the longer list, so "1.3" against "1.3.1" compares 1 with 1, 3 with 3, then 0 with
    // 1, giving a negative result.
    for (i in 0 until maxOf(parts.size, other.parts.size)) {
      val result = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
      if (result != 0) return result
    }
    return 0
  }

  override fun toString(): String = text

  companion object {
    /**
     * Its parts are [0], so it equals any text with no leading number, such as "unknown", whose
     * parts are empty.
     */
    val ZERO = BuildNumber("0")
  }
}
