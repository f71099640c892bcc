/*
 * Requests a language download when the language pair or the language state changes, ignoring the
 * value present when collection starts.
 */
package dev.zallalia.translator

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

class SettingsLanguageSync(
  private val settings: StateFlow<AppSettings>,
  private val catalogRepository: CatalogRepository,
) {
  suspend fun run() {
    // Any change in the triple runs the when again, so changing only the target while in
    // DOWNLOAD_SOURCE downloads the source again.
    settings
      .map { Triple(it.sourceLanguage, it.targetLanguage, it.languageState) }
      .distinctUntilChanged()
      .drop(1)
      .collect { (sourceLang, targetLang, languageState) ->
        when (languageState) {
          LanguageState.DOWNLOAD_SOURCE -> catalogRepository.downloadLanguage(sourceLang)
          LanguageState.DOWNLOAD_TARGET -> catalogRepository.downloadLanguage(targetLang)
          LanguageState.SOURCE_NONE,
          LanguageState.READY,
          -> {}
        }
      }
  }
}
