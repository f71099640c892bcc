package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.LivePlanarOcrEngine

/**
 * Mirror the overlay toggle into the OCR engine and re-apply its target mode
 * when the value changes.
 */
private suspend fun syncOverlayEnabled(
  liveOcrEngine: LivePlanarOcrEngine?,
  liveOverlayOn: androidx.compose.runtime.State<Boolean>,
) {
  val engine = liveOcrEngine ?: return
  // Writes only on a change, so repeated calls with the same value do nothing.
  if (engine.overlayEnabled != liveOverlayOn.value) {
    engine.overlayEnabled = liveOverlayOn.value
    engine.applyTargetMode()
  }
}
