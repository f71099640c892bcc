package dev.zallalia.translator

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class BrowserComponentSync(
  private val settings: StateFlow<AppSettings>,
  private val application: TranslatorApplication,
) {
  suspend fun run() {
    // With no drop, the value current at startup is applied, so the component matches settings.
    // The browser entry follows "Advanced browser features".
    settings
      .map { it.advancedBrowserFeatures }
      .distinctUntilChanged()
      .collect(AppEffectCollector(application, 0))
  }
}
