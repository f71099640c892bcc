package dev.zallalia.translator

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class BrowserComponentSync(
  private val settings: StateFlow<Settings>,
  private val application: TranslatorApplication,
) {
  suspend fun run() {
    // With no drop, the value current at startup is applied, so the component matches settings.
    settings
      .map { it.documentTranslationUiVisible }
      .distinctUntilChanged()
      .collect(AppEffectCollector(application, 0))
  }
}
