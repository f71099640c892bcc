/*
 * Immutable pair of a Language and the length of the input it belongs to.
 */
package dev.zallalia.translator.ui

import dev.zallalia.translator.Language

data class LanguageDetection(
  val language: Language,
  val inputLength: Int,
)
