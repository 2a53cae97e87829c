/*
 * Checks that the JNA semaphore structs report the native sizes derived here by hand from the C
 * layouts, for the current long width.
 */
package com.jetbrains.toolbox.ipc

import com.sun.jna.NativeLong
import kotlin.test.Test
import kotlin.test.assertEquals

class SemidTest {
  @Test
  fun `semaphore structures have their native sizes`() {
    val long = NativeLong.SIZE
    // ipc_perm: five ints, two shorts and 2 + 2 longs of reserve, padded to an int boundary;
    // then six longs and 2 longs of reserve, the first aligned to a long.
    val linuxPerm = (5 * 4 + 2 * 2 + 2 + 2 * long + 3) / 4 * 4
    // With 8-byte longs, linuxPerm is (20 + 4 + 2 + 16 + 3) / 4 * 4 = 44; that rounds up to 48,
    // and adding 40 and 16 gives 104. The packed Darwin struct comes to 24 + 8 + 8 + 4 + 8 + 4 +
    // 16 = 72.
    assertEquals((linuxPerm + long - 1) / long * long + 5 * long + 2 * long, linux_semid_ds().size())
    // Packed: ipc_perm of 24 bytes, then 4 + 2 + 2, a long, 4, a long, 4 and 16.
    assertEquals(24 + 8 + long + 4 + long + 4 + 16, darwin_semid_ds().size())
  }
}
