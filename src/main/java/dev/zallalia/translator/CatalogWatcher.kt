/*
 * Waits for a catalog that has a local copy, then checks that the saved source and target
 * languages exist in it. If either one is missing, it asks SettingsManager to repair the
 * selection.
 */
package dev.zallalia.translator

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class CatalogWatcher(
  private val catalogRepository: CatalogRepository,
  private val settingsManager: SettingsManager,
) {
  suspend fun run() {
    // Catalogs without a local copy become null and are filtered out, so the !! below cannot fail.
    catalogRepository.catalog
      .map { catalog -> catalog.takeIf { it.localCatalogAvailable } }
      .filter { it != null }
      .collect { availableCatalog ->
        val catalog = availableCatalog!!
        val isSourceAvailable =
          settingsManager.isLanguageAvailable(settingsManager.getSourceLanguage(), catalog)
        val isTargetAvailable =
          settingsManager.isLanguageAvailable(settingsManager.getTargetLanguage(), catalog)

        if (!isSourceAvailable || !isTargetAvailable) {
          settingsManager.ensureLanguageAvailability(catalog)
        }
      }
  }
}
