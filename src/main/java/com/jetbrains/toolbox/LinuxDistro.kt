/*
 * Reads a Linux distribution's id, version and names from a key-value release file. Each field has
 * its own regex, so one reader serves release files in different formats.
 */
package com.jetbrains.toolbox

import java.io.File

data class LinuxDistro(
  val id: String,
  val version: String,
  val name: String?,
  val prettyName: String?
)

/**
 * Reads a release file line by line. Each value is group 1 of the first line its regex matches;
 * without an id line the file gives no distro.
 */
data class RegexLinuxDistroInfoProvider(
  val filePath: String,
  val idRegex: Regex,
  val versionRegex: Regex,
  val nameRegex: Regex?,
  val prettyNameRegex: Regex?
) {
  fun collectDistroInfo(): LinuxDistro? {
    val file = File(filePath)
    if (!file.exists()) return null
    val lines = file.readLines()
    // A null regex gives null. Otherwise lines are scanned top down, so when a key repeats, its
    // first occurrence wins.
    fun Regex?.firstValue(): String? =
      this?.let { regex -> lines.firstNotNullOfOrNull { regex.find(it)?.groupValues?.get(1) } }

    val id = idRegex.firstValue() ?: return null
    // A missing version becomes an empty string, while the name and pretty name stay null.
    return LinuxDistro(id, versionRegex.firstValue() ?: "", nameRegex.firstValue(), prettyNameRegex.firstValue())
  }
}
