package com.jetbrains.toolbox.crystal.images.assets

/**
 * The receiver of the icon vectors, e.g. Icon.X.
 */
object Icon
