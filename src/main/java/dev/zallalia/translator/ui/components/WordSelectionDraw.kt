/*
 * Paints a resolved selection over an image: each pill gets a translucent blue fill, and a handle
 * is drawn at both ends, all mapped from image space through the fit transform for the current
 * canvas size.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import uniffi.translator_core.SelectionView

internal class WordSelectionDraw(
  private val view: SelectionView?,
  private val imageWidth: Int,
  private val imageHeight: Int,
  private val scale: Float,
  private val handlePainter: Painter,
) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) {
    // A null view means there is no selection, so nothing is drawn.
    val v = view ?: return
    val t = fitTransform(scope.size.width, scope.size.height, imageWidth, imageHeight)

    // Highlight each pill of the selection.
    for (rect in v.pills) {
      drawOrientedPill(scope, rect, t, Color(0x553B82F6))
    }

    // Size handles independent of zoom: divide by the scale factor.
    val handleRadius = with(scope) { 26.dp.toPx() } / scale
    drawHandle(scope, t, handleRadius, handlePainter, v.startHandle, -135f)
    drawHandle(scope, t, handleRadius, handlePainter, v.endHandle, 135f)
  }
}
