package dev.zallalia.translator.ui.components

import android.media.AudioManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import dev.zallalia.translator.Language
import dev.zallalia.translator.PcmAudioPlayer
import dev.zallalia.translator.SpeechService
import dev.zallalia.translator.SpeechSynthesisResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Reads the language's sample sentence in one voice pack at a time; pressing the sample that is loading or
 * playing stops it. loadingId and playingId name the pack whose sample is being made or heard.
 */
class SamplePlayer(
  private val scope: CoroutineScope,
  private val speechService: SpeechService,
  private val language: Language,
  audioManager: AudioManager?,
  val sampleText: String,
) {
  var loadingId by mutableStateOf<String?>(null)
    private set
  var playingId by mutableStateOf<String?>(null)
    private set

  /**
   * The player's callback is left empty.
   */
  private val player = PcmAudioPlayer(audioManager) {}
  private var job: Job? = null

  fun toggle(packId: String, text: String) {
    // This must be decided before the ids are cleared below, since clearing loses which pack was
    // active.
    val again = packId == loadingId || packId == playingId
    // Whatever was loading or playing stops first, so at most one sample runs.
    job?.cancel()
    player.stop()
    loadingId = null
    playingId = null
    if (again) return
    loadingId = packId
    job =
      scope.launch {
        val result = speechService.synthesizeSpeech(text, language, packId)
        // Cleared whether or not synthesis succeeded; on failure nothing plays and both ids end
        // null.
        loadingId = null
        if (result is SpeechSynthesisResult.Success) {
          playingId = packId
          player.play(result.audioChunks) {}
          playingId = null
        }
      }
  }
}
