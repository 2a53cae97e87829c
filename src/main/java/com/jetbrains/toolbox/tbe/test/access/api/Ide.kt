/*
 * Serializable pairing of an IDE's typed identifier with its name.
 */
package com.jetbrains.toolbox.tbe.test.access.api

import kotlinx.serialization.Serializable

@Serializable
data class Ide(
  val id: IdeId,
  val name: String
)
