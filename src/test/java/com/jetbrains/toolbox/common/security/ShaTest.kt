/*
 * Checks the SHA helpers against fixed digests: in-memory bytes, the base64 form of a string, a
 * hex fingerprint, and streamed digests of a file.
 */
package com.jetbrains.toolbox.common.security

import com.jetbrains.toolbox.common.extensions.toHex
import java.nio.file.Path
import kotlin.io.path.writeBytes
import kotlin.test.Test
import kotlin.test.assertEquals
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.jupiter.api.io.TempDir

class ShaTest {
  @Test
  fun `digests match known values`(@TempDir dir: Path) {
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", sha256("abc".toByteArray()).toHex("", false))
    // The expected value uses - and _ and ends in =, so the base64 is the URL-safe alphabet with
    // padding.
    assertEquals("ungWv48Bz-pBQUDeXa4iI7ADYaOWF3qctBD_YfIAFa0=", "abc".sha256base64())
    // fingerprint gives uppercase hex pairs joined by spaces, and byte -1 prints as FF, not with a
    // sign.
    assertEquals("0A FF", fingerprint(byteArrayOf(0x0a, -1)))

    // One byte more than a read chunk, so the last read is partial.
    val file = dir.resolve("big").apply { writeBytes(ByteArray(1024 * 1024 + 1) { 'a'.code.toByte() }) }.toOkioPath()
    // Digests are compared as lowercase hex with no separator.
    assertEquals("4a3f0c0c213adea174f9a3d4c13177315b588bdb2e9c1012d3d0bf0453ca0f6a", FileSystem.SYSTEM.sha256(file).toHex("", false))
    assertEquals(
      "bd7932b8b969a26c56fc029f2f3e2233707a7b9de05de1616b861499395d15382433fb28e219362acca125ef4c79e23419e2d648c9f460146379c9a1c589f436",
      FileSystem.SYSTEM.sha512(file).toHex("", false)
    )
  }
}
