/*
 * Wires word selection into Compose pointer input and maps the selection into root coordinates.
 * wordSelectionGesture runs wordSelectionDrag once for each gesture, with the platform touch slop
 * as tap threshold. recomputeRect resolves the current word range and writes its bounding box, in
 * root pixels, to contentRect. boundsTransform fits the image into the pointer area.
 */
package dev.zallalia.translator.ui.components

import android.graphics.Rect
import android.widget.Magnifier
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import uniffi.bindings.selectionResolve
import uniffi.translator_core.PositionedWord

internal suspend fun PointerInputScope.wordSelectionGesture(scaleState: MutableState<Float>, words: List<PositionedWord>, magnifier: Magnifier?, imageWidth: Int, imageHeight: Int, selStart: MutableState<Int?>, selEnd: MutableState<Int?>, dragging: MutableState<Boolean>, layoutCoords: MutableState<LayoutCoordinates?>, contentRect: MutableState<Rect?>) {
  // The touch slop is the distance a pointer must move before the drag code stops treating the
  // touch as a tap.
  val threshold = viewConfiguration.touchSlop
  awaitEachGesture {
    wordSelectionDrag(scaleState, words, magnifier, threshold, this@wordSelectionGesture, imageWidth, imageHeight, selStart, selEnd, dragging, layoutCoords, contentRect)
  }
}

fun recomputeRect(words: List<PositionedWord>, selStart: MutableState<Int?>, selEnd: MutableState<Int?>, layoutCoords: MutableState<LayoutCoordinates?>, pointerInput: PointerInputScope, imageWidth: Int, imageHeight: Int, contentRect: MutableState<Rect?>) {
  // Nothing is written when either end is unset, the layout coordinates are not yet known, or the
  // range does not resolve, so contentRect keeps its previous value.
  val s = selStart.value ?: return
  val e = selEnd.value ?: return
  val coords = layoutCoords.value ?: return
  val transform = boundsTransform(pointerInput, imageWidth, imageHeight)
  val view = selectionResolve(words, s.toUInt(), e.toUInt()) ?: return
  // Map the selection's bounding box into root coordinates.
  val left = transform.mapX(view.bounds.left.toFloat())
  val top = transform.mapY(view.bounds.top.toFloat())
  val right = transform.mapX(view.bounds.right.toFloat())
  val bottom = transform.mapY(view.bounds.bottom.toFloat())
  val tl = coords.localToRoot(Offset(left, top))
  val br = coords.localToRoot(Offset(right, bottom))
  contentRect.value = Rect(tl.x.toInt(), tl.y.toInt(), br.x.toInt(), br.y.toInt())
}

/**
 * Reads the pointer area's size on each call, so the transform follows layout changes.
 */
fun boundsTransform(pointerInput: PointerInputScope, imageWidth: Int, imageHeight: Int): FitTransform {
  val w = pointerInput.size.width.toFloat()
  val h = pointerInput.size.height.toFloat()
  return fitTransform(w, h, imageWidth, imageHeight)
}
