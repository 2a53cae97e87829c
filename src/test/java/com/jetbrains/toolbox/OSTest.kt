/*
 * Checks OS facts against the Linux machine running the test, the regex distro sources against
 * sample release files, and environment-variable expansion in paths. Many expectations come from
 * the live system: /etc/os-release, getconf, the JVM properties and the environment. The first
 * test therefore passes only on Linux with glibc.
 */
package com.jetbrains.toolbox

import java.awt.EventQueue
import java.io.File
import java.nio.charset.Charset
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import okio.Path.Companion.toPath
import org.junit.jupiter.api.io.TempDir
import com.jetbrains.toolbox.common.platform.OS as Platform

class OSTest {
  @Test
  fun `facts of this machine`() {
    // Before anything else reads it: the distro's first read does file I/O, which the event
    // thread must not do.
    EventQueue.invokeAndWait { assertFailsWith<IllegalStateException> { linuxOsReleaseInfo } }

    assertEquals("linux", OS.type)
    assertEquals("Linux", OS.getKernelName())
    // The JVM's aarch64 maps to arm64; any other architecture is expected as x64.
    assertEquals(if (System.getProperty("os.arch") == "aarch64") "arm64" else "x64", OS.cpuArch)
    assertFalse(OS.isMacArm)
    // Splits each KEY=value line and strips quotes, so the expected name is built from the raw ID
    // and VERSION_ID values.
    val release = File("/etc/os-release").readLines().associate { it.substringBefore('=') to it.substringAfter('=').trim('"') }
    val kernel = System.getProperty("os.version")
    assertEquals("${release["ID"]} ${release["VERSION_ID"]} (Linux $kernel)", OS.getNameAndVersion())
    assertEquals(Charset.defaultCharset(), OS.systemCharset)
    assertEquals(kernel, OS.getKernelVersion().toString())
    // getconf prints the library name, a space, then the version; only the part after the space is
    // compared.
    val glibc = ProcessBuilder("getconf", "GNU_LIBC_VERSION").start().inputReader().readText().trim()
    assertEquals(glibc.substringAfter(' '), OS.glibcVersion.toString())
    assertNull(OS.getApplicationExecutable(Platform.Type.Linux))
  }

  @Test
  fun `each distro source reads its file`(@TempDir dir: Path) {
    // Reads a private top-level provider from OS.kt by reflection, then copies it with filePath
    // pointed at a temp file, so its own regexes run on test data.
    fun source(name: String, file: String) = (Class.forName("com.jetbrains.toolbox.OSKt").getDeclaredField(name)
      .apply { isAccessible = true }.get(null) as RegexLinuxDistroInfoProvider).copy(filePath = dir.resolve(file).toString())

    // Quoted values in a key order of their own show that quotes are stripped and that each key is
    // found wherever its line sits.
    dir.resolve("quoted").writeText("NAME=\"Ubuntu\"\nVERSION_ID=\"22.04\"\nID=ubuntu\nPRETTY_NAME=\"Ubuntu 22.04.4 LTS\"\n")
    // Has no VERSION_ID and no PRETTY_NAME, so the version comes back empty and the pretty name
    // null.
    dir.resolve("plain").writeText("NAME=Arch Linux\nID=arch\n")
    // lsb-release style keys; as the expected result shows, this source yields no name or pretty
    // name.
    dir.resolve("lsb").writeText("DISTRIB_ID=Ubuntu\nDISTRIB_RELEASE=20.04\nDISTRIB_CODENAME=focal\n")
    dir.resolve("no-id").writeText("VERSION_ID=1\n")

    assertEquals(LinuxDistro("ubuntu", "22.04", "Ubuntu", "Ubuntu 22.04.4 LTS"), source("EtcOsReleaseSource", "quoted").collectDistroInfo())
    assertEquals(LinuxDistro("arch", "", "Arch Linux", null), source("UsrLibOsReleaseSource", "plain").collectDistroInfo())
    assertEquals(LinuxDistro("Ubuntu", "20.04", null, null), source("LsbReleaseSource", "lsb").collectDistroInfo())
    // A missing file and a file without an id line both give null.
    assertNull(source("EtcOsReleaseSource", "missing").collectDistroInfo())
    assertNull(source("EtcOsReleaseSource", "no-id").collectDistroInfo())
  }

  @Test
  fun `paths expand environment variables`() {
    val home = System.getenv("HOME")
    // The %VAR%, $VAR and $VAR$ forms all expand to the same value.
    assertEquals("$home/a".toPath(), "%HOME%/a".expanded)
    assertEquals("$home/a".toPath(), "\$HOME/a".expanded)
    assertEquals("$home/a".toPath(), "\$HOME\$/a".expanded)
    val cache = System.getenv("XDG_CACHE_HOME") ?: "${System.getProperty("user.home")}/.cache"
    // When XDG_CACHE_HOME is unset it falls back to .cache under the home directory, so the
    // expected value applies that same rule.
    assertEquals(cache.toPath(), "\$XDG_CACHE_HOME".expanded)
    // Unset variables stay exactly as written, in either syntax.
    assertEquals("%NOPE_1%/\$NOPE_2".toPath(), "%NOPE_1%/\$NOPE_2".expanded)
  }
}
