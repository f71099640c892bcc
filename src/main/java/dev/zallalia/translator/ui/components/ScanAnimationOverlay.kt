/*
 * Draws each detected text box as a faint blue tint with a brighter vertical line that sweeps
 * across it. The sweep is a single looping animation value shared by every box, so all the lines
 * move in step.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** While OCR runs: the text boxes found so far, each swept by a scan line. */
@Composable
fun ScanAnimationOverlay(
  regions: DetectedRegions,
  modifier: Modifier = Modifier,
) {
  // The value runs 0 to 1 over 1200 ms and then back, so the line crosses each box and returns.
  val sweep by rememberInfiniteTransition(label = "scan")
    .animateFloat(0f, 1f, infiniteRepeatable(tween(1200), RepeatMode.Reverse), label = "sweep")
  Canvas(modifier) {
    // Uses the same fit-and-centre mapping as an image fitted in these bounds, so the boxes land
    // on their text.
    val t = fitTransform(size.width, size.height, regions.imageWidth, regions.imageHeight)
    for (box in regions.boxes) {
      val topLeft = Offset(t.mapX(box.rect.left.toFloat()), t.mapY(box.rect.top.toFloat()))
      val bottomRight = Offset(t.mapX(box.rect.right.toFloat()), t.mapY(box.rect.bottom.toFloat()))
      drawRect(Color(0x333B82F6), topLeft, Size(bottomRight.x - topLeft.x, bottomRight.y - topLeft.y))
      // The line's x moves from the box's left edge to its right. For a box spanning 100 to 300 at
      // sweep 0.25, x is 150.
      val x = topLeft.x + (bottomRight.x - topLeft.x) * sweep
      drawLine(Color(0xCC3B82F6), Offset(x, topLeft.y), Offset(x, bottomRight.y), 3.dp.toPx())
    }
  }
}
