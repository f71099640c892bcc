/*
 * Refreshes the view model's voice list for the source language when its TTS files are available,
 * and otherwise removes that language's cached voices.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.MutableState
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.Language
import dev.zallalia.translator.ui.TranslatorViewModel

suspend fun refreshFromLanguageVoices(
  viewModel: TranslatorViewModel,
  from: MutableState<Language?>,
  languageState: MutableState<LanguageAvailabilityState>,
) {
  // With no source language selected, nothing is refreshed or removed.
  val fromLang = from.value ?: return
  // A missing availability entry compares unequal to true, so the language's voices are also
  // dropped in that case.
  if (languageState.value.availabilityFor(fromLang)?.ttsFiles == true) {
    viewModel.refreshTtsVoices(fromLang)
  } else {
    // No TTS files for this language: forget its cached voices
    viewModel._ttsVoices.value -= fromLang.code
  }
}
