/*
 * Resolves the user's home directory and, on a Mac, the running application's bundle, both as okio
 * paths.
 */
package com.jetbrains.toolbox

import com.jetbrains.toolbox.common.platform.OS
import okio.Path
import okio.Path.Companion.toPath

object StandardPaths {
  fun getHome(): Path = System.getProperty("user.home").toPath()

  /**
   * On a Mac, the .app bundle that holds the running executable; null elsewhere or when the
   * executable is not inside a bundle.
   */
  fun getApplicationFile(): Path? {
    if (!OS.isMac()) return null
    var path = ProcessHandle.current().info().command().orElse(null)?.toPath()
    // Climbs one parent at a time, stopping at the first name ending in .app. Passing the root
    // yields a null parent, which ends the loop with null.
    while (path != null && !path.name.endsWith(".app")) {
      path = path.parent
    }
    return path
  }
}
