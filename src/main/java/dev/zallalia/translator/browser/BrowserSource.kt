/*
 * Browser source is either Auto, carrying nothing, or Fixed to one Language.
 */
package dev.zallalia.translator.browser

import dev.zallalia.translator.Language

sealed interface BrowserSource {
  data object Auto : BrowserSource

  data class Fixed(
    val language: Language,
  ) : BrowserSource
}
