/*
 * Draws the language selection row on a background-coloured surface with 16dp horizontal padding,
 * as content for an animated visibility scope. The languages, availability state and metadata are
 * read from MutableStates during composition, so changes to them recompose the row. The view
 * model's language state manager decides whether swapping is offered. A reader-mode action is
 * supplied only when readerVisible is set, and it acts on whichever WebView sits in webViewRef's
 * first slot at click time.
 */
package dev.zallalia.translator.browser

import android.content.Context
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.R
import dev.zallalia.translator.ui.components.LanguageSelectionRow

/**
 * readerActive and readerVisible are fixed for each instance, unlike the MutableState fields,
 * which are read fresh on each composition.
 */
internal class LanguageRowAnimatedContent(
  private val viewModel: BrowserViewModel,
  private val readerActive: Boolean,
  private val readerVisible: Boolean,
  private val fromState: MutableState<Language?>,
  private val toState: MutableState<Language?>,
  private val languageState: MutableState<LanguageAvailabilityState>,
  private val languageMetadata: MutableState<Map<Language, LanguageMetadata>>,
  private val webViewRef: Array<WebView?>,
  private val readerController: ReaderController,
  private val context: Context,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope) {
    Surface(color = MaterialTheme.colorScheme.background) {
      Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        // The arguments are positional: from, to, swap permission, availability, metadata, message
        // handler, the optional reader action, and the label/icon pair.
        LanguageSelectionRow(
          fromState.value!!,
          toState.value!!,
          viewModel.languageStateManager.canSwapLanguages(
            fromState.value!!,
            toState.value!!,
          ),
          languageState.value,
          languageMetadata.value,
          viewModel::onMessage,
          if (readerVisible) {
            {
              // If no WebView has been stored yet, the click does nothing.
              webViewRef[0]?.let { wv ->
                readerController.toggle(wv, context)
              }
            }
          } else {
            null
          },
          Pair(if (readerActive) "Exit reader mode" else "Reader mode", R.drawable.chrome_reader_mode),
        )
      }
    }
  }
}
