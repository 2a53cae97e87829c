/*
 * Mirrors the macOS semaphore set descriptor as a JNA structure, so semaphore permissions, count
 * and times can be read from native calls.
 */
package com.jetbrains.toolbox.ipc

import com.sun.jna.NativeLong
import com.sun.jna.Structure

@Structure.FieldOrder(
  "sem_perm",
  "sem_base",
  "sem_nsems",
  "sem_nsems_align",
  "sem_otime",
  "sem_pad1",
  "sem_ctime",
  "sem_pad2",
  "sem_pad3"
)
/**
 * With ALIGN_NONE, JNA adds no padding of its own, so the declared pad and align fields alone set
 * each field's offset.
 */
class darwin_semid_ds : Structure(Structure.ALIGN_NONE) {

  @JvmField
  var sem_perm = darwin_ipc_perm()

  @JvmField
  var sem_base = 0

  @JvmField
  var sem_nsems: Short = 0

  @JvmField
  var sem_nsems_align = ByteArray(2)

  @JvmField
  var sem_otime = NativeLong(0)

  @JvmField
  var sem_pad1 = 0

  @JvmField
  var sem_ctime = NativeLong(0)

  @JvmField
  var sem_pad2 = 0

  @JvmField
  var sem_pad3 = ByteArray(16)
}
