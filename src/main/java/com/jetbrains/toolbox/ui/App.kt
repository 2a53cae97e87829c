/*
 * Runs desktop setup once, when an App is built, and skips all of it in headless mode.
 */
package com.jetbrains.toolbox.ui

import com.jetbrains.toolbox.common.coroutines.flow.mapState
import com.jetbrains.toolbox.common.platform.OS
import com.jetbrains.toolbox.desktop.keepEventQueue
import com.jetbrains.toolbox.desktop.localizeHotKeyNames
import com.jetbrains.toolbox.desktop.isHeadless
import com.jetbrains.toolbox.desktop.setAppIcon
import com.jetbrains.toolbox.settings.SettingsManager
import kotlinx.coroutines.CoroutineScope

class App(settingsManager: SettingsManager, coroutineScope: CoroutineScope) {
    init {
        if (!isHeadless()) {
            // Passes a state narrowed to the UI language, together with the OS type, so hotkey
            // names can be localized per platform within coroutineScope.
            localizeHotKeyNames(
                settingsManager.settings.mapState { it.ui.language },
                coroutineScope,
                OS.type,
            )
            setAppIcon(Icons.appIcon)
            keepEventQueue(coroutineScope)
        }
    }
}
