package dev.zallalia.translator

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import uniffi.translator.Feature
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
  private val scope: CoroutineScope,
) {
  /** What a delete removes of a language: its dictionary, its voices, or all its packs. */
  enum class AssetKind { DICTIONARY, TTS, BUNDLE }

  private val _downloadErrors = MutableSharedFlow<String>(extraBufferCapacity = 8)

  /** Failure messages of downloads, for the screens to show. */
  val downloadErrors: SharedFlow<String> = _downloadErrors

  val catalog: StateFlow<LanguageCatalog?> = catalogRepository.catalog

  val languageState: StateFlow<LanguageAvailabilityState> =
    catalogRepository.catalog
      .map { LanguageAvailabilityState(it.rows) }
      .stateIn(scope, SharingStarted.Eagerly, LanguageAvailabilityState(catalogRepository.catalog.value.rows))

  fun canTranslate(from: Language, to: Language): Boolean =
    catalogRepository.catalog.value.handle.canTranslate(from.code, to.code)

  fun languageByCode(code: String): Language? = catalogRepository.catalog.value.languageByCode(code)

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

  /** Deletes the bundle's files of that kind; the language is no longer ready once its pack goes. */
  fun deleteAssets(kind: AssetKind, bundle: LanguageBundle) {
    val features =
      when (kind) {
        AssetKind.DICTIONARY -> listOf(Feature.DICTIONARY)
        AssetKind.TTS -> listOf(Feature.TTS)
        AssetKind.BUNDLE -> Feature.entries
      }
    scope.launch {
      val handle = catalogRepository.catalog.value.handle
      features.forEach { catalogRepository.delete(handle.prepareDelete(bundle.language.code, it)) }
    }
  }

  /**
   * Deletes a dictionary that other languages share (users): its files go for all of them, which
   * the screen asked about first.
   */
  fun deleteAssetsForSharedDictionary(bundle: LanguageBundle, users: List<Language>, language: Language) {
    deleteAssets(AssetKind.DICTIONARY, bundle)
  }

  /** Deletes a support pack. */
  suspend fun deleteSupport(kind: SupportKind) {
    catalogRepository.delete(catalogRepository.catalog.value.handle.prepareDeleteSupportByKind(kind.serialized))
  }

  /** Passes the download service's failures on to downloadErrors; returns when the events end. */
  suspend fun connectToDownloadEvents(events: Flow<DownloadEvent>) {
    events.collect { event ->
      when (event) {
        is DownloadEvent.DownloadError -> _downloadErrors.emit(event.message)
      }
    }
  }
}

/** One installed pack set of a language, as the delete actions take it: the language and its voice. */
data class LanguageBundle(
  val language: Language,
  val tts: dev.zallalia.translator.ui.screens.TtsVoiceDisplayInfo?,
)

/** The language's pack set with no voice named, for deletes that do not concern voices. */
fun Language.downloadedBundles(): List<LanguageBundle> = listOf(LanguageBundle(this, null))
