/*
 * Mirrors the Linux IPC permission record as a JNA structure that is embedded in linux_semid_ds.
 */
package com.jetbrains.toolbox.ipc

import com.sun.jna.NativeLong
import com.sun.jna.Structure

@Structure.FieldOrder("key", "uid", "gid", "cuid", "cgid", "mode", "seq", "reserved")
class linux_ipc_perm : Structure() {

  @JvmField
  var key = 0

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

  /**
   * The trailing bytes take 2 + 2 * NativeLong.SIZE, which is 18 where NativeLong is 8 bytes and
   * 10 where it is 4.
   */
  @JvmField
  var reserved: ByteArray = ByteArray(2 + 2 * NativeLong.SIZE)
}
