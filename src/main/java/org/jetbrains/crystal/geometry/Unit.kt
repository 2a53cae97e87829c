package org.jetbrains.crystal.geometry

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * That many steps of the 8 dp design grid.
 */
val Int.unit: Dp
    get() = (this * 8).dp
