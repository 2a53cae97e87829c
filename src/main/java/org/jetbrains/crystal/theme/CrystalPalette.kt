/*
 * Keeps palette colours in static composition locals, which a provider can replace for a subtree.
 */
package org.jetbrains.crystal.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

object CrystalPalette {
    object Statuses {
        val pink = staticCompositionLocalOf { Color(0xFFE5407A) }
    }
}
