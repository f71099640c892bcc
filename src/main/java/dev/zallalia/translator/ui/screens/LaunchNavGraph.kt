/*
 * Registers the app's three navigation routes. The main screen's composable is built once, outside
 * any destination, from the shared state holders, and each visit to the main route invokes it with
 * the destination scope and back-stack entry. The settings route builds the settings screen from
 * the current settings, catalog and ad-block state, and sends its ad-block actions to the download
 * service and the language state manager. The languages route hands off to LanguagesRoute.
 */
package dev.zallalia.translator.ui.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.DownloadService
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.LaunchMode
import dev.zallalia.translator.PcmAudioPlayer
import dev.zallalia.translator.R
import dev.zallalia.translator.SupportKind
import dev.zallalia.translator.TargetTabs
import dev.zallalia.translator.TranslatedText
import dev.zallalia.translator.TranslatorApplication
import kotlinx.coroutines.launch
import dev.zallalia.translator.ui.SpeechTarget
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.components.DetectedRegions
import dev.zallalia.translator.ui.components.ImageWordSelection
import uniffi.bindings.DictionaryWordRecord
import uniffi.translator_core.InstalledTtsPack
import uniffi.translator_core.ReadingOrder

/**
 * LanguagesRoute navigates here when there is no entry to pop back to.
 */
const val MAIN_ROUTE = "main"

/** The app's routes: the translator, its settings and the language manager. */
fun NavGraphBuilder.launchNavGraph(
  viewModel: TranslatorViewModel,
  downloadService: MutableState<DownloadService?>,
  languageState: MutableState<LanguageAvailabilityState>,
  navController: NavHostController,
  from: MutableState<Language?>,
  to: MutableState<Language?>,
  ttsVoicesByLanguage: MutableState<Map<String, List<InstalledTtsPack>>>,
  settings: MutableState<AppSettings>,
  input: MutableState<String?>,
  inputTransliterated: MutableState<String?>,
  output: MutableState<TranslatedText?>,
  targetTabs: MutableState<TargetTabs?>,
  currentDetectedLanguage: MutableState<Language?>,
  displayImage: MutableState<Bitmap?>,
  originalImage: MutableState<Bitmap?>,
  imageWordSelection: MutableState<ImageWordSelection?>,
  detectedRegions: MutableState<DetectedRegions?>,
  ocrReadingOrder: MutableState<ReadingOrder?>,
  dictionaryWord: MutableState<DictionaryWordRecord?>,
  dictionaryStack: MutableState<List<DictionaryWordRecord>?>,
  dictionaryLookupLanguage: MutableState<Language?>,
  isAudioPlaying: MutableState<Boolean>,
  isAudioLoading: MutableState<Boolean>,
  activeSpeechTarget: MutableState<SpeechTarget?>,
  pcmAudioPlayer: PcmAudioPlayer,
  languageMetadata: MutableState<Map<String, LanguageMetadata>?>,
  downloadStates: MutableState<Map<String, DownloadState>?>,
  currentLaunchMode: MutableState<LaunchMode>,
  isAutoSource: MutableState<Boolean>,
  context: Context,
  adblockDownloadState: MutableState<DownloadState?>,
) {
  // Built once per launchNavGraph call, so each visit to the main route reuses it and the state
  // holders it captured.
  val mainScreen =
    MainScreenComposable(
      viewModel, from, to, ttsVoicesByLanguage, settings, navController, input, inputTransliterated,
      output, targetTabs, currentDetectedLanguage, displayImage, originalImage, imageWordSelection,
      detectedRegions, ocrReadingOrder, dictionaryWord, dictionaryStack, dictionaryLookupLanguage,
      isAudioPlaying, isAudioLoading, activeSpeechTarget, pcmAudioPlayer, languageState, languageMetadata,
      downloadStates, currentLaunchMode, isAutoSource,
    )
  // The lambda's receiver is the destination's animated content scope, passed on with the
  // back-stack entry.
  composable(MAIN_ROUTE) { entry -> mainScreen(this, entry) }
  composable("settings") {
    val app = viewModel.getApplication<TranslatorApplication>()
    val catalog by app.languageCatalog.collectAsState()
    val isAdblockReady by app.adblockManager.isReady.collectAsState()
    // The ad-block delete runs in this scope and is cancelled if the settings screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
      TextButton(onClick = { navController.popBackStack() }) { Text(stringResource(R.string.back)) }
      // The current settings value is read during composition, so a change to the holder
      // recomposes the screen; changes go straight to the settings manager.
      SettingsScreen(
        settings.value, viewModel.languageMetadataManager, languageState.value.allLanguages(), catalog,
        adblockDownloadState.value ?: DownloadState(), isAdblockReady = isAdblockReady,
        onSettingsChange = viewModel.settingsManager::updateSettings,
        onAdblockDownload = { DownloadService.startSupportDownload(context, SupportKind.ADBLOCK) },
        onAdblockCancel = { DownloadService.cancelSupportDownload(context, SupportKind.ADBLOCK) },
        onAdblockDelete = {
          scope.launch {
            // Both calls run in one coroutine, so the ad-block manager reloads only after
            // deleteSupport has returned.
            viewModel.languageStateManager.deleteSupport(SupportKind.ADBLOCK)
            app.adblockManager.reload()
          }
        },
      )
    }
  }
  // Entered from here, LanguagesRoute pops back when there is a previous entry and otherwise
  // navigates to MAIN_ROUTE.
  composable("languages") { LanguagesRoute(viewModel, navController) }
}
