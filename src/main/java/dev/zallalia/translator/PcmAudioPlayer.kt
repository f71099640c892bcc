package dev.zallalia.translator

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * Plays synthesized PCM chunks through AudioTrack while it holds audio focus, and reports whether
 * audio is audible: true when playback starts, false when it ends or stops.
 */
class PcmAudioPlayer(
  private val audioManager: AudioManager?,
  private val onPlaybackReported: (Boolean) -> Unit,
) {
  private val attributes =
    AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_ASSISTANT)
      .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
      .build()

  // Losing focus, for good or for a while, stops playback.
  private val audioFocus =
    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
      .setAudioAttributes(attributes)
      .setOnAudioFocusChangeListener(AudioFocusLossListener { stop() })
      .build()

  // The playback running now and its track, for stop().
  private var playJob: Job? = null
  /**
   * Volatile, because stop() reads the track and may run on a different thread from the one play()
   * runs on.
   */
  @Volatile private var track: AudioTrack? = null

  /** Plays the chunks as they come and returns once they have been heard, or on stop(). */
  suspend fun play(chunks: Flow<TTSAudioChunk?>, onError: (String) -> Unit) {
    // The coroutine is recorded so that stop() ends the whole play() call, not only the track.
    playJob = currentCoroutineContext()[Job]
    audioManager?.requestAudioFocus(audioFocus)
    var ownTrack: AudioTrack? = null
    var frames = 0L
    try {
      // Null chunks are skipped. A flow with no non-null chunk makes no track, and only false is
      // reported.
      chunks.filterNotNull().collect { chunk ->
        val out = ownTrack ?: newTrack(chunk.sampleRate).also {
          ownTrack = it
          track = it
          it.play()
          onPlaybackReported(true)
        }
        val bytes = chunk.pcmBytes()
        // write blocks until the track has room, so it runs on IO rather than on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) { out.write(bytes, 0, bytes.size) }
        // The track is mono, so one sample is one frame, and frames can be compared with
        // playbackHeadPosition.
        frames += chunk.samples.size
      }
      // What is written is still to be heard: wait until the track has played every frame.
      ownTrack?.let { out -> while (out.playbackHeadPosition < frames) delay(20) }
    } catch (e: CancellationException) {
      // Cancellation from stop() is passed on rather than reported through onError.
      throw e
    } catch (e: Exception) {
      onError(e.message ?: e.toString())
    } finally {
      ownTrack?.release()
      // A newer play() may already have stored its own track here, so only this call's track is
      // cleared.
      if (track === ownTrack) track = null
      audioManager?.abandonAudioFocusRequest(audioFocus)
      // False is sent on every exit, even when no track was made and true was never sent.
      onPlaybackReported(false)
    }
  }

  /** Stops the playback running now, if any; play() then returns. */
  fun stop() {
    playJob?.cancel()
    // A write waiting for room in the track returns once it is paused and flushed.
    track?.run {
      pause()
      flush()
    }
  }

  private fun newTrack(sampleRate: Int): AudioTrack {
    val format =
      AudioFormat.Builder()
        .setSampleRate(sampleRate)
        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
        .build()
    // Minimum-size buffer: write returns only once the track has room, so writing keeps pace with
    // playback.
    val minBuffer = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
    return AudioTrack.Builder()
      .setAudioAttributes(attributes)
      .setAudioFormat(format)
      .setBufferSizeInBytes(minBuffer)
      .setTransferMode(AudioTrack.MODE_STREAM)
      .build()
  }
}
