/*
 * Binds Desktop Window Manager calls from the DwmApi library, so callers can set window attributes
 * and extend the frame into the client area.
 */
package com.jetbrains.toolbox.interop

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinNT

internal interface Win32DwmApi : Library {
  fun DwmSetWindowAttribute(hwnd: WinDef.HWND, attribute: WinDef.DWORD?, pvAttribute: Pointer, cbAttribute: WinDef.DWORD?): WinNT.HRESULT
  fun DwmExtendFrameIntoClientArea(hwnd: WinDef.HWND, margins: Win32UxTheme.MARGINS): WinNT.HRESULT
  companion object {
    /**
     * The library loads only when INSTANCE is first read.
     */
    val INSTANCE: Win32DwmApi by lazy { Native.load("DwmApi", Win32DwmApi::class.java) }
    const val DWMWA_NCRENDERING_POLICY = 2
    const val DWMNCRP_ENABLED = 2
  }
}
