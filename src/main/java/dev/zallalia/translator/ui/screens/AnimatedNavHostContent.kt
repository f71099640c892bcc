/*
 * Builds the translator's main content area: a box sized by two changeable factors that holds the
 * navigation host with every screen of the app. Calling an instance from composable code reads the
 * size factors and the launch mode. It clips and paints the box as a rounded popup unless the mode
 * is Normal, then builds the navigation graph through launchNavGraph. The constructor only stores
 * state holders, not their values, and passes those same holders to the graph. Screens inside the
 * graph therefore read and write the same state that the creator of this class sees.
 */
package dev.zallalia.translator.ui.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import dev.zallalia.translator.DownloadService
import dev.zallalia.translator.LaunchMode
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.PcmAudioPlayer
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.TargetTabs
import dev.zallalia.translator.TranslatedText
import dev.zallalia.translator.ui.SpeechTarget
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.components.DetectedRegions
import dev.zallalia.translator.ui.components.ImageWordSelection
import uniffi.bindings.DictionaryWordRecord
import uniffi.translator_core.InstalledTtsPack
import uniffi.translator_core.ReadingOrder

/**
 * Each MutableState is kept by reference, so values written by any screen or by the owner are seen
 * on the next read without rebuilding this object.
 */
class AnimatedNavHostContent(
  private val heightFactor: State<Number>,
  private val widthFactor: State<Number>,
  private val currentLaunchMode: MutableState<LaunchMode>,
  private val navController: NavHostController,
  private val startDestination: String,
  private val viewModel: TranslatorViewModel,
  private val downloadService: MutableState<DownloadService?>,
  private val languageState: MutableState<LanguageAvailabilityState>,
  private val from: MutableState<Language?>,
  private val to: MutableState<Language?>,
  private val ttsVoicesByLanguage: MutableState<Map<String, List<InstalledTtsPack>>>,
  private val settings: MutableState<AppSettings>,
  private val input: MutableState<String?>,
  private val inputTransliterated: MutableState<String?>,
  private val output: MutableState<TranslatedText?>,
  private val targetTabs: MutableState<TargetTabs?>,
  private val currentDetectedLanguage: MutableState<Language?>,
  private val displayImage: MutableState<Bitmap?>,
  private val originalImage: MutableState<Bitmap?>,
  private val imageWordSelection: MutableState<ImageWordSelection?>,
  private val detectedRegions: MutableState<DetectedRegions?>,
  private val ocrReadingOrder: MutableState<ReadingOrder?>,
  private val dictionaryWord: MutableState<DictionaryWordRecord?>,
  private val dictionaryStack: MutableState<List<DictionaryWordRecord>?>,
  private val dictionaryLookupLanguage: MutableState<Language?>,
  private val isAudioPlaying: MutableState<Boolean>,
  private val isAudioLoading: MutableState<Boolean>,
  private val activeSpeechTarget: MutableState<SpeechTarget?>,
  private val pcmAudioPlayer: PcmAudioPlayer,
  private val languageMetadata: MutableState<Map<String, LanguageMetadata>?>,
  private val downloadStates: MutableState<Map<String, DownloadState>?>,
  private val isAutoSource: MutableState<Boolean>,
  private val context: Context,
  private val adblockDownloadState: MutableState<DownloadState?>,
) {
    // As an operator, an instance is called like a function, for example content(scope). The Box
    // reads heightFactor, widthFactor and currentLaunchMode, so a change to any of them recomposes
    // this content.
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The Number factors are converted to Float fractions of the available space, so a
        // widthFactor of 0.5 gives a box half as wide as its parent allows.
        Box(Modifier
          .fillMaxHeight(heightFactor.value.toFloat())
          .fillMaxWidth(widthFactor.value.toFloat())
          .then(
            // Rounded corners only when not shown as the normal full-screen app
            if (currentLaunchMode.value != LaunchMode.Normal) {
              // Clipping also cuts off child drawing and touch areas outside the 10 dp corners; the
              // popup is painted with the surface colour over the app behind it.
              Modifier.clip(RoundedCornerShape(10.dp)).background(MaterialTheme.colorScheme.surface)
            } else {
              // In Normal mode an empty Modifier adds nothing, leaving the box unclipped and
              // without its own background.
              Modifier
            },
          )) {
          // The host shows the destination that navController points to and opens at
          // startDestination.
          NavHost(
            navController = navController,
            startDestination = startDestination,
          ) {
            // The same controller and state holders go into the graph, so a destination can
            // navigate and update shared state, such as the input text or the chosen languages,
            // for the other screens.
            launchNavGraph(
              viewModel = viewModel,
              downloadService = downloadService,
              languageState = languageState,
              navController = navController,
              from = from,
              to = to,
              ttsVoicesByLanguage = ttsVoicesByLanguage,
              settings = settings,
              input = input,
              inputTransliterated = inputTransliterated,
              output = output,
              targetTabs = targetTabs,
              currentDetectedLanguage = currentDetectedLanguage,
              displayImage = displayImage,
              originalImage = originalImage,
              imageWordSelection = imageWordSelection,
              detectedRegions = detectedRegions,
              ocrReadingOrder = ocrReadingOrder,
              dictionaryWord = dictionaryWord,
              dictionaryStack = dictionaryStack,
              dictionaryLookupLanguage = dictionaryLookupLanguage,
              isAudioPlaying = isAudioPlaying,
              isAudioLoading = isAudioLoading,
              activeSpeechTarget = activeSpeechTarget,
              pcmAudioPlayer = pcmAudioPlayer,
              languageMetadata = languageMetadata,
              downloadStates = downloadStates,
              currentLaunchMode = currentLaunchMode,
              isAutoSource = isAutoSource,
              context = context,
              adblockDownloadState = adblockDownloadState,
            )
          }
        }
    }
}
