/*
 * Draws the document image fitted into the canvas at the current zoom and pan, then draws the quad
 * outline and round corner handles on top. Each call recomputes the on-screen rectangle from
 * viewScale and viewOffset, and every corner is mapped through that same rectangle, so the outline
 * and handles stay on the image as it moves.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal class QuadOverlayDraw(
  private val image: ImageBitmap,
  private val corners: List<Offset>,
  private val imageSize: IntSize,
  private val viewScale: MutableState<Float>,
  private val viewOffset: MutableState<Offset>,
) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) {
    val view = IntSize(scope.size.width.toInt(), scope.size.height.toInt())
    val r = displayedRect(imageSize, viewScale, viewOffset, view)
    // The destination size is clamped to at least 1 px on each axis.
    scope.drawImage(
      image = image,
      dstOffset = IntOffset(r.offset.x.toInt(), r.offset.y.toInt()),
      dstSize =
        IntSize(
          r.size.width.toInt().coerceAtLeast(1),
          r.size.height.toInt().coerceAtLeast(1),
        ),
    )

    val handlesScreen = corners.map { imageToScreen(it, r, imageSize) }
    // The outline and handles are drawn only when there are exactly four corners; any other count
    // leaves just the image.
    if (handlesScreen.size == 4) {
      val path =
        Path().apply {
          moveTo(handlesScreen[0].x, handlesScreen[0].y)
          lineTo(handlesScreen[1].x, handlesScreen[1].y)
          lineTo(handlesScreen[2].x, handlesScreen[2].y)
          lineTo(handlesScreen[3].x, handlesScreen[3].y)
          close()
        }
      scope.drawPath(
        path,
        color = Color(0x6633CCFF),
        style = Stroke(width = 4f),
      )
      // Each handle is a white disc of radius 18 under a blue disc of radius 11.7, which leaves a
      // white ring about 6.3 px wide.
      handlesScreen.forEach { p ->
        scope.drawCircle(color = Color.White, radius = 18f, center = p)
        scope.drawCircle(color = Color(0xFF1976D2), radius = 11.7f, center = p)
      }
    }
  }
}
