/*
 * Carries an encoded image for decoders such as setAppIcon, which reads the bytes as SVG.
 */
package com.jetbrains.toolbox.platform.image

/**
 * Encoded image bytes together with their format.
 */
class ImageData(val bytes: ByteArray, val type: Type) {
  enum class Type {
    SVG
  }
}
