/*
 * Sets the live overlay flag on only when it is enabled by default and PaddleOCR models exist;
 * when it ends up off, resets the engine tracker and clears its overlay, ignoring failures.
 */
package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.LivePlanarOcrEngine

private suspend fun applyLiveOverlayDefault(
  liveOverlayDefaultEnabled: Boolean,
  hasPaddleOcrModels: Boolean,
  liveOcrEngine: LivePlanarOcrEngine?,
  liveOverlayOn: androidx.compose.runtime.MutableState<Boolean>,
) {
  liveOverlayOn.value = liveOverlayDefaultEnabled && hasPaddleOcrModels
  if (!liveOverlayOn.value) {
    liveOcrEngine?.let {
      runCatching { it.tracker.reset() }
      runCatching { it.tracker.clearOverlay() }
    }
  }
}
