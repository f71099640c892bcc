package dev.zallalia.translator

import uniffi.translator_translate.WordAlternatives

/**
 * A translation with the source it was made from. Alternatives cover ranges of the translation.
 */
data class TranslatedText(
  val translated: String,
  val transliterated: String?,
  val source: String,
  val alternatives: List<WordAlternatives>,
)

/**
 * An error carries only a message; the exception itself stays inside the translation call.
 */
sealed interface TranslationResult {
  data class Success(val result: TranslatedText) : TranslationResult

  data class Error(val message: String) : TranslationResult
}
