/*
 * Lists the regions the UI distinguishes: worldwide and China.
 */
package com.jetbrains.toolbox.i18n

enum class UIRegion {
  Worldwide,
  China
}
