package dev.zallalia.translator.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uniffi.translator_align.DocumentDetection

// Combined gesture handler for the quad editor:
//  - 1 finger dragging the image body pans the viewport and fires auto-detection
//    against the revealed area on release.
//  - 1 finger dragging a handle (within 80 px of touch-down) moves that handle.
//  - 2 fingers pinch-zoom anchored at the centroid (rotation is ignored).
suspend fun PointerInputScope.quadEditorGestures(
  imageSize: IntSize,
  touchSlopPx: Float,
  canvasSize: MutableState<IntSize>,
  viewScale: MutableState<Float>,
  viewOffset: MutableState<Offset>,
  currentCorners: State<List<Offset>>,
  currentOnChange: State<(List<Offset>) -> Unit>,
  currentOnDetecting: State<(Boolean) -> Unit>,
  currentOriginal: State<Bitmap>,
  currentDetect: State<suspend (Bitmap) -> DocumentDetection?>,
  scope: CoroutineScope,
) {
  // Skip until the canvas size is known.
  if (canvasSize.value == IntSize.Zero) return
  // Mode, motion and zoom state are reset for each new gesture.
  awaitEachGesture {
    val down = awaitFirstDown()
    val downPos = down.position
    var mode = GestureMode.Pending
    var totalMotion = Offset.Zero
    var lastCentroid = downPos
    var lastSpread = 0f
    var cameraChanged = false

    // The hit test uses the view at touch-down. The nearest corner within 80 px wins, and -1 means
    // the touch landed on the image body.
    val display = displayedRect(imageSize, viewScale, viewOffset, canvasSize.value)
    val handleIdx =
      currentCorners.value
        .map { imageToScreen(it, display, imageSize) }
        .withIndex()
        .map { it.index to (it.value - downPos).getDistance() }
        .minByOrNull { it.second }
        ?.takeIf { it.second <= 80f }
        ?.first ?: -1

    while (true) {
      val event = awaitPointerEvent()
      val pressed = event.changes.filter { it.pressed }
      // The gesture ends when every finger is up.
      if (pressed.isEmpty()) break

      if (pressed.size >= 2) {
        // Two-finger pinch. Anchor the zoom at the centroid so the touched
        // screen point stays put.
        val centroid =
          pressed.fold(Offset.Zero) { acc, c -> acc + c.position } / pressed.size.toFloat()
        // Spread is the mean finger distance from the centroid. A spread going from 100 to 120
        // between frames gives a zoom factor of 1.2.
        val spread =
          pressed.map { (it.position - centroid).getDistance() }.average().toFloat()
        val wasMulti = mode == GestureMode.MultiTouch
        mode = GestureMode.MultiTouch
        // The first multi-touch frame only records spread and centroid. Zoom applies from the next
        // frame, and lastSpread > 0 keeps the division defined.
        if (wasMulti && lastSpread > 0f && spread > 0f) {
          val factor = spread / lastSpread
          val before = displayedRect(imageSize, viewScale, viewOffset, canvasSize.value)
          val centroidInImage =
            if (before.size.width == 0f || before.size.height == 0f) {
              Offset.Zero
            } else {
              // The centroid in image coordinates before zooming.
              val scaleX = imageSize.width.toFloat() / before.size.width
              val scaleY = imageSize.height.toFloat() / before.size.height
              Offset(
                (centroid.x - before.offset.x) * scaleX,
                (centroid.y - before.offset.y) * scaleY,
              )
            }
          // Zoom stays between 0.5x and 12x.
          viewScale.value = (viewScale.value * factor).coerceIn(0.5f, 12f)
          val after = displayedRect(imageSize, viewScale, viewOffset, canvasSize.value)
          // This is where the centroid's image point lands after zooming. The offset change below
          // moves it back under the fingers.
          val anchoredScreen = imageToScreen(centroidInImage, after, imageSize)
          // Also follow the centroid's movement since the previous frame so a
          // two-finger drag pans the canvas too.
          viewOffset.value +=
            (centroid - anchoredScreen) + (centroid - lastCentroid)
          cameraChanged = true
        }
        pressed.forEach { it.consume() }
        lastCentroid = centroid
        lastSpread = spread
        continue
      }

      // After the second finger lifts, ignore the surviving finger until it
      // lifts too — otherwise residual motion would start a pan.
      if (mode == GestureMode.MultiTouch) {
        pressed.forEach { it.consume() }
        continue
      }

      val ch = pressed[0]
      val delta = ch.positionChange()
      totalMotion += delta

      when {
        // A touch that began on a handle never pans. It stays bound to that corner for the whole
        // gesture.
        handleIdx >= 0 && mode != GestureMode.Pan -> {
          if (delta != Offset.Zero) {
            val r = displayedRect(imageSize, viewScale, viewOffset, canvasSize.value)
            // Example: an image 2000 px wide shown 500 px wide gives 4 units per screen pixel, so
            // a 10 px drag moves the corner 40 px.
            val unitsPerScreenPx = imageSize.width.toFloat() / r.size.width
            val nextPt =
              currentCorners.value[handleIdx] +
                Offset(delta.x * unitsPerScreenPx, delta.y * unitsPerScreenPx)
            val updated = currentCorners.value.toMutableList()
            // Corners are clamped to the image bounds.
            updated[handleIdx] =
              Offset(
                nextPt.x.coerceIn(0f, imageSize.width.toFloat()),
                nextPt.y.coerceIn(0f, imageSize.height.toFloat()),
              )
            currentOnChange.value(updated)
            mode = GestureMode.CornerDrag
            ch.consume()
          }
        }

        // Panning starts only after total motion passes touch slop. Once in Pan, every later delta
        // applies, even small ones.
        handleIdx < 0 &&
          (totalMotion.getDistance() > touchSlopPx || mode == GestureMode.Pan) -> {
          viewOffset.value += delta
          mode = GestureMode.Pan
          ch.consume()
          cameraChanged = true
        }
      }
    }

    // Auto-redetect only after pan/zoom — corner-drag releases must not wipe the
    // user's manual edits.
    if (cameraChanged) {
      // Redetection is launched on [scope] so the gesture loop can take the next touch at once.
      scope.launch {
        redetectVisible(
          imageSize = imageSize,
          canvasSize = canvasSize,
          viewScale = viewScale,
          viewOffset = viewOffset,
          currentOnDetecting = currentOnDetecting,
          currentOriginal = currentOriginal,
          currentDetect = currentDetect,
          currentOnChange = currentOnChange,
        )
      }
    }
  }
}
