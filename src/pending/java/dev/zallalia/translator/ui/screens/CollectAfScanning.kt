/*
 * Copies each autofocus-scanning flag from the flow into the engine's afScanning field while
 * collecting, suspending for as long as the flow runs; without an engine it returns at once.
 */
package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.LivePlanarOcrEngine

import kotlinx.coroutines.flow.MutableStateFlow

private suspend fun collectAfScanning(
  liveOcrEngine: LivePlanarOcrEngine?,
  afScanning: MutableStateFlow<Boolean>,
) {
  val engine = liveOcrEngine ?: return
  afScanning.collect { scanning -> runCatching { engine.afScanning = scanning } }
}
