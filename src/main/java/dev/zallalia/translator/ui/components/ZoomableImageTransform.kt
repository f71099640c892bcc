/*
 * Applies one pinch-and-pan gesture step to a zoom scale and pan offset held in shared Compose
 * state. The scale is multiplied by the gesture zoom and clamped to 1..3, and the pan is
 * multiplied by the new scale and added. The offset is then limited so the fitted image cannot be
 * dragged past the view edges. Rotation is ignored.
 */
package dev.zallalia.translator.ui.components

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class ZoomableImageTransform(
    private val bitmap: Bitmap,
    private val viewWidth: Float,
    private val viewHeight: Float,
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>,
) : (Float, Offset, Float) -> Unit {
    override fun invoke(
        zoom: Float,
        pan: Offset,
        rotation: Float,
    ) {
        val newScale = (scale.value * zoom).coerceIn(1f, 3f)
        val newOffset = offset.value + pan * newScale

        val constrainedOffset =
            if (newScale <= 1f) {
                Offset.Zero
            } else {
                val bitmapAspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                val canvasAspectRatio = viewWidth / viewHeight

                val baseImageWidth: Float
                val baseImageHeight: Float

                // Example: a 2000x1000 bitmap has ratio 2 and a 1000x1000 view has ratio 1, so the
                // image fits to 1000x500; at scale 2 it is 2000x1000, giving maxX 500 and maxY 0.
                if (bitmapAspectRatio > canvasAspectRatio) {
                    baseImageWidth = viewWidth
                    baseImageHeight = viewWidth / bitmapAspectRatio
                } else {
                    baseImageHeight = viewHeight
                    baseImageWidth = viewHeight * bitmapAspectRatio
                }

                val scaledImageWidth = baseImageWidth * newScale - viewWidth
                val scaledImageHeight = baseImageHeight * newScale - viewHeight

                val maxX = maxOf(0f, scaledImageWidth / 2f)
                val maxY = maxOf(0f, scaledImageHeight / 2f)

                Offset(
                    newOffset.x.coerceIn(-maxX, maxX),
                    newOffset.y.coerceIn(-maxY, maxY),
                )
            }

        scale.value = newScale
        offset.value = constrainedOffset
    }
}
