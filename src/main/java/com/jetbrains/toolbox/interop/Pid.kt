/*
 * Wraps a process id as a serializable inline value over a Long.
 */
package com.jetbrains.toolbox.interop

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class Pid(val pid: Long)
