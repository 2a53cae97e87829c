/*
 * Starts the app in a headless JVM and checks that nothing desktop-related is set up. The hot-key
 * labels keep their English defaults even though the settings ask for German, and no AWT event
 * thread ever starts.
 */
package com.jetbrains.toolbox.ui

import com.jetbrains.toolbox.desktop.HotKeyNames
import com.jetbrains.toolbox.desktop.hotKeyNames
import com.jetbrains.toolbox.desktop.isHeadless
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
import okio.Path.Companion.toOkioPath
import org.junit.jupiter.api.io.TempDir

/**
 * Runs in its own JVM with java.awt.headless=true (see pom.xml).
 */
class AppHeadlessTest {
    @Test
    fun `a headless app sets nothing up`(@TempDir dir: Path) {
        assertTrue(isHeadless())
        // German would translate the labels if localization ran, so getting English back shows it
        // was skipped.
        val file = dir.resolve("settings.json").apply { writeText("""{"ui":{"language":"German"}}""") }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        App(SettingsManager(file.toOkioPath()), scope)
        // hotKeyNames is process-wide state, so this check relies on no other test in the same JVM
        // having localized it.
        assertEquals(HotKeyNames("Ctrl", "Alt", "Shift", "Meta"), hotKeyNames.value)
        // AWT names its dispatch threads AWT-EventQueue followed by a number; finding none shows
        // that no AWT work was ever queued.
        assertFalse(Thread.getAllStackTraces().keys.any { it.name.startsWith("AWT-EventQueue") })
        // Cancelling the scope stops any coroutines App launched in it.
        scope.cancel()
    }
}
