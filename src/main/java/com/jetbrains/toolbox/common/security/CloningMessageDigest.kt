/*
 * Supplies MessageDigest instances through property delegation, creating the algorithm once and
 * cloning it on each read.
 */
package com.jetbrains.toolbox.common.security

import java.security.MessageDigest
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Each read gives a fresh clone of one prototype digest, so a property delegating here can be used
 * from several threads at once.
 */
class CloningMessageDigest(algorithm: String) : ReadOnlyProperty<Any?, MessageDigest> {
	/**
	 * An unknown algorithm throws NoSuchAlgorithmException when the delegate is built. This
	 * prototype is never fed data, so every clone starts empty.
	 */
	private val prototype = MessageDigest.getInstance(algorithm)

	override fun getValue(thisRef: Any?, property: KProperty<*>): MessageDigest =
		prototype.clone() as MessageDigest
}
