package dev.zallalia.translator.ui.components

import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import kotlin.math.min
import uniffi.translator_align.DocumentDetection
import uniffi.translator_align.DocumentPoint
import uniffi.translator_align.DocumentQuad

/** What a quad-editor gesture turned out to be. */
enum class GestureMode { Pending, MultiTouch, Pan, CornerDrag }

/** The quad's corners in top-left, top-right, bottom-right, bottom-left order. */
fun quadToOffsets(quad: DocumentQuad): List<Offset> =
  listOf(quad.topLeft, quad.topRight, quad.bottomRight, quad.bottomLeft).map { Offset(it.x, it.y) }

/** The quad of four corners in the order quadToOffsets gives. */
fun offsetsToQuad(corners: List<Offset>): DocumentQuad {
  // Needs at least four corners; fewer throws, and any past the fourth are ignored.
  val p = corners.map { DocumentPoint(it.x, it.y) }
  return DocumentQuad(p[0], p[1], p[2], p[3])
}

/** The part of the canvas the image covers. */
data class DisplayRect(
  val offset: Offset,
  val size: Size,
)

/** The image fitted and centred in the canvas, zoomed by viewScale about the centre and moved by viewOffset. */
fun displayedRect(
  imageSize: IntSize,
  viewScale: State<Float>,
  viewOffset: State<Offset>,
  canvasSize: IntSize,
): DisplayRect {
  /**
   * A zero-size image gives an empty rect, which keeps fit from dividing by zero.
   */
  if (imageSize.width == 0 || imageSize.height == 0) return DisplayRect(Offset.Zero, Size.Zero)
  /**
   * E.g. a 2000x1000 image in a 1000x1000 canvas: fit = min(0.5, 1.0) = 0.5, so at viewScale 1 it
   * is 1000x500 at (0, 250).
   */
  val fit = min(canvasSize.width.toFloat() / imageSize.width, canvasSize.height.toFloat() / imageSize.height)
  val size = Size(imageSize.width * fit * viewScale.value, imageSize.height * fit * viewScale.value)
  val centred = Offset((canvasSize.width - size.width) / 2, (canvasSize.height - size.height) / 2)
  return DisplayRect(centred + viewOffset.value, size)
}

/** An image point on the canvas. */
fun imageToScreen(
  point: Offset,
  rect: DisplayRect,
  imageSize: IntSize,
): Offset =
  Offset(
    rect.offset.x + point.x * rect.size.width / imageSize.width,
    rect.offset.y + point.y * rect.size.height / imageSize.height,
  )

/**
 * Detects the page again in the part of the image the canvas shows, and moves the corners to it
 * when one is found.
 */
suspend fun redetectVisible(
  imageSize: IntSize,
  canvasSize: State<IntSize>,
  viewScale: State<Float>,
  viewOffset: State<Offset>,
  currentOnDetecting: State<(Boolean) -> Unit>,
  currentOriginal: State<Bitmap>,
  currentDetect: State<suspend (Bitmap) -> DocumentDetection?>,
  currentOnChange: State<(List<Offset>) -> Unit>,
) {
  // The State arguments are read here, at call time, so the latest canvas, view and callbacks are
  // used.
  val rect = displayedRect(imageSize, viewScale, viewOffset, canvasSize.value)
  if (rect.size.width <= 0f || rect.size.height <= 0f) return
  // The canvas edges in image pixels, clamped to the image.
  val perPx = imageSize.width / rect.size.width
  // One factor serves both axes because the fit keeps the aspect ratio. E.g. that image at
  // viewScale 2 is 2000x1000 at (-500, 0), perPx is 1, and the visible part runs from x 500 to
  // 1500 and y 0 to 1000.
  val left = (-rect.offset.x * perPx).coerceIn(0f, imageSize.width.toFloat()).toInt()
  val top = (-rect.offset.y * perPx).coerceIn(0f, imageSize.height.toFloat()).toInt()
  val right = ((canvasSize.value.width - rect.offset.x) * perPx).coerceIn(0f, imageSize.width.toFloat()).toInt()
  val bottom = ((canvasSize.value.height - rect.offset.y) * perPx).coerceIn(0f, imageSize.height.toFloat()).toInt()
  // A visible part under 16 px on either side is not searched.
  if (right - left < 16 || bottom - top < 16) return
  // The finally clears the detecting flag on every exit, including the early returns and
  // cancellation.
  currentOnDetecting.value(true)
  try {
    val visible = cropBitmapOrNull(currentOriginal.value, left, top, right - left, bottom - top) ?: return
    val found = currentDetect.value(visible) ?: return
    val shift = Offset(left.toFloat(), top.toFloat())
    // The quad comes in the crop's pixels; the shift puts it back in the full image's.
    currentOnChange.value(quadToOffsets(found.quad).map { it + shift })
  } finally {
    currentOnDetecting.value(false)
  }
}
