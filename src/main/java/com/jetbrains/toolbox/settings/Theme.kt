/*
 * Lists the appearance choices; per FusTest, statistics report System as Auto.
 */
package com.jetbrains.toolbox.settings

enum class Theme {
  System,
  Light,
  Dark
}
