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
    val display: Bitmap,
    override val text: String,
    val words: ImageWordSelection?,
  ) : MainInput

  /**
   * Every input exposes its text; for images this is the recognized text.
   */
  val text: String
}
