/*
 * Names the CPU kinds the app runs on and tells which one the running JVM reports.
 */
package com.jetbrains.toolbox.platform

/**
 * A new entry also needs a branch in getCpuArch, which otherwise throws for that architecture.
 */
enum class CpuArch {
  X86_64,
  ARM64
}

object Platform {
  /**
   * Reads the JVM's os.arch; any architecture other than x86-64 and ARM64 is an error.
   */
  fun getCpuArch(): CpuArch = when (val arch = System.getProperty("os.arch")) {
    "amd64", "x86_64" -> CpuArch.X86_64
    "aarch64", "arm64" -> CpuArch.ARM64
    else -> error("Unsupported CPU architecture $arch")
  }
}
