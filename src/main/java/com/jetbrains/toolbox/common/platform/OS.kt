/*
 * Maps JNA's reported OS type to a three-value enum once, when the object initializes, and exposes
 * shortcut checks; any other OS type makes initialization throw.
 */
package com.jetbrains.toolbox.common.platform

import com.sun.jna.Platform

object OS {

	enum class Type {
		Windows, Linux, Mac;
		val isLinux: Boolean get() = this == Linux
		val isMac: Boolean get() = this == Mac
		val isWindows: Boolean get() = this == Windows
		/**
		 * Unix here covers only Linux and Mac.
		 */
		val isUnix: Boolean get() = this == Linux || this == Mac
	}

	val type: Type = when (val t = Platform.getOSType()) {
		Platform.MAC -> Type.Mac
		Platform.LINUX -> Type.Linux
		Platform.WINDOWS -> Type.Windows
		else -> error("Unknown OS type $t")
	}

	fun isLinux(): Boolean = type.isLinux
	fun isMac(): Boolean = type.isMac
	fun isWindows(): Boolean = type.isWindows
	fun isUnix(): Boolean = type.isUnix

}
