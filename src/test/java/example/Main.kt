/*
 * A sample desktop host that loads settings from the path given as the first command-line argument
 * and starts App on its own scope. It then opens one window showing the localized tab titles, the
 * new indicator, the X icon, a line built from tags and the OS name. The UI reads the settings
 * flow, so language changes in the file are reflected through localI18n. Closing the window
 * cancels the scope before exiting, which lets the app's background work and the event thread
 * stop.
 */
package example

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.jetbrains.toolbox.Build
import com.jetbrains.toolbox.OS
import com.jetbrains.toolbox.crystal.images.assets.Icon
import com.jetbrains.toolbox.crystal.images.assets.X
import com.jetbrains.toolbox.i18n.I18n
import com.jetbrains.toolbox.settings.SettingsManager
import com.jetbrains.toolbox.settings.Tab
import com.jetbrains.toolbox.ui.App
import com.jetbrains.toolbox.ui.components.NewIndicator
import com.jetbrains.toolbox.ui.localI18n
import com.jetbrains.toolbox.ui.navigation.title
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import okio.Path.Companion.toPath
import org.jetbrains.crystal.Tag

/**
 * The host's part: settings from the file named on the command line, the app, and one window.
 */
fun main(args: Array<String>) {
    // With no argument, args[0] throws before any window opens.
    val settingsManager = SettingsManager(args[0].toPath())
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    App(settingsManager, scope)
    application {
        // The scope is cancelled before exitApplication so App's coroutines stop with the window.
        Window(onCloseRequest = { scope.cancel(); exitApplication() }, title = Build.applicationFullNameVersion) {
            // collectAsState recomposes the window whenever the settings flow emits.
            val settings by settingsManager.settings.collectAsState()
            var osName by remember { mutableStateOf("") }
            // The OS name is read once on the IO dispatcher, keeping the UI thread free; it shows
            // as empty until then.
            LaunchedEffect(Unit) { osName = withContext(Dispatchers.IO) { OS.getNameAndVersion() } }
            // A new I18n is built only when the language changes, not on every recomposition.
            val i18n = remember(settings.ui.language) { I18n(settings.ui.language) }
            CompositionLocalProvider(localI18n provides i18n) {
                Column(Modifier.padding(16.dp)) {
                    Tab.entries.forEach { Text(it.title) }
                    NewIndicator()
                    Image(Icon.X, contentDescription = null)
                    // Null callbacks mean these tags have no click handler.
                    val tags = listOf(
                        Tag.fromRawName("text", "1", "Plain, ", null),
                        Tag.fromRawName("b", "2", "bold, ", null),
                        Tag.fromRawName("pre", "3", "preformatted, ", null),
                        Tag.fromRawName("url", "4", "https://example.com", null),
                    )
                    val line = tags.map { it.toAnnotatedString(isHovered = false) }
                    // The four annotated strings are joined into one Text, so they render as a
                    // single line of mixed styles.
                    Text(buildAnnotatedString { line.forEach { append(it) } })
                    Text(osName)
                }
            }
        }
    }
}
