/*
 * Checks that the app follows its settings while its coroutine scope is alive. It covers hot-key
 * names following the UI language, mapped state flows following their source, and settings loading
 * from a file or falling back to defaults. App localizes hot-key names from the language in
 * SettingsManager. The settings test shows that each new manager reads its file when it is built.
 * The AWT event thread stays up until the scope passed to App is cancelled.
 */
package com.jetbrains.toolbox.ui

import com.jetbrains.toolbox.common.coroutines.flow.mapState
import com.jetbrains.toolbox.common.platform.OS
import com.jetbrains.toolbox.desktop.HotKeyNames
import com.jetbrains.toolbox.desktop.hotKeyNames
import com.jetbrains.toolbox.desktop.localizeHotKeyNames
import com.jetbrains.toolbox.i18n.UILanguage
import com.jetbrains.toolbox.settings.Settings
import com.jetbrains.toolbox.settings.SettingsManager
import java.nio.file.Path
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okio.Path.Companion.toOkioPath
import org.junit.jupiter.api.io.TempDir

/**
 * Runs under a display (xvfb-run); AppHeadlessTest covers the headless start.
 */
class AppTest {
    /**
     * Looks for any live thread named like the AWT event dispatch thread; getAllStackTraces only
     * returns threads that are still running.
     */
    private fun eventThreadAlive() = Thread.getAllStackTraces().keys.any { it.name.startsWith("AWT-EventQueue") }

    @Test
    fun `app follows the settings while its scope lives`(@TempDir dir: Path) {
        // The file must exist before SettingsManager is built, since the manager reads it on
        // construction.
        val file = dir.resolve("settings.json").apply { writeText("""{"ui":{"language":"German"}}""") }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // The assertion right after this call shows that App has already set the German names
        // before it returns.
        App(SettingsManager(file.toOkioPath()), scope)
        assertEquals(HotKeyNames("Strg", "Alt", "Umschalt", "Meta"), hotKeyNames.value)
        // No window is open, yet AWT keeps its event thread past its one-second shutdown delay.
        Thread.sleep(2500)
        assertTrue(eventThreadAlive())

        // Cancelling the scope is what lets the event thread end; the loop polls every 100 ms and
        // gives up after 10 seconds.
        scope.cancel()
        val deadline = System.currentTimeMillis() + 10_000
        while (eventThreadAlive() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertFalse(eventThreadAlive())
    }

    @Test
    fun `hot-key names follow a language change`() {
        val language = MutableStateFlow(UILanguage.English)
        // With Unconfined, collectors run at once on this thread, so each language change updates
        // hotKeyNames before the next assertion.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        try {
            localizeHotKeyNames(language, scope, OS.Type.Linux)
            assertEquals(HotKeyNames("Ctrl", "Alt", "Shift", "Meta"), hotKeyNames.value)
            language.value = UILanguage.German
            assertEquals(HotKeyNames("Strg", "Alt", "Umschalt", "Meta"), hotKeyNames.value)
            // The language is still German here, yet Mac gets symbols, so the Mac names do not
            // depend on the language.
            localizeHotKeyNames(language, scope, OS.Type.Mac)
            assertEquals(HotKeyNames("⌃", "⌥", "⇧", "⌘"), hotKeyNames.value)
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun `mapped state follows its source`() = runBlocking {
        val source = MutableStateFlow(1)
        // Integer division: 1 gives 0 and 4 gives 2.
        val half = source.mapState { it / 2 }
        assertEquals(0, half.value)
        source.value = 4
        assertEquals(2, half.value)

        val seen = mutableListOf<Int>()
        // The collector sees the current 2 at once; 5 maps to 2 again, which a state flow does not
        // re-emit, and 6 maps to 3, giving [2, 3].
        val collecting = launch(Dispatchers.Unconfined) { half.collect { seen += it } }
        source.value = 5
        source.value = 6
        collecting.cancel()
        assertEquals(listOf(2, 3), seen)
    }

    @Test
    fun `settings come from their file or the defaults`(@TempDir dir: Path) {
        val file = dir.resolve("settings.json")
        // The file has not been written yet, so a missing file gives the default Settings().
        assertEquals(Settings(), SettingsManager(file.toOkioPath()).settings.value)
        file.writeText("""{"ui":{"language":"Japanese"}}""")
        assertEquals(UILanguage.Japanese, SettingsManager(file.toOkioPath()).settings.value.ui.language)
    }
}
