/*
 * Turns each UiEvent a screen collects into its effect: a short toast, playback of the audio
 * chunks, the loading flag set or cleared, or an image handed to the share chooser. The two
 * Compose states it is given are written here and read by the screen.
 */
package dev.zallalia.translator.browser

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import dev.zallalia.translator.PcmAudioPlayer
import dev.zallalia.translator.R
import dev.zallalia.translator.ui.SpeechTarget
import dev.zallalia.translator.ui.UiEvent
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * Carries out the UI's one-shot events on a screen: toasts, audio, the loading flag and image
 * shares.
 */
class UiEventCollector(
  private val context: Context,
  private val pcmAudioPlayer: PcmAudioPlayer,
  private val isAudioLoading: MutableState<Boolean>,
  private val activeSpeechTarget: MutableState<SpeechTarget?>,
) : FlowCollector<UiEvent> {
  override suspend fun emit(value: UiEvent) {
    when (value) {
      is UiEvent.ShowToast -> Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
      is UiEvent.PlayAudio ->
        pcmAudioPlayer.play(value.audioChunks) { message ->
          activeSpeechTarget.value = null
          // A playback failure clears the active speech target before the error toast is shown.
          Toast.makeText(context, context.getString(R.string.translator_audio_playback_failed, message), Toast.LENGTH_SHORT).show()
        }
      is UiEvent.ShareImage -> shareImage(value.bitmap)
      UiEvent.AudioLoadingStarted -> isAudioLoading.value = true
      UiEvent.AudioLoadingStopped -> isAudioLoading.value = false
    }
  }

  // The image goes out as a PNG in the cache, shared through the app's file provider.
  private fun shareImage(bitmap: Bitmap) {
    val dir = File(context.cacheDir, "shared").apply { mkdirs() }
    // The name is fixed, so each share overwrites the last one.
    val file = File(dir, "translation.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
    // covers the cache's shared folder.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val send =
      Intent(Intent.ACTION_SEND)
        .setType("image/png")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // NEW_TASK lets the chooser start from a context that is not an activity.
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }
}
