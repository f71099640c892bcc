package dev.zallalia.translator.ui

import android.graphics.Bitmap
import dev.zallalia.translator.TTSAudioChunk
import kotlinx.coroutines.flow.Flow

// UI events that are one-time actions rather than persistent state
sealed class UiEvent {
  // Show a toast message
  data class ShowToast(val message: String) : UiEvent()

  // Play audio from a flow of audio chunks
  data class PlayAudio(val audioChunks: Flow<TTSAudioChunk?>) : UiEvent()

  // Share a bitmap image
  data class ShareImage(val bitmap: Bitmap) : UiEvent()

  /**
   * These mark the start and end of audio loading and, unlike the other events, carry no data.
   */
  data object AudioLoadingStarted : UiEvent()
  data object AudioLoadingStopped : UiEvent()
}
