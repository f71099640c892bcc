/*
 * Runs text-to-speech for the translator UI and lists which installed voices exist for the
 * currently selected languages. Only one utterance runs at a time: speak cancels the previous job
 * and stops the player, sets the state to Loading, then a coroutine synthesizes audio and either
 * hands the chunks to the player or resets to Idle and posts a toast. The player feeds its
 * playback reports back into the same state flow, and stop follows the same cancellation path as
 * speak.
 */
package dev.zallalia.translator.ui

import android.content.Context
import android.media.AudioManager
import dev.zallalia.translator.Language
import dev.zallalia.translator.MainSelection
import dev.zallalia.translator.PcmAudioPlayer
import dev.zallalia.translator.R
import dev.zallalia.translator.SpeechError
import dev.zallalia.translator.SpeechSynthesisResult
import dev.zallalia.translator.TranslationCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import uniffi.translator_core.InstalledTtsPack

internal class SpeechController(
  private val scope: CoroutineScope,
  private val appContext: Context,
  private val translationCoordinator: TranslationCoordinator,
  private val uiEvents: Channel<UiEvent>,
  selection: StateFlow<MainSelection>,
  catalog: StateFlow<*>,
) {
  /**
   * Installed TTS voices per language code, recomputed whenever the selection or the model catalog changes.
   */
  val ttsVoices: StateFlow<Map<String, List<InstalledTtsPack>>> =
    combine(selection, catalog) { sel, _ -> sel }
      .transformLatest { sel ->
        when (sel) {
          // In the Ready case, the source and active target go into a set, so when both are the
          // same language only one voice lookup and one map entry result.
          MainSelection.NoLanguages -> emit(emptyMap())
          is MainSelection.Ready ->
            emit(
              listOf(sel.source, sel.targets.active).toSet().associate { language ->
                language.code to translationCoordinator.speechService.installedTtsVoices(language)
              },
            )
        }
      }.stateIn(scope, SharingStarted.Eagerly, emptyMap())

  private val _speech = MutableStateFlow<SpeechState>(SpeechState.Idle.INSTANCE)
  val speech: StateFlow<SpeechState> = _speech.asStateFlow()

  /**
   * This holds the current synthesis-and-playback coroutine so that a later speak or stop can
   * cancel it.
   */
  private var speechJob: Job? = null
  /**
   * Playback reports are merged into the current state through afterPlaybackReport, so the state
   * moves on from Loading without this class polling the player.
   */
  val audioPlayer =
    PcmAudioPlayer(
      audioManager = appContext.getSystemService(AudioManager::class.java),
      onPlaybackReported = { reported ->
        _speech.update { it.afterPlaybackReport(reported) }
      },
    )

  fun speak(
    text: String,
    language: Language,
    target: SpeechTarget,
  ) {
    // The earlier utterance is abandoned before the new Loading state is published, so two
    // utterances never play over each other.
    speechJob?.cancel()
    audioPlayer.stop()
    _speech.value = SpeechState.Loading(target)
    speechJob =
      scope.launch {
        // On success, the failure callback passed to play resets the state to Idle and shows a
        // toast with the player's message.
        when (val result = translationCoordinator.speechService.synthesizeSpeech(text, language)) {
          is SpeechSynthesisResult.Success -> audioPlayer.play(result.audioChunks) { message ->
            _speech.value = SpeechState.Idle.INSTANCE
            // trySend does not suspend, so if the channel cannot accept the event, the toast is
            // dropped.
            uiEvents.trySend(
              UiEvent.ShowToast(appContext.getString(R.string.translator_audio_playback_failed, message)),
            )
          }
          is SpeechSynthesisResult.Error -> {
            _speech.value = SpeechState.Idle.INSTANCE
            // Each SpeechError maps to its own string. The language-specific errors include the
            // localized language name, and SynthesisError also appends its reason.
            val message =
              when (val error = result.reason) {
                SpeechError.NothingToSpeak -> appContext.getString(R.string.tts_nothing_to_speak)
                is SpeechError.NoVoiceInstalled -> appContext.getString(R.string.tts_no_voice, error.language.localizedName())
                is SpeechError.SynthesisFailed -> appContext.getString(R.string.tts_synthesis_failed, error.language.localizedName())
                is SpeechError.SynthesisError ->
                  appContext.getString(R.string.tts_synthesis_error, error.language.localizedName(), error.reason)
              }
            uiEvents.trySend(UiEvent.ShowToast(message))
          }
        }
      }
  }

  /** Ends the utterance, whether it is still being synthesized or already playing. */
  fun stop() {
    // The order matches speak: cancel the job, stop the player, then set the state to Idle.
    speechJob?.cancel()
    audioPlayer.stop()
    _speech.value = SpeechState.Idle.INSTANCE
  }
}
