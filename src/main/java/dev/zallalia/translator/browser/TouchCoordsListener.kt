package dev.zallalia.translator.browser

import android.view.MotionEvent
import android.view.View

/**
 * Keeps the last touch point (view pixels) in coords[0] and coords[1] for the long-press menu,
 * and lets the touch go on to the view. variant 0 is the only kind WebViewFactory creates.
 */
internal class TouchCoordsListener(
  private val variant: Int,
  private val coords: IntArray,
) : View.OnTouchListener {
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    // Fractions of a pixel are dropped.
    coords[0] = event.x.toInt()
    coords[1] = event.y.toInt()
    // False leaves the event unconsumed, so the WebView still scrolls, clicks and sees long
    // presses.
    return false
  }
}
