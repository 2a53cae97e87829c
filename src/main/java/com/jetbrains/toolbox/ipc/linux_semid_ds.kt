/*
 * Mirrors the Linux semaphore set descriptor for JNA: the permission record comes first, then the
 * split time fields, the semaphore count and reserved bytes.
 */
package com.jetbrains.toolbox.ipc

import com.sun.jna.NativeLong
import com.sun.jna.Structure

@Structure.FieldOrder("sem_perm", "sem_otime", "sem_otime_high", "sem_ctime", "sem_ctime_high", "sem_nsems", "reserved")
class linux_semid_ds : Structure() {

  @JvmField
  var sem_perm = linux_ipc_perm()

  @JvmField
  var sem_otime = NativeLong(0)

  @JvmField
  var sem_otime_high = NativeLong(0)

  @JvmField
  var sem_ctime = NativeLong(0)

  @JvmField
  var sem_ctime_high = NativeLong(0)

  @JvmField
  var sem_nsems = NativeLong(0)

  /**
   * This is 2 * NativeLong.SIZE bytes, so 16 with an 8-byte NativeLong and 8 with a 4-byte one.
   */
  @JvmField
  var reserved = ByteArray(2 * NativeLong.SIZE)
}
