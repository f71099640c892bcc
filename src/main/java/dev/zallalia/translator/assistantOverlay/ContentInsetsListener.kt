/*
 * Reads the system-bar and display-cutout insets for the session. Only when they differ from the
 * stored value does it store them, reapply the geometry and consume any pending screenshot. The
 * insets are always returned unchanged.
 */
package dev.zallalia.translator.assistantOverlay

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

internal class ContentInsetsListener(private val session: TranslatorVoiceInteractionSession) : View.OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
    val compat = WindowInsetsCompat.toWindowInsetsCompat(insets, session.rootView)
    val bars = compat.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    if (bars != session.contentInsets) {
      session.contentInsets = bars
      session.applyContentGeometry()
      session.consumePendingScreenshot()
    }
    return insets
  }
}
