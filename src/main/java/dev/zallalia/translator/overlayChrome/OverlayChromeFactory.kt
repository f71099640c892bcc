package dev.zallalia.translator.overlayChrome

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dev.zallalia.translator.R

/** Builds the screen overlays' chrome: the language toolbar over the translated screen. */
object OverlayChromeFactory {
  /** Tint of a toolbar icon whose mode is on (the flip showing the original). */
  const val ACTIVE_ICON_TINT: Int = 0xFF4DD0E1.toInt()

  /**
   * The assistant overlay's toolbar: Close, the source label, Swap, the target label, the reading
   * order and flip buttons (icons) and More; a tap runs action(id) with the session actions' ids
   * 0, 2, 3, 4, 5, 6 and 7. The flip button stays hidden until there is a result.
   */
  internal fun languageToolbar(context: Context, action: (Int) -> () -> Unit): LanguageToolbarViews {
    // action(id) is looked up on each tap, not when the button is built.
    fun View.runs(id: Int) = apply { setOnClickListener { action(id)() } }
    fun textButton(id: Int, label: String?) = TextView(context).apply {
      text = label
      setTextColor(0xFFFFFFFF.toInt())
      // Padding is in pixels, not dp.
      setPadding(24, 24, 24, 24)
      runs(id)
    }
    fun iconButton(id: Int, icon: ImageView) = FrameLayout(context).apply {
      setPadding(24, 24, 24, 24)
      addView(icon)
      runs(id)
    }
    val readingOrderIcon = ImageView(context).apply { setImageResource(R.drawable.overlay_reading_order) }
    val flipIcon = ImageView(context).apply {
      setImageResource(R.drawable.overlay_flip)
      contentDescription = context.getString(R.string.show_original)
      setColorFilter(0xFFFFFFFF.toInt())
    }
    // The labels start empty; the caller sets their text.
    val sourceLabel = textButton(2, null)
    val targetLabel = textButton(4, null)
    val readingOrderButton = iconButton(5, readingOrderIcon)
    // GONE takes no room in the row until the flip button is shown.
    val flipButton = iconButton(6, flipIcon).apply { visibility = View.GONE }
    // The order of addView is the buttons' order along the row.
    val row = LinearLayout(context).apply {
      gravity = Gravity.CENTER_VERTICAL
      addView(textButton(0, context.getString(R.string.close)))
      addView(sourceLabel)
      addView(textButton(3, context.getString(R.string.swap_languages)))
      addView(targetLabel)
      addView(readingOrderButton)
      addView(flipButton)
      addView(textButton(7, context.getString(R.string.overlay_more)))
    }
    val root = FrameLayout(context).apply {
      // 0xCC alpha: black at about 80% opacity (204/255).
      setBackgroundColor(0xCC000000.toInt())
      addView(row)
    }
    // The nulls are views this toolbar does not have.
    return LanguageToolbarViews(root, sourceLabel, targetLabel, readingOrderButton, readingOrderIcon, null, flipIcon, flipButton, null, null)
  }
}
