package dev.zallalia.translator

import android.media.AudioManager
import kotlinx.coroutines.flow.Flow

/**
 * Plays synthesized PCM chunks through AudioTrack while it holds audio focus, and reports whether
 * audio is audible: true when playback starts, false when it ends or stops.
 */
class PcmAudioPlayer(
  private val audioManager: AudioManager?,
  private val onPlaybackReported: (Boolean) -> Unit,
) {
  suspend fun play(chunks: Flow<TTSAudioChunk?>, onError: (String) -> Unit) {
    TODO("speech comes with the speech job")
  }

  fun stop() {
  }
}
