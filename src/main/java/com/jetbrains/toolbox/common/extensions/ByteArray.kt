/*
 * Joins bytes as two-digit hex, so byte -1 becomes "ff" or "FF".
 */
package com.jetbrains.toolbox.common.extensions

fun ByteArray.toHex(separator: String, uppercase: Boolean): String =
	joinToString(separator) { (if (uppercase) "%02X" else "%02x").format(it) }
