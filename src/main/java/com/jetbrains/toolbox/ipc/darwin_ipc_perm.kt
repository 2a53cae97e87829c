/*
 * Mirrors the macOS ipc_perm struct for JNA. Four ints, two shorts and an int total 24 bytes, the
 * size SemidTest assumes.
 */
package com.jetbrains.toolbox.ipc

import com.sun.jna.Structure

@Structure.FieldOrder("uid", "gid", "cuid", "cgid", "mode", "seq", "key")
class darwin_ipc_perm : Structure() {

  @JvmField
  var uid = 0

  @JvmField
  var gid = 0

  @JvmField
  var cuid = 0

  @JvmField
  var cgid = 0

  @JvmField
  var mode: Short = 0

  @JvmField
  var seq: Short = 0

  @JvmField
  var key = 0
}
