/*
 * Loads user settings from a JSON file once, at construction, and exposes them as a read-only
 * StateFlow.
 */
package com.jetbrains.toolbox.settings

import com.jetbrains.toolbox.i18n.UILanguage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okio.FileSystem
import okio.Path

@Serializable
data class Settings(val ui: UiSettings = UiSettings())

/**
 * An absent key takes its default, so {} or a missing ui object gives English.
 */
@Serializable
data class UiSettings(val language: UILanguage = UILanguage.English)

/**
 * Reads the settings from the JSON [file]; an absent file gives the defaults.
 */
class SettingsManager(file: Path) {
  /**
   * The file is read synchronously in the constructor, so malformed JSON throws from here rather
   * than falling back to defaults.
   */
  private val state = MutableStateFlow(
    if (FileSystem.SYSTEM.exists(file)) Json.decodeFromString<Settings>(FileSystem.SYSTEM.read(file) { readUtf8() })
    else Settings()
  )

  val settings: StateFlow<Settings> = state
}
