package dev.zallalia.translator

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.core.content.ContextCompat
import android.content.Intent
import dev.zallalia.translator.adblock.AdblockManager
import dev.zallalia.translator.ui.LanguageMetadataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Creates the app's managers once and runs the collectors that keep the system in line with
 * settings and the catalog, for the life of the process.
 */
class TranslatorApplication : Application() {
  /**
   * SupervisorJob keeps one failing collector from cancelling the others and the managers' work,
   * which share this scope.
   */
  val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  // Settings and language metadata share one preferences file.
  val dataStore: DataStore<Preferences> by lazy {
    // The store runs its file work in a scope of its own on IO, apart from the main-thread
    // appScope.
    PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
      preferencesDataStoreFile("app")
    }
  }
  val settingsManager by lazy { SettingsManager(dataStore, appScope) }
  val filePathManager by lazy { FilePathManager(this) }
  /**
   * The lambda defers downloadManager, whose own initializer reads catalogRepository; reading it
   * here would re-enter this lazy initializer.
   */
  val catalogRepository: CatalogRepository by lazy { CatalogRepository(filePathManager) { downloadManager } }
  val languageStateManager by lazy { LanguageStateManager(catalogRepository, appScope) }
  val languageMetadataManager by lazy { LanguageMetadataManager(dataStore, languageStateManager, appScope) }
  val translationCoordinator by lazy {
    TranslationCoordinator(SpeechService(settingsManager, filePathManager, 1), languageStateManager, settingsManager)
  }

  /**
   * AdblockManager reads the installed adblock files as it is built, so the first use of this
   * property opens the catalog.
   */
  val adblockManager by lazy { AdblockManager(catalogRepository) }
  val downloadManager: DownloadManager by lazy {
    DownloadManager(this, appScope, catalogRepository, filePathManager, settingsManager, adblockManager)
  }

  val languageCatalog: StateFlow<LanguageCatalog>
    get() = catalogRepository.catalog

  override fun onCreate() {
    super.onCreate()
    // The collectors start once onCreate is done (posted to the main thread), so starting the app
    // opens no catalog and reads no settings.
    appScope.launch(Dispatchers.Main) { CatalogWatcher(catalogRepository, settingsManager).run() }
    appScope.launch(Dispatchers.Main) { SettingsLanguageSync(settingsManager.settings, catalogRepository).run() }
    // The download service keeps the app in the foreground while downloads are queued or run.
    appScope.launch(Dispatchers.Main) {
      // Only a turn to true reaches the collector: some download is queued or running. An empty
      // map or one with only failures gives false and starts nothing.
      downloadManager.state
        .map { statuses -> statuses.values.any { it !is DownloadStatus.Failed } }
        .distinctUntilChanged()
        .filter { it }
        .collect(AppEffectCollector(this@TranslatorApplication, 4))
    }
    // The notification, the HTTP server and the TTS clients follow settings and the catalog from
    // then on.
    appScope.launch(Dispatchers.Main) { TapToTranslateNotificationSync(settingsManager.settings, this@TranslatorApplication).run() }
    appScope.launch(Dispatchers.Main) { HttpServerSync(settingsManager.settings, this@TranslatorApplication).run() }
    appScope.launch(Dispatchers.Main) { TtsInstallSync(catalogRepository, this@TranslatorApplication).run() }
    appScope.launch(Dispatchers.Main) { BrowserComponentSync(settingsManager.settings, this@TranslatorApplication).run() }
  }
}
