package dev.zallalia.translator

import android.net.Uri

/** What a source change does with the source it replaces. */
enum class FromLangChange {
  // The previous source becomes the active target.
  MovePreviousToTarget,
}

/** What the main screen asks of the view model. */
sealed interface TranslatorMessage {
  data class SetInput(val text: String) : TranslatorMessage

  /**
   * Sets the source language; change says what becomes of the source it replaces.
   */
  data class FromLang(val language: Language, val change: FromLangChange) : TranslatorMessage

  data class ToLang(val language: Language) : TranslatorMessage

  data object SwapLanguages : TranslatorMessage

  /**
   * Turns detection of the source language on or off.
   */
  data class SetAutoSource(val enabled: Boolean) : TranslatorMessage

  // Opens the dictionary panel on a word of the language.
  data class LookUpWord(val language: Language, val word: String) : TranslatorMessage

  // Follows a link of the shown dictionary entry.
  data class FollowDictionaryLink(val word: String) : TranslatorMessage

  // Goes back one dictionary entry, closing the panel after the first.
  data object DictionaryBack : TranslatorMessage
  // A chosen alternative or a steered preview becomes the output.
  data class CommitOutput(val text: String) : TranslatorMessage

  // An image to read and translate (the crop's output).
  data class SetImageUri(val uri: Uri) : TranslatorMessage

  // Share the translated image.
  data object ShareImage : TranslatorMessage

  // A picked document (copied into the cache) to translate with the selected pair.
  data class SetDocumentPath(val sizeBytes: Long, val path: String, val displayName: String) : TranslatorMessage
}
