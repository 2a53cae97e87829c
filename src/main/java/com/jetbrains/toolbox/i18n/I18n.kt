/*
 * Translates UI strings through per-language property files on the classpath, with the English
 * text as the lookup key.
 */
package com.jetbrains.toolbox.i18n

import java.util.Properties

/**
 * Translates UI strings into [language] from its catalogue, /i18n/<tag>.properties. English is
 * the source language and has no catalogue.
 */
class I18n(language: UILanguage) {
  /**
   * A missing resource leaves the catalogue null, so tr returns every string unchanged, just as it
   * does for English.
   */
  private val catalogue: Properties? =
    if (language == UILanguage.English) null
    else I18n::class.java.getResourceAsStream("/i18n/${language.tag}.properties")?.reader(Charsets.UTF_8)?.use {
      Properties().apply { load(it) }
    }

  /**
   * Only marks [s] as a string to translate.
   */
  fun marktr(s: String): String = s

  fun tr(s: String): String = catalogue?.getProperty(s) ?: s
}
