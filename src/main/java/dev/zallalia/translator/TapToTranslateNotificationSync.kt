/*
 * Keeps the tap-to-translate notification in step with its setting, posting or cancelling it; with
 * no drop, the startup value is applied as well.
 */
package dev.zallalia.translator

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class TapToTranslateNotificationSync(
  private val settings: StateFlow<AppSettings>,
  private val application: TranslatorApplication,
) {
  suspend fun run() {
    settings
      .map { it.tapToTranslateEnabled }
      .distinctUntilChanged()
      .collect(AppEffectCollector(application, 1))
  }
}
