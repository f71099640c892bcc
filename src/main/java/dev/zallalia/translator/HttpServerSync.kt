/*
 * Starts or stops the HTTP translation server when its settings change after startup.
 */
package dev.zallalia.translator

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.withIndex

class HttpServerSync(
  private val settings: StateFlow<AppSettings>,
  private val application: TranslatorApplication,
) {
  suspend fun run() {
    // withIndex and drop(1) skip index 0, the value at collection start; for example, A, A, B
    // yields only B.
    settings
      .map { it.httpServer }
      .distinctUntilChanged()
      .withIndex()
      .drop(1)
      .collect(AppEffectCollector(application, 2))
  }
}
