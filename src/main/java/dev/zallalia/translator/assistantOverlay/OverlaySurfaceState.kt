package dev.zallalia.translator.assistantOverlay

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import dev.zallalia.translator.R
import dev.zallalia.translator.ui.components.ImageWordSelection
import dev.zallalia.translator.ui.components.WordSelectionOverlay

/**
 * What a screen overlay's result layer shows: the translated screenshot, its original and their
 * words. flipped shows the original in place of the translation.
 */
class OverlaySurfaceState {
  /**
   * Only showResult and clear set the images and the selection, so all three change together.
   */
  var resultImage by mutableStateOf<Bitmap?>(null)
    private set
  var originalImage by mutableStateOf<Bitmap?>(null)
    private set
  var selection by mutableStateOf<ImageWordSelection?>(null)
    private set
  /**
   * Writable so the toolbar can flip it; showResult and clear put it back to false.
   */
  var flipped by mutableStateOf(false)

  fun showResult(display: Bitmap, original: Bitmap, selection: ImageWordSelection) {
    resultImage = display
    originalImage = original
    this.selection = selection
    // Each new result starts on the translation.
    flipped = false
  }

  fun clear() {
    resultImage = null
    originalImage = null
    selection = null
    flipped = false
  }
}

/**
 * The result layer over the translated screenshot, fitted like it: the original when flipped, and
 * word selection over the words of the image shown.
 */
@Composable
fun OverlayResult(state: OverlaySurfaceState) {
  // Without a selection nothing is drawn, not even the original.
  val selection = state.selection ?: return
  val original = state.originalImage
  Box(Modifier.fillMaxSize()) {
    // When flipped with no original, the translated image stays in view, but the source words are
    // the ones selected.
    if (state.flipped && original != null) {
      Image(original.asImageBitmap(), stringResource(R.string.show_original), Modifier.fillMaxSize())
    }
    val words = if (state.flipped) selection.sourceWords else selection.translatedWords
    WordSelectionOverlay(words, selection.width, selection.height, 1f, Modifier.fillMaxSize())
  }
}
