/*
 * Provides an I18n to composables: English unless a provider higher in the tree supplies another.
 */
package com.jetbrains.toolbox.ui

import androidx.compose.runtime.staticCompositionLocalOf
import com.jetbrains.toolbox.i18n.I18n
import com.jetbrains.toolbox.i18n.UILanguage

val localI18n = staticCompositionLocalOf { I18n(UILanguage.English) }
