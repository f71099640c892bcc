package dev.zallalia.translator

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dev.zallalia.translator.ui.LanguageMetadataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Creates the app's managers once and runs the collectors that keep the system in line with
 * settings and the catalog, for the life of the process.
 */
class TranslatorApplication : Application() {
  val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  // Settings and language metadata share one preferences file.
  val dataStore: DataStore<Preferences> by lazy {
    PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
      preferencesDataStoreFile("app")
    }
  }
  val settingsManager by lazy { SettingsManager(dataStore, appScope) }
  val filePathManager by lazy { FilePathManager(this) }
  val catalogRepository by lazy { CatalogRepository(filePathManager) }
  val languageStateManager by lazy { LanguageStateManager(catalogRepository, appScope) }
  val languageMetadataManager by lazy { LanguageMetadataManager(dataStore, languageStateManager, appScope) }
  val translationCoordinator by lazy {
    TranslationCoordinator(SpeechService(settingsManager, filePathManager, 1), languageStateManager)
  }

  val languageCatalog: StateFlow<LanguageCatalog>
    get() = catalogRepository.catalog

  override fun onCreate() {
    super.onCreate()
    // The collectors start once onCreate is done (posted to the main thread), so starting the app
    // opens no catalog and reads no settings: the notification, the HTTP server and the TTS
    // clients follow settings and the catalog from then on.
    appScope.launch(Dispatchers.Main) { TapToTranslateNotificationSync(settingsManager.settings, this@TranslatorApplication).run() }
    appScope.launch(Dispatchers.Main) { HttpServerSync(settingsManager.settings, this@TranslatorApplication).run() }
    appScope.launch(Dispatchers.Main) { TtsInstallSync(catalogRepository, this@TranslatorApplication).run() }
  }
}
