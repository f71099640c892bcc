/*
 * Holds a toolbar's root layout, its source and target labels, and its optional buttons and icons
 * together as one value.
 */
package dev.zallalia.translator.overlayChrome

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * Only root and the two labels are required; every other field is nullable, so callers must check
 * for null before using them.
 */
internal data class LanguageToolbarViews(
  val root: FrameLayout,
  val sourceLabel: TextView,
  val targetLabel: TextView,
  val readingOrderButton: FrameLayout?,
  val readingOrderIcon: ImageView?,
  val pauseIcon: ImageView?,
  val flipIcon: ImageView?,
  val flipButton: FrameLayout?,
  val refreshButton: FrameLayout?,
  val selectIcon: ImageView?,
)
