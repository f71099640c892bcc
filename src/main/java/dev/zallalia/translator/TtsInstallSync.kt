package dev.zallalia.translator

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

class TtsInstallSync(
  private val catalogRepository: CatalogRepository,
  private val application: TranslatorApplication,
) {
  suspend fun run() {
    // Each catalog (opened again after packs are installed or deleted) recomputes ttsVoices, but
    // the broadcast fires only when the voice set differs from the previous one, never at startup.
    catalogRepository.catalog
      .map { it.ttsVoices }
      .distinctUntilChanged()
      .drop(1)
      .collect(AppEffectCollector(application, 3))
  }
}
