package dev.zallalia.translator.ui.components

import android.graphics.Rect
import android.os.Build
import android.widget.Magnifier
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import uniffi.bindings.selectionNearestWord
import uniffi.bindings.selectionResolve
import uniffi.bindings.selectionWordAt
import uniffi.bindings.selectionWordAxis
import uniffi.translator_core.PositionedWord

suspend fun AwaitPointerEventScope.wordSelectionDrag(scaleState: MutableState<Float>, words: List<PositionedWord>, magnifier: Magnifier?, slop: Float, pointerInput: PointerInputScope, imageWidth: Int, imageHeight: Int, selStart: MutableState<Int?>, selEnd: MutableState<Int?>, dragging: MutableState<Boolean>, layoutCoords: MutableState<LayoutCoordinates?>, contentRect: MutableState<Rect?>) {
  val down = awaitFirstDown()
  // Handle positions are in image space and are mapped to screen space so they can be compared
  // with the touch.
  val transform = boundsTransform(pointerInput, imageWidth, imageHeight)
  // Fixed pixel tap radius, independent of the zoom factor.
  val hitRadius = 28.dp.toPx() / scaleState.value
  // The selection as it was when the gesture started.
  val start = selStart.value
  val end = selEnd.value

  // Which handle (if any) is the touch grabbing? Compare in screen space.
  val handleHit = start?.let { s ->
    end?.let { e ->
      selectionResolve(words, s.toUInt(), e.toUInt())?.let { v ->
        when {
          (down.position - Offset(transform.mapX(v.startHandle.x), transform.mapY(v.startHandle.y))).getDistance() < hitRadius -> DragMode.START
          (down.position - Offset(transform.mapX(v.endHandle.x), transform.mapY(v.endHandle.y))).getDistance() < hitRadius -> DragMode.END
          else -> null
        }
      }
    }
  }

  // handleHit is null when there is no selection, when the selection does not resolve, or when the
  // touch is outside both radii. START is checked first, so it wins when both handles are in
  // reach.
  if (handleHit == null) {
    // Wait for the pointer to lift (not just for movement). If it never moves beyond slop,
    // treat the gesture as a tap and select the word under the finger.
    var moved = false
    while (true) {
      val event = awaitPointerEvent()
      // If the tracked pointer disappears from the event, treat it as lifted.
      val change = event.changes.firstOrNull { c -> c.id == down.id } ?: break
      if (!change.pressed) break
      // Once the pointer passes slop, moved stays true, so returning to the start point is still
      // not a tap.
      if (!moved && (change.position - down.position).getDistance() > slop) {
        moved = true
      }
    }
    if (!moved) {
      val tapTransform = boundsTransform(pointerInput, imageWidth, imageHeight)
      // To go from screen to image space, subtract the offset and then divide by the scale. For
      // example, x 140, offset 40 and scale 2 give 50.
      val imgX = (down.position.x - tapTransform.offsetX) / tapTransform.scale
      val imgY = (down.position.y - tapTransform.offsetY) / tapTransform.scale
      val tapped = selectionWordAt(words, imgX, imgY)?.toInt()
      // A tap on empty space sets both ends to null, which clears the selection.
      selStart.value = tapped
      selEnd.value = tapped
      if (tapped != null) {
        recomputeRect(words, selStart, selEnd, layoutCoords, pointerInput, imageWidth, imageHeight, contentRect)
      }
    }
    return
  }

  // Handle grabbed: track until lift. The dragged end snaps to the word nearest the finger
  // along the other end's writing axis, and the range is kept in order.
  down.consume()
  while (true) {
    val event = awaitPointerEvent()
    val change = event.changes.firstOrNull { c -> c.id == down.id }
    if (change == null || !change.pressed) {
      dragging.value = false
      // Magnifier exists only from API 28, so it is dismissed only there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) magnifier?.dismiss()
      break
    }
    change.consume()
    dragging.value = true
    // Both values are non-null here, because a handle can only be hit when both were set. They
    // come from the gesture start, so the anchor stays put even when the dragged end crosses it.
    val fixedIndex = if (handleHit == DragMode.START) end!! else start!!
    val dragTransform = boundsTransform(pointerInput, imageWidth, imageHeight)
    val row = selectionWordAxis(words, fixedIndex.toUInt())
    val imgX = (change.position.x - dragTransform.offsetX) / dragTransform.scale
    val imgY = (change.position.y - dragTransform.offsetY) / dragTransform.scale
    // If no word is found, the previous range is kept.
    selectionNearestWord(words, imgX, imgY, row)?.let { moved ->
      val mi = moved.toInt()
      // Crossing the anchor reorders the range. For example, anchor 5 with the finger on 2 gives
      // 2..5.
      selStart.value = minOf(fixedIndex, mi)
      selEnd.value = maxOf(fixedIndex, mi)
    }
    recomputeRect(words, selStart, selEnd, layoutCoords, pointerInput, imageWidth, imageHeight, contentRect)

    // System magnifier above the finger, showing the text under it (API 28+).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && magnifier != null) {
      layoutCoords.value?.let { coords ->
        val root = coords.localToRoot(change.position)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // From API 29 the magnifier is placed one magnifier height above the finger, so the
          // finger does not cover it.
          magnifier.show(root.x, root.y, root.x, root.y - magnifier.height)
        } else {
          magnifier.show(root.x, root.y)
        }
      }
    }
  }
}
