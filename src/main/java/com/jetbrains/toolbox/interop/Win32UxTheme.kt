package com.jetbrains.toolbox.interop

import com.sun.jna.Library
import com.sun.jna.Structure

/**
 * Declares a JNA library binding. The FieldOrder annotation fixes the layout of the nested MARGINS
 * so that JNA matches the native struct.
 */
internal interface Win32UxTheme : Library {
  /**
   * The widths of a window's frame borders, as DwmExtendFrameIntoClientArea takes them.
   */
  @Structure.FieldOrder("cxLeftWidth", "cxRightWidth", "cyTopHeight", "cyBottomHeight")
  class MARGINS : Structure() {
    /**
     * JNA maps only public fields, hence JvmField; each is a 32-bit int, zero by default.
     */
    @JvmField
    var cxLeftWidth = 0

    @JvmField
    var cxRightWidth = 0

    @JvmField
    var cyTopHeight = 0

    @JvmField
    var cyBottomHeight = 0
  }
}
