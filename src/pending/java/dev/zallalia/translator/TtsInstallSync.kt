package dev.zallalia.translator

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

class TtsInstallSync(
  private val catalogRepository: CatalogRepository,
  private val settings: StateFlow<Settings>,
  private val application: TranslatorApplication,
) {
  suspend fun run() {
    // Both inputs recompute ttsVoices, but the broadcast fires only when the voice set differs
    // from the previous one, never at startup.
    combine(
      catalogRepository.catalog,
      settings.map { it.ttsLanguageState }.distinctUntilChanged(),
    ) { catalog, _ -> catalog.ttsVoices }
      .distinctUntilChanged()
      .drop(1)
      .collect(AppEffectCollector(application, 3))
  }
}
