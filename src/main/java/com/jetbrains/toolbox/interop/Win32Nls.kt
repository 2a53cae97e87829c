/*
 * Loads Kernel32 eagerly with JNA's Unicode options and exposes GetACP, which returns the number
 * of the active ANSI code page.
 */
package com.jetbrains.toolbox.interop

import com.sun.jna.Native
import com.sun.jna.win32.StdCallLibrary
import com.sun.jna.win32.W32APIOptions

internal interface Win32Nls : StdCallLibrary {

  companion object {
    val INSTANCE: Win32Nls = Native.load(
        "Kernel32",
        Win32Nls::class.java,
        W32APIOptions.UNICODE_OPTIONS
    ) ?: object : Win32Nls {
      override fun GetACP(): Int {
        return 0
      }
    }

  }

  fun GetACP(): Int
}
