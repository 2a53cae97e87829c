/*
 * Lists the main-page tabs; kotlinx encodes each constant by its name, so renaming one changes its
 * serialized form.
 */
package com.jetbrains.toolbox.settings

import kotlinx.serialization.Serializable

@Serializable
enum class Tab {
  Tools,
  Projects,
  Services
}
