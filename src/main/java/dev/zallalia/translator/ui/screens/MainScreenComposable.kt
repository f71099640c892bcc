/*
 * Builds the main translation screen from a bundle of shared state holders, but only once both the
 * source and the target language are set. For each side, it picks the TTS voice: a saved override
 * is used if that voice is still installed, otherwise the first installed voice. It then picks the
 * playback speed: a per-voice override, otherwise the global setting. Everything is passed to
 * MainScreen along with callbacks. The speak callbacks record which side is speaking in
 * activeSpeechTargetState before toggling speech, so the shared playing and loading flags can be
 * split into per-side input and output flags.
 */
package dev.zallalia.translator.ui.screens

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.DocumentTranslationService
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LaunchMode
import dev.zallalia.translator.PcmAudioPlayer
import dev.zallalia.translator.TargetTabs
import dev.zallalia.translator.TranslatedText
import dev.zallalia.translator.browser.BrowserActivityCallback
import dev.zallalia.translator.parseVoiceOverride
import dev.zallalia.translator.ui.SpeechTarget
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.components.DetectedRegions
import dev.zallalia.translator.ui.components.ImageWordSelection
import uniffi.bindings.DictionaryWordRecord
import uniffi.translator_core.InstalledTtsPack
import uniffi.translator_core.ReadingOrder

/**
 * Apart from the view model and navigation, the only states this class writes are
 * activeSpeechTargetState and isAudioLoadingState, from its speech and swap callbacks.
 */
class MainScreenComposable(
  private val viewModel: TranslatorViewModel,
  private val fromState: MutableState<Language?>,
  private val toState: MutableState<Language?>,
  private val ttsVoicesByLanguageState: MutableState<Map<String, List<InstalledTtsPack>>>,
  private val settingsState: MutableState<AppSettings>,
  private val navController: NavHostController,
  private val inputState: MutableState<String?>,
  private val inputTransliteratedState: MutableState<String?>,
  private val outputState: MutableState<TranslatedText?>,
  private val targetTabsState: MutableState<TargetTabs?>,
  private val currentDetectedLanguageState: MutableState<Language?>,
  private val displayImageState: MutableState<Bitmap?>,
  private val originalImageState: MutableState<Bitmap?>,
  private val imageWordSelectionState: MutableState<ImageWordSelection?>,
  private val detectedRegionsState: MutableState<DetectedRegions?>,
  private val ocrReadingOrderState: MutableState<ReadingOrder?>,
  private val dictionaryWordState: MutableState<DictionaryWordRecord?>,
  private val dictionaryStackState: MutableState<List<DictionaryWordRecord>?>,
  private val dictionaryLookupLanguageState: MutableState<Language?>,
  private val isAudioPlayingState: MutableState<Boolean>,
  private val isAudioLoadingState: MutableState<Boolean>,
  private val activeSpeechTargetState: MutableState<SpeechTarget?>,
  private val pcmAudioPlayer: PcmAudioPlayer,
  private val languageState: MutableState<LanguageAvailabilityState>,
  private val languageMetadataState: MutableState<Map<String, dev.zallalia.translator.LanguageMetadata>?>,
  private val downloadStatesState: MutableState<Map<String, DownloadState>?>,
  private val currentLaunchModeState: MutableState<LaunchMode>,
  private val isAutoSourceState: MutableState<Boolean>,
) {
  // The parameters match what a Navigation composable destination supplies: an animated content
  // scope and the back stack entry.
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
  ) {
    // Reading both languages here subscribes this composition to changes in either, so setting the
    // second one triggers the first real render.
    val from = fromState.value
    val to = toState.value
    // The context is captured so the document open and cancel callbacks can use it after
    // composition.
    val context = LocalContext.current

    // If either language is null, nothing is emitted and the destination stays empty.
    if (from != null && to != null) {
      // An empty list here means no pack is installed for the source code, so the fallback below
      // yields a null voice name.
      val inputVoices = ttsVoicesByLanguageState.value[from.code] ?: emptyList()
      // Use the overridden voice if it is still installed, otherwise the first installed voice
      val inputVoiceName =
        parseVoiceOverride(settingsState.value.ttsVoiceOverrides[from.code])
          ?.voiceName
          ?.takeIf { packsContainVoice(inputVoices, it) }
          ?: inputVoices.firstOrNull()?.voices?.firstOrNull()?.name
      // A null voice name skips the per-voice lookup entirely and falls back to the global speed.
      val inputSettings = settingsState.value
      // For example, with a saved override whose voice is no longer installed, the first voice of
      // the first pack is chosen; if that voice has no entry in ttsPlaybackSpeedOverrides under
      // its key, the global ttsPlaybackSpeed is used.
      val inputSpeechSpeed =
        inputVoiceName?.let { inputSettings.ttsPlaybackSpeedOverrides[ttsPlaybackSpeedOverrideKey(from, it)] }
          ?: inputSettings.ttsPlaybackSpeed

      // This mirrors the source side, but keyed by the target language code.
      val outputVoices = ttsVoicesByLanguageState.value[to.code] ?: emptyList()
      // The override counts only if its voice appears in the target's installed packs; otherwise
      // the first voice of the first pack is used.
      val outputVoiceName =
        parseVoiceOverride(settingsState.value.ttsVoiceOverrides[to.code])
          ?.voiceName
          ?.takeIf { packsContainVoice(outputVoices, it) }
          ?: outputVoices.firstOrNull()?.voices?.firstOrNull()?.name
      val outputSettings = settingsState.value
      // The key is built from the target language and the chosen voice, so source and target
      // speeds are stored separately.
      val outputSpeechSpeed =
        outputVoiceName?.let { outputSettings.ttsPlaybackSpeedOverrides[ttsPlaybackSpeedOverrideKey(to, it)] }
          ?: outputSettings.ttsPlaybackSpeed

      // With no target tabs, the only target offered is to. Each per-side flag is true only when
      // activeSpeechTargetState names that side; for example, output playing leaves both input
      // flags false. The swap callback stops the player and clears the loading flag and speech
      // target, but does not change fromState or toState here. The settings callbacks read
      // settingsState at call time, while the voice names they pass are the ones resolved during
      // this composition, and these can be null.
      MainScreen(
        onNavigateToSettings = { navController.navigate("settings") },
        onNavigateToLanguages = { navController.navigate("languages") },
        input = inputState.value,
        transliteratedInput = inputTransliteratedState.value,
        output = outputState.value,
        fromLang = from,
        toLang = to,
        availableTargets = targetTabsState.value?.tabs ?: listOf(to),
        detectedLanguage = currentDetectedLanguageState.value,
        inputImage = displayImageState.value,
        originalImageBitmap = originalImageState.value,
        imageWordSelection = imageWordSelectionState.value,
        detectedRegions = detectedRegionsState.value,
        ocrReadingOrder = ocrReadingOrderState.value,
        isTranslating = viewModel.translationCoordinator.isTranslating,
        isOcrInProgress = viewModel.translationCoordinator.isOcrInProgress,
        dictionaryWord = dictionaryWordState.value,
        dictionaryStack = dictionaryStackState.value,
        dictionaryLookupLanguage = dictionaryLookupLanguageState.value,
        isAudioPlaying = isAudioPlayingState.value,
        isAudioLoading = isAudioLoadingState.value,
        isInputSpeechPlaying = activeSpeechTargetState.value == SpeechTarget.INPUT && isAudioPlayingState.value,
        isInputSpeechLoading = activeSpeechTargetState.value == SpeechTarget.INPUT && isAudioLoadingState.value,
        isOutputSpeechPlaying = activeSpeechTargetState.value == SpeechTarget.OUTPUT && isAudioPlayingState.value,
        isOutputSpeechLoading = activeSpeechTargetState.value == SpeechTarget.OUTPUT && isAudioLoadingState.value,
        onMessage = viewModel::handleMessage,
        onPreviewTextChange = viewModel::steerPreview,
        canSwapLanguages =
          viewModel.languageStateManager.canSwapLanguages(
            fromLanguage = from,
            toLanguage = to,
          ),
        onSwapLanguages = {
          pcmAudioPlayer.stop()
          isAudioLoadingState.value = false
          activeSpeechTargetState.value = null
        },
        languageState = languageState.value,
        languageMetadata = languageMetadataState.value,
        downloadStates = downloadStatesState.value,
        settings = settingsState.value,
        inputTtsVoices = inputVoices,
        inputSelectedVoiceName = inputVoiceName,
        inputSpeechSpeed = inputSpeechSpeed,
        outputTtsVoices = outputVoices,
        outputSelectedVoiceName = outputVoiceName,
        outputSpeechSpeed = outputSpeechSpeed,
        onOutputSpeechSpeedChange = { speed ->
          viewModel.updateTtsPlaybackSpeed(
            language = to,
            voiceName = outputVoiceName,
            speed = speed,
            settings = settingsState.value,
          )
        },
        onInputSpeechSpeedChange = { speed ->
          viewModel.updateTtsPlaybackSpeed(
            language = from,
            voiceName = inputVoiceName,
            speed = speed,
            settings = settingsState.value,
          )
        },
        onInputVoiceSelected = { voiceName ->
          viewModel.updateTtsVoice(
            language = from,
            voiceName = voiceName,
            settings = settingsState.value,
          )
        },
        onOutputVoiceSelected = { voiceName ->
          viewModel.updateTtsVoice(
            language = to,
            voiceName = voiceName,
            settings = settingsState.value,
          )
        },
        onSpeakInput = { text ->
          activeSpeechTargetState.value = SpeechTarget.INPUT
          viewModel.toggleSpeech(SpeechTarget.INPUT, text)
        },
        onSpeakOutput = { text ->
          activeSpeechTargetState.value = SpeechTarget.OUTPUT
          viewModel.toggleSpeech(SpeechTarget.OUTPUT, text)
        },
        launchMode = currentLaunchModeState.value,
        pendingSharedImage = viewModel.pendingSharedImage,
        isAutoSource = isAutoSourceState.value,
        documentTranslation = DocumentTranslationService._documentTranslationState.collectAsState().value,
        // Opening the result closes the card and its notification first.
        onOpenDocument = BrowserActivityCallback(3, context, viewModel),
        onCancelDocument = {
          DocumentTranslationService.cancel(context)
          viewModel.dismissDocumentTranslation()
        },
        onDismissDocument = viewModel::dismissDocumentTranslation,
      )
    }
  }
}
