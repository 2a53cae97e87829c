/*
 * Draws an empty, circular pink status dot one crystal unit across; the size is applied after any
 * modifier the caller passes.
 */
package com.jetbrains.toolbox.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.jetbrains.crystal.geometry.unit
import org.jetbrains.crystal.theme.CrystalPalette

@Composable
fun NewIndicator(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.size(1.unit),
        shape = MaterialTheme.shapes.small.copy(CornerSize(50)),
        color = CrystalPalette.Statuses.pink.current,
    ) { }
}
