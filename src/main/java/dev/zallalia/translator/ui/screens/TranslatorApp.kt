package dev.zallalia.translator.ui.screens

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import android.media.AudioManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import dev.zallalia.translator.DownloadId
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.DownloadService
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.LaunchMode
import dev.zallalia.translator.MainSelection
import dev.zallalia.translator.ReadonlyModalOutputAlignment
import dev.zallalia.translator.ReadonlyPopupSize
import dev.zallalia.translator.ui.DictionaryState
import dev.zallalia.translator.PcmAudioPlayer
import dev.zallalia.translator.SupportKind
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.toDownloadState
import dev.zallalia.translator.ui.MainInput
import dev.zallalia.translator.ui.SpeechState
import dev.zallalia.translator.ui.SpeechTarget
import dev.zallalia.translator.ui.TranslatorViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/** A state that follows the flow for as long as the caller stays in the composition. */
@Composable
private fun <T> rememberFlowState(flow: Flow<T>, initial: T): MutableState<T> {
  // Holds initial until the flow sends its first value.
  val state = remember { mutableStateOf(initial) }
  // Keyed on the flow object. A new flow object restarts collection, so callers remember their
  // mapped flows instead of building a new one on every recomposition.
  LaunchedEffect(flow) { flow.collect { state.value = it } }
  return state
}

/**
 * A StateFlow already has a value, so the first frame shows that value and not a placeholder.
 */
@Composable
private fun <T> rememberFlowState(flow: StateFlow<T>): MutableState<T> = rememberFlowState(flow, flow.value)

/**
 * The app's root: the shared screen states, fed from the view model, and the navigation host
 * that shows the screens with them. Setting openLanguageManager shows the language manager.
 */
@Composable
fun TranslatorApp(
  viewModel: TranslatorViewModel,
  launchMode: LaunchMode,
  openLanguageManager: MutableState<Boolean> = remember { mutableStateOf(false) },
) {
  val context = LocalContext.current
  val session = viewModel.session
  val selection = session.selection
  val input = session.input

  // Remembered without a key, so only the first launchMode is kept and later arguments are
  // ignored.
  val currentLaunchMode = remember { mutableStateOf(launchMode) }
  val widthFactor = remember { mutableStateOf<Number>(1f) }
  val navController = rememberNavController()
  // Without a usable pair the app opens on the language manager.
  val startDestination = remember { if (selection.value is MainSelection.Ready) MAIN_ROUTE else "languages" }
  // Null until the service connects.
  val downloadService = remember { mutableStateOf<DownloadService?>(null) }

  val languageState = rememberFlowState(viewModel.languageStateManager.languageState)
  // These three read a Ready selection; any other selection gives null.
  val from = rememberFlowState(remember { selection.map { (it as? MainSelection.Ready)?.source } }, (selection.value as? MainSelection.Ready)?.source)
  val to = rememberFlowState(remember { selection.map { (it as? MainSelection.Ready)?.targets?.active } }, (selection.value as? MainSelection.Ready)?.targets?.active)
  val targetTabs = rememberFlowState(remember { selection.map { (it as? MainSelection.Ready)?.targets } }, (selection.value as? MainSelection.Ready)?.targets)
  val ttsVoicesByLanguage = rememberFlowState(viewModel._ttsVoices)
  val settings = rememberFlowState(viewModel.settingsManager.settings)
  // A popup's size gives its height (its slider position is the fraction of the window); the full
  // app fills the window.
  val heightFactor = remember { derivedStateOf<Number> { popupSize(currentLaunchMode.value, settings.value)?.sliderPosition ?: 1f } }
  val inputText = rememberFlowState(remember { input.map { (it as? MainInput.Text)?.text } }, (input.value as? MainInput.Text)?.text)
  val inputTransliterated = rememberFlowState(session.inputTransliterated)
  val output = rememberFlowState(session.output)
  val currentDetectedLanguage = rememberFlowState(session.currentDetectedLanguage)
  val image = remember { input.map { it as? MainInput.Image } }
  // An image input is not a StateFlow, so these start at null until the first emission. A
  // corrected bitmap is shown in preference to the original.
  val displayImage = rememberFlowState(remember { image.map { it?.correctedBitmap ?: it?.original } }, null as Bitmap?)
  val originalImage = rememberFlowState(remember { image.map { it?.original } }, null as Bitmap?)
  val imageWordSelection = rememberFlowState(remember { image.map { it?.wordSelection } }, null)
  val detectedRegions = rememberFlowState(session.detectedRegions)
  val ocrReadingOrder = rememberFlowState(session.ocrReadingOrder)
  // The dictionary panel: the shown entry, the entries it came from (oldest first) and its language.
  val dictionary = remember { viewModel.dictionary.state.map { it as? DictionaryState.Open } }
  val dictionaryWord = rememberFlowState(remember { dictionary.map { it?.word } }, null)
  val dictionaryStack = rememberFlowState(remember { dictionary.map { open -> open?.previous?.map { it.word } } }, null)
  val dictionaryLookupLanguage = rememberFlowState(remember { dictionary.map { it?.language } }, null)
  val isAudioPlaying = remember { mutableStateOf(false) }
  val isAudioLoading = remember { mutableStateOf(false) }
  val activeSpeechTarget = remember { mutableStateOf<SpeechTarget?>(null) }
  val pcmAudioPlayer = viewModel.pcmAudioPlayer
  // Keyed by language code, the same key downloadStates uses.
  val languageMetadata =
    rememberFlowState(remember { viewModel.languageMetadataManager.metadata.map { it.mapKeys { (language, _) -> language.code } } }, null)
  val downloadStates = remember { mutableStateOf<Map<String, DownloadState>?>(null) }
  val isAutoSource = rememberFlowState(session.isAutoSource)
  val adblockDownloadState = remember { mutableStateOf<DownloadState?>(null) }

  // Events never end, so each collector runs in its own effect.
  LaunchedEffect(Unit) { collectUiEvents(viewModel, context, pcmAudioPlayer, isAudioLoading, activeSpeechTarget) }
  // The speech state shows on the side it belongs to.
  LaunchedEffect(Unit) {
    viewModel.speech.collect {
      // Each state sets both flags, so loading and playing are never true together.
      isAudioLoading.value = it is SpeechState.Loading
      isAudioPlaying.value = it is SpeechState.Playing
      activeSpeechTarget.value = it.target
    }
  }
  // Runs again when the language or the language state changes, so the voice list is refreshed
  // after either changes.
  LaunchedEffect(from.value, languageState.value) { refreshFromLanguageVoices(viewModel, from, languageState) }
  LaunchedEffect(to.value, languageState.value) { refreshToLanguageVoices(viewModel, to, languageState) }
  // Translation pack and adblock downloads, from the download engine.
  LaunchedEffect(Unit) {
    // Only Core downloads are kept, keyed by language code. For example, Core(de) plus the adblock
    // Support entry give a map holding only "de". The adblock state goes to its own field.
    viewModel.getApplication<TranslatorApplication>().downloadManager.state.collect { statuses ->
      downloadStates.value = statuses.entries.mapNotNull { (id, s) -> (id as? DownloadId.Core)?.let { it.language.code to s.toDownloadState() } }.toMap()
      adblockDownloadState.value = statuses[DownloadId.Support(SupportKind.ADBLOCK)]?.toDownloadState()
    }
  }
  // The download service, bound while the app is shown, passes on its events.
  DisposableEffect(Unit) {
    val connection =
      object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
          // A binder of any other type leaves the service null.
          downloadService.value = (binder as? DownloadService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
          downloadService.value = null
        }
      }
    // BIND_AUTO_CREATE starts the service if it is not running. onDispose unbinds this same
    // connection, so every bind is paired with an unbind.
    context.bindService(Intent(context, DownloadService::class.java), connection, Context.BIND_AUTO_CREATE)
    onDispose { context.unbindService(connection) }
  }
  // Keyed on the service, so it restarts whenever the service connects or disconnects.
  LaunchedEffect(downloadService.value) { connectDownloadEvents(downloadService, viewModel) }
  LaunchedEffect(openLanguageManager.value) {
    if (openLanguageManager.value) {
      // launchSingleTop stops repeated requests from stacking another language manager on top.
      navController.navigate("languages") { launchSingleTop = true }
      // Reset so that the next true is a change and fires this effect again.
      openLanguageManager.value = false
    }
  }

  // Popup and ReadonlyPopup both count as popups.
  val popup = currentLaunchMode.value != LaunchMode.Normal
  // High contrast: black text and outlines on white, with one strong accent; off, the theme's own colours.
  MaterialTheme(colorScheme = if (settings.value.highContrastUi) HighContrastColors else MaterialTheme.colorScheme) {
    // A popup dims the app it shows over and sits where the settings place it.
    Surface(Modifier.fillMaxSize(), color = if (popup) MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f) else MaterialTheme.colorScheme.surface) {
      val alignment =
        when (settings.value.outputAlignment) {
          ReadonlyModalOutputAlignment.TOP -> Alignment.TopCenter
          ReadonlyModalOutputAlignment.CENTER -> Alignment.Center
          ReadonlyModalOutputAlignment.BOTTOM -> Alignment.BottomCenter
        }
      // The full app's content is centred; only popups follow the alignment setting.
      Box(Modifier.fillMaxSize(), contentAlignment = if (popup) alignment else Alignment.Center) {
        // A tap on the dimmed area outside a popup closes it unless the settings turn that off; the
        // popup above takes the taps on itself (as a Surface does), so they never reach the area.
        if (popup && !settings.value.disableTapToDismiss) {
          // Finishing the activity is what closes the popup.
          Box(Modifier.fillMaxSize().pointerInput(Unit) { detectTapGestures { (context as Activity).finish() } })
        }
        AnimatedVisibility(visible = true, Modifier.pointerInput(Unit) {}) {
          AnimatedNavHostContent(
            heightFactor, widthFactor, currentLaunchMode, navController, startDestination, viewModel,
            downloadService, languageState, from, to, ttsVoicesByLanguage, settings, inputText,
            inputTransliterated, output, targetTabs, currentDetectedLanguage, displayImage, originalImage,
            imageWordSelection, detectedRegions, ocrReadingOrder, dictionaryWord, dictionaryStack,
            dictionaryLookupLanguage, isAudioPlaying, isAudioLoading, activeSpeechTarget, pcmAudioPlayer,
            languageMetadata, downloadStates, isAutoSource, context, adblockDownloadState,
          )(this)
        }
      }
    }
  }
}

/**
 * Primary, secondary and secondaryContainer share one accent. Outlines and variants are black,
 * with no grey tones.
 */
private val HighContrastColors =
  lightColorScheme(
    primary = Color(0xFF0030C0), onPrimary = Color.White, secondary = Color(0xFF0030C0), onSecondary = Color.White,
    secondaryContainer = Color(0xFF0030C0), onSecondaryContainer = Color.White, background = Color.White,
    onBackground = Color.Black, surface = Color.White, onSurface = Color.Black, surfaceVariant = Color.White,
    onSurfaceVariant = Color.Black, outline = Color.Black, outlineVariant = Color.Black,
  )

/**
 * A popup's size: text from another app opens at the read-only popup's compact height from
 * settings (its default when the stored factor is off the slider), the tap-to-translate popup
 * opens expanded; the full app has none.
 */
private fun popupSize(launchMode: LaunchMode, settings: AppSettings): ReadonlyPopupSize? =
  when (launchMode) {
    // The full app has no popup size, so heightFactor falls back to 1f.
    LaunchMode.Normal -> null
    LaunchMode.Popup -> ReadonlyPopupSize.Expanded.INSTANCE
    LaunchMode.ReadonlyPopup ->
      ReadonlyPopupSize.Companion.fromSliderPosition(settings.readonlyModalCompactHeightFactor) ?: ReadonlyPopupSize.Companion.DEFAULT
  }
