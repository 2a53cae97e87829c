/*
 * Expands environment variable references in path strings and detects the Linux distribution.
 * expanded replaces %NAME% references first, then $NAME or $NAME$. For each name it tries the
 * environment, then XDG defaults under the home directory, and finally keeps the reference text
 * unchanged. linuxOsReleaseInfo lazily tries three regex-based release-file sources in order and
 * keeps the first result that is not null.
 */
@file:JvmName("OSKt")

package com.jetbrains.toolbox

import com.jetbrains.toolbox.common.concurrent.assertNotMainThread
import okio.Path
import okio.Path.Companion.toPath

val String.expanded: Path
  get() {
    var text = this
    // For example, "%APPDATA%\x" becomes the APPDATA value followed by "\x".
    text = "%([A-Za-z0-9_]+)%".toRegex().replace(text) { match ->
      val environmentVariableName = match.groupValues[1]
      resolveEnvironmentVariable(environmentVariableName, match.value)
    }
    // The trailing $ is optional and is consumed when present. With XDG_CACHE_HOME unset,
    // "$XDG_CACHE_HOME/app" becomes the home directory's .cache/app.
    text = "\\$([A-Za-z0-9_]+)\\$?".toRegex().replace(text) { match ->
      val environmentVariableName = match.groupValues[1]
      resolveEnvironmentVariable(environmentVariableName, match.value)
    }
    return text.toPath()
  }

private fun resolveEnvironmentVariable(name: String, defaultIfMissing: String): String {
  // On Windows, HOME always resolves to USERPROFILE, and the default lookup is skipped.
  if (com.jetbrains.toolbox.common.platform.OS.isWindows() && name == "HOME") {
    return System.getenv("USERPROFILE")
  }

  var result = System.getenv(name)
  if (result == null) {
    result = defaultEnvironmentVariableValue(name)
    if (result == null) {
      // An unresolvable reference such as "%FOO%" is left verbatim in the text.
      result = defaultIfMissing
    }
  }
  return result
}

private fun defaultEnvironmentVariableValue(environmentVariable: String): String? {
  return when (environmentVariable) {
    "XDG_CACHE_HOME" -> StandardPaths.getHome().resolve(".cache").toString()

    "XDG_DATA_HOME" -> StandardPaths.getHome().resolve(".local").resolve("share")
      .toString()

    "XDG_CONFIG_HOME" -> StandardPaths.getHome().resolve(".config").toString()
    else -> null
  }
}

/**
 * getNameAndVersion compares against this sentinel by equality to detect failed detection.
 */
val unknownLinuxDistro = LinuxDistro("unknown", "", null, null)

val linuxOsReleaseInfo: LinuxDistro by lazy {
  assertNotMainThread("java.io.File.exists()")

  val providers = arrayOf(
    EtcOsReleaseSource,
    UsrLibOsReleaseSource,
    LsbReleaseSource
  )

  var distro: LinuxDistro? = null
  // The loop stops at the first provider that returns a non-null distro.
  for (provider in providers) {
    distro = provider.collectDistroInfo()
    if (distro != null)
      break
  }

  distro ?: unknownLinuxDistro
}

private val EtcOsReleaseSource = RegexLinuxDistroInfoProvider(
  filePath = "/etc/os-release",
  idRegex = Regex("^ID=\"?([^\"]*)\"?"),
  versionRegex = Regex("^VERSION_ID=\"?((\\d+\\.?)*\\d+)\"?"),
  nameRegex = Regex("^NAME=\"?([^\"]*)\"?"),
  prettyNameRegex = Regex("^PRETTY_NAME=\"?([^\"]*)\"?")
)
/**
 * This uses the same patterns as EtcOsReleaseSource; only the file path differs.
 */
private val UsrLibOsReleaseSource = EtcOsReleaseSource.copy(filePath = "/usr/lib/os-release")
/**
 * lsb-release has no NAME or PRETTY_NAME keys, so those patterns are null.
 */
private val LsbReleaseSource = RegexLinuxDistroInfoProvider(
  filePath = "/etc/lsb-release",
  idRegex = Regex("^DISTRIB_ID=\"?([^\"]*)\"?"),
  versionRegex = Regex("^DISTRIB_RELEASE=\"?((\\d+\\.?)*\\d+)\"?"),
  nameRegex = null,
  prettyNameRegex = null
)
