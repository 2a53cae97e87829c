/*
 * Lists proxy modes; FusTest expects their lowercased names as the reported values.
 */
package com.jetbrains.toolbox.settings

enum class ProxyType {
  None,
  System,
  Http,
  Socks
}
