/*
 * Each tag names the catalogue file I18n loads, so a tag change needs a matching file.
 */
package com.jetbrains.toolbox.i18n

/**
 * The languages of the UI, each with its language tag.
 */
enum class UILanguage(val tag: String) {
  English("en"),
  German("de"),
  Japanese("ja"),
  Chinese("zh-CN")
}
