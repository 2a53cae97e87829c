/*
 * Desktop glue around AWT and Compose: a headless check, modifier-key labels that follow the UI
 * language, the taskbar icon, and a hidden window that keeps the event thread alive. The labels
 * live in a private MutableStateFlow, exposed read-only as hotKeyNames. Only localizeHotKeyNames
 * writes it, so the labels keep their English defaults until that function runs in a live scope.
 */
package com.jetbrains.toolbox.desktop

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.res.loadSvgPainter
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.jetbrains.toolbox.common.platform.OS
import com.jetbrains.toolbox.i18n.I18n
import com.jetbrains.toolbox.i18n.UILanguage
import com.jetbrains.toolbox.platform.image.ImageData
import java.awt.EventQueue
import java.awt.Frame
import java.awt.GraphicsEnvironment
import java.awt.Taskbar
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

fun isHeadless(): Boolean = GraphicsEnvironment.isHeadless()

/**
 * The names of the modifier keys as shortcut labels show them.
 */
data class HotKeyNames(val ctrl: String, val alt: String, val shift: String, val meta: String)

private val hotKeyNamesState = MutableStateFlow(HotKeyNames("Ctrl", "Alt", "Shift", "Meta"))

val hotKeyNames: StateFlow<HotKeyNames> = hotKeyNamesState

/**
 * Keeps [hotKeyNames] in [language] while [scope] lives. A Mac shows its key symbols in every
 * language.
 */
fun localizeHotKeyNames(language: StateFlow<UILanguage>, scope: CoroutineScope, os: OS.Type) {
  // Started undispatched, the first collection runs on the caller's thread before launch returns,
  // because a StateFlow hands over its current value before it first suspends.
  scope.launch(start = CoroutineStart.UNDISPATCHED) {
    language.collect {
      hotKeyNamesState.value = if (os.isMac) {
        HotKeyNames("⌃", "⌥", "⇧", "⌘")
      } else {
        // Each emission builds a new I18n, which loads that language's catalogue. A label missing
        // from the catalogue stays English.
        I18n(it).run { HotKeyNames(tr("Ctrl"), tr("Alt"), tr("Shift"), tr("Meta")) }
      }
    }
  }
}

/**
 * Makes [icon] the taskbar or dock icon where the platform has one.
 */
fun setAppIcon(icon: ImageData?) {
  if (icon == null || !Taskbar.isTaskbarSupported()) return
  val taskbar = Taskbar.getTaskbar()
  if (!taskbar.isSupported(Taskbar.Feature.ICON_IMAGE)) return
  // At density 1 one SVG unit is one pixel, so the icon is rasterised at 256 by 256.
  val density = Density(1f)
  @Suppress("DEPRECATION")
  taskbar.iconImage = loadSvgPainter(ByteArrayInputStream(icon.bytes), density).toAwtImage(density, LayoutDirection.Ltr, Size(256f, 256f))
}

/**
 * While [scope] is active, a window that is never shown keeps AWT from shutting its event
 * dispatch thread down when no other window is open.
 */
fun keepEventQueue(scope: CoroutineScope) {
  val keeper = Frame()
  // addNotify creates the frame's native peer without showing it, and that is enough for AWT to
  // count a displayable window.
  EventQueue.invokeLater { keeper.addNotify() }
  // However the job ends, cancelled or completed, the frame is disposed on the event thread so AWT
  // may shut down.
  scope.coroutineContext.job.invokeOnCompletion { EventQueue.invokeLater { keeper.dispose() } }
}
