/*
 * Maps the common platform OS type and CPU architecture to display strings, and reports host
 * details: kernel name and version, process id, desktop session variables, the Windows ANSI
 * charset, the current executable path and the glibc version. The init block assigns kernelName
 * and type for each OS type, and lazy properties put off native calls until they are first read.
 * getNameAndVersion combines kernel data with linuxOsReleaseInfo from OSKt, which reads files and
 * asserts that it is not on the main thread.
 */
package com.jetbrains.toolbox

import com.jetbrains.toolbox.interop.LibC
import com.jetbrains.toolbox.interop.Win32Nls
import com.jetbrains.toolbox.platform.CpuArch
import com.jetbrains.toolbox.platform.Platform
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.nio.charset.Charset
import kotlin.text.Charsets
import okio.Path
import okio.Path.Companion.toPath
import org.tinylog.kotlin.Logger

/**
 * Helper class to provide OS information such as name and version.
 */
object OS {
  private val kernelName: String
  val type: String

  /**
   * The when covers all three enum values, so both vals are always assigned; a new OS type needs a
   * branch here and in getApplicationExecutable.
   */
  init {
    when (com.jetbrains.toolbox.common.platform.OS.type) {
      com.jetbrains.toolbox.common.platform.OS.Type.Windows -> {
        kernelName = "Windows"
        type = "windows"
      }
      com.jetbrains.toolbox.common.platform.OS.Type.Linux -> {
        kernelName = "Linux"
        type = "linux"
      }
      com.jetbrains.toolbox.common.platform.OS.Type.Mac -> {
        kernelName = "macOS"
        type = "macOS"
      }

    }
  }

  fun getKernelName(): String = kernelName

  val PID: Long = ProcessHandle.current().pid()

  val cpuArch: String by lazy {
    when(Platform.getCpuArch()) {
      CpuArch.X86_64 -> "x64"
      CpuArch.ARM64 -> "arm64"
    }
  }

  val isMacArm: Boolean by lazy {
    com.jetbrains.toolbox.common.platform.OS.isMac() && Platform.getCpuArch() == CpuArch.ARM64
  }

  private val isWindowsArm: Boolean by lazy {
    com.jetbrains.toolbox.common.platform.OS.isWindows() && Platform.getCpuArch() == CpuArch.ARM64
  }

  fun getFullKernelVersion(): String {
    return System.getProperty("os.version") ?: "Unknown OS Version"
  }

  val xdgCurrentDesktop = System.getenv("XDG_CURRENT_DESKTOP") ?: ""
  private val xdgSessionType = System.getenv("XDG_SESSION_TYPE") ?: ""
  /**
   * This is a substring test, so any session type containing "wayland" counts.
   */
  private val isLinuxWayland = xdgSessionType.contains("wayland")

  /**
   * Code page 65001 is UTF-8. Any other code page is tried against each prefix in list order, for
   * example 1252 gives "windows-1252" first. Names that Charset.forName rejects become null and
   * are dropped, the first supported name wins, and if none resolve the JVM default charset is
   * used.
   */
  val systemCharset: Charset by lazy {
    if (com.jetbrains.toolbox.common.platform.OS.isWindows()) {
      val codePage = Win32Nls.INSTANCE.GetACP()
      if (codePage == 65001) {
        Charsets.UTF_8
      } else {
        listOf("windows-", "x-windows-", "x-mswin-", "IBM", "x-IBM")
          .mapNotNull { prefix ->
            try {
              Charset.forName("$prefix$codePage")
            } catch (e: Exception) {
              null
            }
          }
          .firstOrNull()
          ?.also {
            Logger.info("Using charset $it for ACP $codePage")
          } ?: Charset.defaultCharset()
      }
    } else {
      Charset.defaultCharset()
    }
  }

  fun getNameAndVersion(): String {
    val result = "${getKernelName()} ${getFullKernelVersion()}"
    // On Linux with a detected distro, the result is like "ubuntu 22.04 (Linux 6.5.0)". Windows
    // uses the os.name property instead. macOS and unknown Linux distros return the kernel name
    // and version.
    return if (com.jetbrains.toolbox.common.platform.OS.isLinux() && linuxOsReleaseInfo !=
      unknownLinuxDistro
    ) {
      "${linuxOsReleaseInfo.id} ${linuxOsReleaseInfo.version} ($result)"
    } else if (com.jetbrains.toolbox.common.platform.OS.isWindows()) {
      System.getProperty("os.name") ?: result
    } else {
      result
    }
  }

  fun getApplicationExecutable(os: com.jetbrains.toolbox.common.platform.OS.Type = com.jetbrains
    .toolbox.common.platform.OS.type): Path? {

    return when (os) {
      com.jetbrains.toolbox.common.platform.OS.Type.Windows -> {
        val pid = Kernel32.INSTANCE.GetCurrentProcessId()
        val h = Kernel32.INSTANCE.OpenProcess(
          WinNT.PROCESS_QUERY_INFORMATION,
          false,
          pid
        )

        // size starts as the buffer capacity, and after the call it holds the number of characters
        // written, which bounds the String below.
        val path = CharArray(WinDef.MAX_PATH)
        val size = IntByReference(path.size)

        @Suppress("DEPRECATION")
        Kernel32.INSTANCE.QueryFullProcessImageName(h, 0, path, size)
        // The process handle is closed before the path is built, so it does not stay open.
        Kernel32.INSTANCE.CloseHandle(h)


        String(path, 0, size.value).toPath()
      }
        // macOS delegates to StandardPaths, and Linux has no executable path here.
        com.jetbrains.toolbox.common.platform.OS.Type.Mac -> StandardPaths.getApplicationFile()
        com.jetbrains.toolbox.common.platform.OS.Type.Linux -> null
    }
  }


  val glibcVersion: BuildNumber
    get() {
      // The getter queries libc on every read. Any Throwable is logged and turned into
      // BuildNumber.ZERO, the same value that non-Linux systems get.
      return if (com.jetbrains.toolbox.common.platform.OS.isLinux()) {
        try {
          BuildNumber(LibC.INSTANCE.gnu_get_libc_version())
        } catch (t: Throwable) {
          Logger.error(t, "Unable to get glibc version")
          BuildNumber.ZERO
        }
      } else {
        BuildNumber.ZERO
      }
    }

  /**
   * This parses os.version, or the fallback text when the property is missing.
   */
  fun getKernelVersion(): BuildNumber = BuildNumber(getFullKernelVersion())

}
