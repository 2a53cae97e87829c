/*
 * Exposes the build's application icon to UI code.
 */
package com.jetbrains.toolbox.ui

import com.jetbrains.toolbox.Build

object Icons {
    val appIcon = Build.icon
}
