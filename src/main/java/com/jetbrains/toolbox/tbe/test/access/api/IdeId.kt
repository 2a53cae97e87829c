/*
 * Wraps an IDE id string as an inline value that kotlinx serializes as the bare string.
 */
package com.jetbrains.toolbox.tbe.test.access.api

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class IdeId(val id: String)
