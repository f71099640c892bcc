package dev.zallalia.translator.overlayChrome

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The overlay's list menu (the dots menu, and the language pickers), laid over the host view at
 * its top end. Choosing an entry closes the menu and runs it; a tap beside the list closes it.
 */
class OverlayMenuManager(private val host: FrameLayout) {
  /**
   * At most one menu is shown at a time.
   */
  private var menu: View? = null

  fun showDotsMenu(entries: List<Pair<String, () -> Unit>>) {
    // A second call replaces the open menu.
    dismiss()
    val context = host.context
    val list = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setBackgroundColor(0xF0303030.toInt())
    }
    for ((label, action) in entries) {
      list.addView(
        TextView(context).apply {
          text = label
          setTextColor(0xFFFFFFFF.toInt())
          setPadding(48, 24, 48, 24)
          // Dismissed before the action runs, so an action that opens another menu keeps it open.
          setOnClickListener { dismiss(); action() }
        },
      )
    }
    val scrim = FrameLayout(context).apply {
      // The scrim fills the host and catches taps beside the list.
      setOnClickListener(OverlayMenuDismissClickListener(this@OverlayMenuManager, 0))
      addView(
        ScrollView(context).apply { addView(list) },
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END),
      )
    }
    host.addView(scrim, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    menu = scrim
  }

  fun dismiss() {
    // Calling with no menu open does nothing.
    menu?.let { host.removeView(it) }
    menu = null
  }
}
