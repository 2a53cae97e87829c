/*
 * Gives each settings Tab a translated title through the current localization.
 */
package com.jetbrains.toolbox.ui.navigation

import androidx.compose.runtime.Composable
import com.jetbrains.toolbox.settings.Tab
import com.jetbrains.toolbox.ui.localI18n

val Tab.title
    @Composable get() = localI18n.current.run {
        // The marktr calls only mark these literals for extraction; tr(name) does the actual
        // lookup.
        marktr("Tools")
        marktr("Projects")
        marktr("Services")
        tr(name)
    }
