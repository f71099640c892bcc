package dev.zallalia.translator.ui

/** Which text field a spoken text comes from. */
enum class SpeechTarget {
  /**
   * INPUT is read in the pair's source language, OUTPUT in the active target.
   */
  INPUT,
  OUTPUT,
}

/** Latin letters for a text in another script. */
typealias TransliteratedText = String
