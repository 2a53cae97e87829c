/*
 * Checks the generated build metadata and BuildNumber's ordering rules.
 */
package com.jetbrains.toolbox

import com.jetbrains.toolbox.platform.image.ImageData
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class BuildTest {
  @Test
  fun `build metadata`() {
    assertEquals("JetBrains Toolbox 2.7.0.48109", Build.applicationFullNameVersion)
    assertEquals("Toolbox/2.7.0.48109 (${System.getProperty("os.name")})", Build.userAgent)
    assertEquals("1.3.48109", Build.pluginApiVersion.toString())
    // A snapshot gets a huge last part so that it sorts above releases: 1.3.SNAPSHOT becomes
    // 1.3.999999, which is above 1.3.48109.
    assertTrue(BuildNumber("1.3.SNAPSHOT".replace(".SNAPSHOT", ".999999")) > Build.pluginApiVersion)
    assertEquals(2025, Build.buildYear)
    val icon = Build.icon!!
    assertEquals(ImageData.Type.SVG, icon.type)
    assertTrue(String(icon.bytes).startsWith("<svg"))
  }

  @Test
  fun `build numbers compare by their leading numbers`() {
    // Only the leading numbers count: 6.1.0-18-amd64 reads as 6.1.0, and its trailing 0 matches
    // the missing third part of 6.1.
    assertEquals(0, BuildNumber("6.1.0-18-amd64").compareTo(BuildNumber("6.1")))
    // Parts compare as integers, not text: 36 is above 4, so 2.36 is the newer version.
    assertTrue(BuildNumber("2.36") > BuildNumber("2.4"))
    assertTrue(BuildNumber("1.3") < BuildNumber("1.3.1"))
    // Text with no leading number has no parts and so equals zero.
    assertEquals(0, BuildNumber("unknown").compareTo(BuildNumber.ZERO))
  }
}
