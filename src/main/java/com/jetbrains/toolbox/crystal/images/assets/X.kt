/*
 * Builds a 24 by 24 dp vector icon on the first read of Icon.X and caches it in a file-private
 * variable, so later reads return that same ImageVector. One solid fill with the nonzero rule
 * covers two closed subpaths.
 */
package com.jetbrains.toolbox.crystal.images.assets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icon.X: ImageVector
    get() {
        if (_x != null) {
            return _x!!
        }
        // The viewport matches the default size, so one path unit is one dp.
        _x = Builder(name = "X", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFF19191C)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The outer outline has twelve vertices and closes back at 17.0909, 4.0.
                moveTo(17.0909f, 4.0f)
                horizontalLineTo(19.8052f)
                lineTo(13.8753f, 10.7774f)
                lineTo(20.8513f, 20.0f)
                horizontalLineTo(15.3892f)
                lineTo(11.111f, 14.4066f)
                lineTo(6.2158f, 20.0f)
                horizontalLineTo(3.4999f)
                lineTo(9.8425f, 12.7508f)
                lineTo(3.1504f, 4.0f)
                horizontalLineTo(8.7512f)
                lineTo(12.6183f, 9.1126f)
                lineTo(17.0909f, 4.0f)
                close()
                // This inner four-point diagonal strip winds opposite to the outer outline, so the
                // nonzero rule leaves it unfilled as a gap.
                moveTo(16.1383f, 18.3754f)
                horizontalLineTo(17.6423f)
                lineTo(7.934f, 5.5393f)
                horizontalLineTo(6.32f)
                lineTo(16.1383f, 18.3754f)
                close()
            }
        }
        .build()
        // The assignment above has just set _x, so the assertion holds.
        return _x!!
    }

private var _x: ImageVector? = null
