/*
 * Mirrors the source-language routine for the target language: it refreshes voices when TTS files
 * are available, and otherwise drops that language's entry.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.MutableState
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.Language
import dev.zallalia.translator.ui.TranslatorViewModel

suspend fun refreshToLanguageVoices(
  viewModel: TranslatorViewModel,
  to: MutableState<Language?>,
  languageState: MutableState<LanguageAvailabilityState>,
) {
  // With no target language selected, the function returns without touching the voice map.
  val toLang = to.value ?: return
  // A null availability or a false ttsFiles both lead to the removal branch.
  if (languageState.value.availabilityFor(toLang)?.ttsFiles == true) {
    viewModel.refreshTtsVoices(toLang)
  } else {
    // No TTS files for this language: forget its cached voices
    viewModel._ttsVoices.value -= toLang.code
  }
}
