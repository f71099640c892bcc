/*
 * Each layout change of the observed view reapplies the session's content geometry, then lets the
 * session consume any pending screenshot.
 */
package dev.zallalia.translator.assistantOverlay

import android.view.View

internal class ContentGeometryListener(private val session: TranslatorVoiceInteractionSession) : View.OnLayoutChangeListener {
  override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, ol: Int, ot: Int, or: Int, ob: Int) {
    session.applyContentGeometry()
    session.consumePendingScreenshot()
  }
}
