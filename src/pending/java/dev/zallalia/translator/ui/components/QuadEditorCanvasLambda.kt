/*
 * Holds every argument of QuadEditorCanvas as a fixed value and calls the composable when invoked;
 * the composer and changed arguments are not forwarded. Because the corner list and callbacks are
 * captured at construction, showing a different corner list needs a new instance.
 */
package dev.zallalia.translator.ui.components

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntSize
import uniffi.translator_align.DocumentDetection

// Re-invokes [QuadEditorCanvas] with the captured arguments.
internal class QuadEditorCanvasLambda(
  private val image: ImageBitmap,
  private val originalBitmap: Bitmap,
  private val imageSize: IntSize,
  private val corners: List<Offset>,
  private val onCornersChange: (List<Offset>) -> Unit,
  private val detectQuad: suspend (Bitmap) -> DocumentDetection?,
  private val onDetectingChange: (Boolean) -> Unit,
  private val flags: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  override fun invoke(
    composer: Composer?,
    changed: Int,
  ) {
    QuadEditorCanvas(
      image = image,
      originalBitmap = originalBitmap,
      imageSize = imageSize,
      corners = corners,
      onCornersChange = onCornersChange,
      detectQuad = detectQuad,
      onDetectingChange = onDetectingChange,
    )
  }
}
