/*
 * Fails with IllegalStateException when a blocking call runs on the AWT event dispatch thread.
 */
package com.jetbrains.toolbox.common.concurrent

import java.awt.EventQueue

/**
 * The AWT event dispatch thread is the app's main thread; blocking work named by [what] must not
 * run on it.
 */
fun assertNotMainThread(what: String) {
	check(!EventQueue.isDispatchThread()) { "$what must not be called on the main thread" }
}
