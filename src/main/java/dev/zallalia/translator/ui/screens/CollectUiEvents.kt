/*
 * Forwards every event from the view model's UI event stream to a UiEventCollector that holds the
 * context, audio player and audio state holders.
 */
package dev.zallalia.translator.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import dev.zallalia.translator.PcmAudioPlayer
import dev.zallalia.translator.browser.UiEventCollector
import dev.zallalia.translator.ui.SpeechTarget
import dev.zallalia.translator.ui.TranslatorViewModel

/**
 * The caller's coroutine stays suspended here until it is cancelled, so it should run in a scope
 * that ends with the UI.
 */
suspend fun collectUiEvents(
  viewModel: TranslatorViewModel,
  context: Context,
  pcmAudioPlayer: PcmAudioPlayer,
  isAudioLoading: MutableState<Boolean>,
  activeSpeechTarget: MutableState<SpeechTarget?>,
) {
  // Collecting a shared flow never completes normally
  viewModel.uiEvents.collect(UiEventCollector(context, pcmAudioPlayer, isAudioLoading, activeSpeechTarget))
}
