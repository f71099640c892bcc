package dev.zallalia.translator

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import uniffi.translator_core.LanguageAvailabilityRow

/**
 * What is installed of each catalog language. English, the pivot, counts as having both
 * directions.
 */
data class LanguageAvailabilityState(
  private val rows: List<LanguageAvailabilityRow>,
) {
  fun allLanguages(): List<Language> = rows.map { it.language }

  fun availabilityFor(language: Language): LangAvailability? =
    rows.firstOrNull { it.language.code == language.code }?.availability?.let {
      LangAvailability(it.hasFromEnglish, it.hasToEnglish, it.ocrFiles, it.dictionaryFiles, it.ttsFiles)
    }

  /** A source needs a translation model in at least one direction with English. */
  fun canBeSource(language: Language): Boolean = availabilityFor(language)?.translatorFiles == true
}

/** Follows the catalog and answers which languages and pairs can be used. */
class LanguageStateManager(
  private val catalogRepository: CatalogRepository,
  scope: CoroutineScope,
) {
  val catalog: StateFlow<LanguageCatalog?> = catalogRepository.catalog

  val languageState: StateFlow<LanguageAvailabilityState> =
    catalogRepository.catalog
      .map { LanguageAvailabilityState(it.rows) }
      .stateIn(scope, SharingStarted.Eagerly, LanguageAvailabilityState(catalogRepository.catalog.value.rows))

  fun canTranslate(from: Language, to: Language): Boolean =
    catalogRepository.catalog.value.handle.canTranslate(from.code, to.code)

  fun canSwapLanguages(fromLanguage: Language, toLanguage: Language): Boolean =
    catalogRepository.catalog.value.handle.canSwapLanguages(fromLanguage.code, toLanguage.code)

  /** Deletes the language's voice pack from the base dir, then reads the catalog again. */
  fun deleteTtsPack(packId: String, language: Language) {
    val plan = catalogRepository.catalog.value.handle.prepareDeleteTtsPack(packId)
    val baseDir = catalogRepository.filePathManager.baseDir
    plan.filePaths.forEach { File(baseDir, it).delete() }
    plan.directoryPaths.forEach { File(baseDir, it).deleteRecursively() }
    catalogRepository.reload()
  }
}
