/*
 * Loads the C library eagerly through JNA and exposes a query for the glibc version string.
 */
package com.jetbrains.toolbox.interop

import com.sun.jna.Library
import com.sun.jna.Native

internal interface LibC : Library {

  companion object {
    val INSTANCE : LibC = Native.load(
        "c",
        LibC::class.java
    )
  }

  fun gnu_get_libc_version(): String
}
