/*
 * Wraps the language asset manager screen in a composable that can be called like a function with
 * the caller's padding. The view model, catalog and state holders are fixed at construction. Each
 * invoke reads the current value of every state and passes it, along with the view model's
 * language, metadata and settings managers, to LanguageAssetManagerScreen inside a padded box.
 * Because these reads happen during composition, any change to one of the states recomposes the
 * screen.
 */
package dev.zallalia.translator.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.ui.TranslatorViewModel

/**
 * The class only reads these state holders and never writes them, so their updates must come from
 * the code that owns them.
 */
class LanguageAssetManagerContent(
  private val context: Context,
  private val viewModel: TranslatorViewModel,
  private val catalog: LanguageCatalog,
  private val languageState: MutableState<LanguageAvailabilityState?>,
  private val downloadStatesState: MutableState<Map<dev.zallalia.translator.Language, DownloadState>?>,
  private val dictionaryDownloadStatesState: MutableState<Map<String, DownloadState>?>,
  private val ttsDownloadStatesState: MutableState<Map<String, DownloadState>?>,
  private val activeTtsPackIdsState: MutableState<Map<String, String>>,
  private val queuedTtsPackIdsState: MutableState<Map<String, String>>,
  private val repairDownloadState: MutableState<DownloadState?>,
) {
  /**
   * The operator form lets callers write content(padding) where a padding-taking composable lambda
   * is expected.
   */
  @Composable
  operator fun invoke(padding: PaddingValues) {
    // The given padding is applied to the box rather than to the screen, and the screen is
    // anchored at the top start of the padded area.
    Box(
      modifier = Modifier.padding(padding),
      contentAlignment = Alignment.TopStart,
    ) {
      // Nullable values, such as maps that are still loading, pass through unchanged, so the
      // screen has to handle their null case.
      LanguageAssetManagerScreen(
        context = context,
        languageStateManager = viewModel.languageStateManager,
        languageMetadataManager = viewModel.languageMetadataManager,
        settingsManager = viewModel.settingsManager,
        languageCatalog = catalog,
        languageAvailabilityState = languageState.value,
        downloadStates = downloadStatesState.value,
        dictionaryDownloadStates = dictionaryDownloadStatesState.value,
        ttsDownloadStates = ttsDownloadStatesState.value,
        activeTtsPackIds = activeTtsPackIdsState.value,
        queuedTtsPackIds = queuedTtsPackIdsState.value,
        repairDownloadState = repairDownloadState.value,
      )
    }
  }
}
