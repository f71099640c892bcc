package dev.zallalia.translator

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/**
 * Keeps AppSettings in DataStore Preferences as one JSON value. The stored value is read once when
 * the manager is made; after that settings follows every update at once and the store follows in
 * the background. Each write stores the latest settings, so writes finishing out of order still
 * leave the last update stored.
 */
class SettingsManager(
  private val store: DataStore<Preferences>,
  private val scope: CoroutineScope,
) {
  /**
   * ignoreUnknownKeys lets stored JSON with fields this AppSettings lacks still load.
   */
  private val json = Json { ignoreUnknownKeys = true }

  private val _settings =
    MutableStateFlow(
      runBlocking { store.data.first()[SETTINGS_KEY] }
        ?.let { json.decodeFromString(AppSettings.serializer(), it) }
        ?: AppSettings(),
    )
  val settings: StateFlow<AppSettings> = _settings.asStateFlow()

  fun updateSettings(settings: AppSettings) {
    // The flow changes before the write starts, so readers never wait for the store.
    _settings.value = settings
    scope.launch {
      store.edit { it[SETTINGS_KEY] = json.encodeToString(AppSettings.serializer(), _settings.value) }
    }
  }

  fun getSourceLanguage(): String = settings.value.sourceLanguage

  fun getTargetLanguage(): String = settings.value.targetLanguage

  /** The catalog has the language and its translation pack is installed. */
  fun isLanguageAvailable(code: String, catalog: LanguageCatalog): Boolean =
    catalog.languageByCode(code)?.let { LanguageAvailabilityState(catalog.rows).canBeSource(it) } == true

  /**
   * Drops a pair language the catalog lacks, and sets languageState to what the pair still needs:
   * no source, the source's or the target's download, or nothing.
   */
  fun ensureLanguageAvailability(catalog: LanguageCatalog) {
    val current = settings.value
    // A code the catalog no longer has becomes empty, which counts as no language chosen.
    val source = current.sourceLanguage.takeIf { catalog.languageByCode(it) != null } ?: ""
    val target = current.targetLanguage.takeIf { catalog.languageByCode(it) != null } ?: ""
    val state =
      when {
        source.isEmpty() -> LanguageState.SOURCE_NONE
        // The source is checked first, so DOWNLOAD_SOURCE wins when both languages need a
        // download.
        !isLanguageAvailable(source, catalog) -> LanguageState.DOWNLOAD_SOURCE
        // An empty target does not block READY; only a chosen target that is unavailable does.
        target.isNotEmpty() && !isLanguageAvailable(target, catalog) -> LanguageState.DOWNLOAD_TARGET
        else -> LanguageState.READY
      }
    // It writes only when something changed, so repeated checks store nothing.
    if (current.sourceLanguage != source || current.targetLanguage != target || current.languageState != state) {
      updateSettings(current.copy(sourceLanguage = source, targetLanguage = target, languageState = state))
    }
  }

  private companion object {
    val SETTINGS_KEY = stringPreferencesKey("settings")
  }
}
