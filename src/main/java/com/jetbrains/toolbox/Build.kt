/*
 * Holds fixed build metadata as constants on one object, and computes derived values from them:
 * the display name, the user agent, the build year and the bundled icon.
 */
package com.jetbrains.toolbox

import com.jetbrains.toolbox.platform.image.ImageData
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Build metadata of the application.
 */
object Build {
  val isEAP = false

  val isSNAPSHOT: Boolean = false

  val buildNumber = BuildNumber("2.7.0.48109")
  val commitHash = "70c6ecd605341df891881bfeb3ff59c7368f1d68"
  val buildDate: Instant = Instant.fromEpochSeconds(1751988382)

  /**
   * If the string has no .SNAPSHOT suffix, the replace leaves it unchanged.
   */
  val pluginApiVersion =
    BuildNumber("1.3.48109".replace(".SNAPSHOT", ".999999"))

  val IsTimeBombEnabled = false

  val allowSpoofingJBAConfig = false
  val allowChangingFeedSource = false

  val allowUnsignedPlugins = false

  val buildIdentifier = "c31aea03-19e3-4214-a163-6413ffadac94"

  /**
   * This is recomputed on each read in the current system time zone, so near a year boundary it
   * can differ between machines.
   */
  val buildYear: Int
    get() = buildDate.toLocalDateTime(TimeZone.currentSystemDefault()).year

  val applicationFullNameVersion = "JetBrains Toolbox $buildNumber"
  val userAgent = "Toolbox/$buildNumber (${System.getProperty("os.name")})"

  /**
   * Null when the resource is absent; use closes the stream after its bytes are read.
   */
  internal val icon: ImageData? = Build::class.java.getResourceAsStream("/toolbox.svg")?.use {
    ImageData(it.readAllBytes(), ImageData.Type.SVG)
  }

  /**
   * This is the only mutable field on the object.
   */
  var isAgent: Boolean = false

}
