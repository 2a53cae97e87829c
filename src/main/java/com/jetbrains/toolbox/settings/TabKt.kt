/*
 * Holds Tools as the default main-page tab, exposed to Java through the class TabKt.
 */
@file:JvmName("TabKt")

package com.jetbrains.toolbox.settings

val DEFAULT_MAIN_PAGE_TAB = Tab.Tools
