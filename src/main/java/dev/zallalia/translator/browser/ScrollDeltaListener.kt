package dev.zallalia.translator.browser

import android.view.View

/** Hands each vertical scroll on as (scrollY, its change since the last scroll). */
internal class ScrollDeltaListener(
  private val onScroll: (Int, Int) -> Unit,
) : View.OnScrollChangeListener {
  override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    // Positive when scrolling down the page, negative going up: 300 to 340 gives 40.
    onScroll(scrollY, scrollY - oldScrollY)
  }
}
