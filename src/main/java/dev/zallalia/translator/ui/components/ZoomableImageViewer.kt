/*
 * Shows a bitmap in a full-screen dialog: a black column with the image area above a bar of
 * buttons. Gestures feed ZoomableImageTransform, which shares the scale and offset states with the
 * graphicsLayer. The layer zooms and moves the image and the word overlay together. showOriginal
 * chooses both the bitmap and the word list.
 */
package dev.zallalia.translator.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dev.zallalia.translator.R

/**
 * The translated image full screen: pinch to zoom (1x to 3x) and pan, select words, switch to the
 * original, share.
 */
@Composable
fun ZoomableImageViewer(
  bitmap: Bitmap,
  originalBitmap: Bitmap,
  wordSelection: ImageWordSelection?,
  onDismiss: () -> Unit,
  onShare: () -> Unit,
) {
  // These states sit outside the dialog content, and switching between original and translation
  // never resets them, so the zoom and pan carry over.
  var showOriginal by remember { mutableStateOf(false) }
  val scale = remember { mutableStateOf(1f) }
  val offset = remember { mutableStateOf(Offset.Zero) }
  val shown = if (showOriginal) originalBitmap else bitmap
  Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
    Column(Modifier.fillMaxSize().background(Color.Black)) {
      // Clipping stops the zoomed image from drawing over the button bar below.
      BoxWithConstraints(Modifier.weight(1f).fillMaxWidth().clipToBounds()) {
        val width = constraints.maxWidth.toFloat()
        val height = constraints.maxHeight.toFloat()
        // The handler is rebuilt when the bitmap or the area size changes. pointerInput is keyed
        // on it, so gesture detection restarts with the new one.
        val onTransform = remember(shown, width, height) { ZoomableImageTransform(shown, width, height, scale, offset) }
        // The image and the overlay share this Box, so one layer transform moves both and keeps
        // the words on their pixels.
        Box(
          Modifier
            .fillMaxSize()
            .pointerInput(onTransform) { detectTransformGestures { _, pan, zoom, rotation -> onTransform(zoom, pan, rotation) } }
            .graphicsLayer {
              // Scale is equal on both axes. The layer's default transform origin is its centre,
              // so the zoom happens about the middle of the area.
              scaleX = scale.value
              scaleY = scale.value
              translationX = offset.value.x
              translationY = offset.value.y
            },
        ) {
          Image(shown.asImageBitmap(), stringResource(R.string.translated_image), Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
          wordSelection?.let {
            // The words follow the shown bitmap. WordSelectionOverlay remembers its selection per
            // word list, so switching views clears any selection.
            val words = if (showOriginal) it.sourceWords else it.translatedWords
            // The overlay gets the live zoom on each recomposition.
            WordSelectionOverlay(words, it.width, it.height, scale.value, Modifier.fillMaxSize())
          }
        }
      }
      Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // The toggle's label names the view it switches to.
        BarTextButton(stringResource(if (showOriginal) R.string.show_translation else R.string.show_original), true, { showOriginal = !showOriginal })
        BarTextButton(stringResource(R.string.share_image), true, onShare)
        BarTextButton(stringResource(R.string.close), true, onDismiss)
      }
    }
  }
}
