package dev.zallalia.translator.ui

import android.graphics.Bitmap

import dev.zallalia.translator.ui.components.ImageWordSelection

sealed interface MainInput {
  data object Document : MainInput {
    /**
     * A document has no inline text, so the shared text property is empty.
     */
    override val text = ""
  }

  data class Text(
    override val text: String,
  ) : MainInput

  data class Image(
    val original: Bitmap,
    val correctedBitmap: Bitmap?,
    val extractedText: String,
    val wordSelection: ImageWordSelection?,
    // OCR progress of the run in flight, from 0 to 1; null when none runs.
    val progress: Float? = null,
  ) : MainInput {
    override val text: String
      get() = extractedText
  }

  /**
   * Every input exposes its text; for images this is the recognized text.
   */
  val text: String
}

/** The input with the OCR progress of its image run; null for input that has no image. */
fun MainInput.updateProgressForState(progress: Float): MainInput? =
  (this as? MainInput.Image)?.copy(progress = progress)
