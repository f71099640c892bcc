package dev.zallalia.translator.ui.components

import dev.zallalia.translator.ImageTranslationResult
import dev.zallalia.translator.Language
import uniffi.translator_core.PositionedWord

/**
 * The words of a translated image that can be selected: those OCR found in the source and those
 * drawn in the translation, in the image's pixels.
 */
data class ImageWordSelection(
  val width: Int,
  val height: Int,
  val sourceWords: List<PositionedWord>,
  val translatedWords: List<PositionedWord>,
)

/** The result's words for selection in the target language's image; null when it has none. */
fun ImageTranslationResult.wordSelection(target: Language): ImageWordSelection? =
  ImageWordSelection(metadata.width, metadata.height, metadata.sourceWords, translatedWords)
    .takeIf { it.sourceWords.isNotEmpty() || it.translatedWords.isNotEmpty() }
