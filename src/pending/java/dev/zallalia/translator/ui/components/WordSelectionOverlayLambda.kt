/*
 * Stores the arguments of one WordSelectionOverlay call and replays them with whatever composer it
 * is handed.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import uniffi.translator_core.Word

// Re-invokes the overlay with its original arguments when it is recomposed.
internal class WordSelectionOverlayLambda(
  private val words: List<Word>,
  private val imageWidth: Int,
  private val imageHeight: Int,
  private val scale: Float,
  private val modifier: Modifier,
  private val changed: Int,
  private val defaults: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    force: Int,
  ) {
    // The force argument is ignored; the stored changed flags get bit 0x1 set and pass through
    // updateChangedFlags before the call.
    WordSelectionOverlay(words, imageWidth, imageHeight, scale, modifier, composer, updateChangedFlags(changed or 0x1), defaults)
  }
}
