/*
 * Computes SHA-256 and SHA-512 digests of bytes, strings and files through shared MessageDigest
 * delegates, and formats bytes as a hex fingerprint. File hashing streams the file through a 1 MiB
 * buffer, then finishes the digest.
 */
package com.jetbrains.toolbox.common.security

import com.jetbrains.toolbox.common.extensions.toHex
import okio.FileSystem
import okio.Path
import okio.buffer
import java.security.MessageDigest
import java.util.Base64

val SHA256: MessageDigest by CloningMessageDigest("SHA-256")
val SHA512: MessageDigest by CloningMessageDigest("SHA-512")

fun sha256(data: ByteArray): ByteArray = SHA256.digest(data)

fun FileSystem.sha256(file: Path) = SHA256.computeDigest(this, file)
fun FileSystem.sha512(file: Path) = SHA512.computeDigest(this, file)

fun MessageDigest.computeDigest(fileSystem: FileSystem, file: Path): ByteArray {
	val buffer = ByteArray(1024 * 1024)
	fileSystem.source(file).buffer().use { source ->
		while (true) {
			val bytesRead = source.read(buffer)
			// Okio returns -1 at end of file, which ends the loop.
			if (bytesRead <= 0) break
			this.update(buffer, 0, bytesRead)
		}
	}
	return this.digest()
}

fun String.sha256base64(): String {
	// The result uses the URL-safe Base64 alphabet.
	return Base64.getUrlEncoder().encodeToString(sha256(toByteArray(Charsets.UTF_8)))
}

fun fingerprint(bytes: ByteArray): String {
	return bytes.toHex(" ", true)
}
