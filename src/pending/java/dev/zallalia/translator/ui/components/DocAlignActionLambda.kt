/*
 * Packs several unrelated click actions into one () -> Unit object. The kind value selects the
 * branch, and the four untyped slots are cast to that branch's types only when invoke runs, so a
 * mismatched slot fails there with a ClassCastException. Branches 2 to 5 follow one pattern: they
 * copy AppSettings with a single field changed, hand it to performUpdate and close a dialog.
 */
package dev.zallalia.translator.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.AssistantAction
import dev.zallalia.translator.DownloadRequest
import dev.zallalia.translator.HttpServerBindMode
import dev.zallalia.translator.Language
import dev.zallalia.translator.ReadonlyModalOutputAlignment
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.browser.BrowserActivityLambda10
import dev.zallalia.translator.ui.screens.DownloadStatus
import dev.zallalia.translator.ui.screens.TranslatorAppLambda9
import dev.zallalia.translator.ui.screens.VoiceWithRegion
import uniffi.translator_core.BackgroundMode

/**
 * What each slot holds depends on kind. In the settings branches, first is the dialog flag, second
 * is the update callback, third is the current settings and fourth is the new value.
 */
internal class DocAlignActionLambda(
  private val first: Any?,
  private val second: Any?,
  private val third: Any?,
  private val fourth: Any?,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        val bitmapState = first as MutableState<Bitmap?>
        val cornersState = second as MutableState<List<Offset>>
        val imageState = third as MutableState<ImageBitmap?>
        val imageSizeState = fourth as MutableState<IntSize>
        // Kind 0 passes the bitmap, corners, image and size holders to rotateDocument.
        rotateDocument(bitmapState, cornersState, imageState, imageSizeState)
      }

      1 -> {
        val ttsStatus = first as DownloadStatus
        val context = second as Context
        val language = third as Language
        val pack = fourth as VoiceWithRegion
        // A TTS download is enqueued only while the status is Idle, so a tap during any other
        // status does nothing.
        if (ttsStatus == DownloadStatus.Idle) {
          (context.applicationContext as TranslatorApplication).downloadManager.enqueue(DownloadRequest.Tts(language, pack.pack.packId))
        }
      }

      2 -> {
        val performUpdate = second as BrowserActivityLambda10
        val settings = third as AppSettings
        val mode = fourth as HttpServerBindMode
        val showSharedDialog = first as MutableState<Boolean>
        // copy keeps every other setting and replaces only the bind mode; the update is applied
        // before the dialog flag is cleared.
        val updatedSettings = settings.copy(httpServerBindMode = mode)
        performUpdate(updatedSettings)
        showSharedDialog.value = false
      }

      3 -> {
        val performUpdate = second as BrowserActivityLambda10
        val settings = third as AppSettings
        val alignment = fourth as ReadonlyModalOutputAlignment
        val showSharedDialog = first as MutableState<Boolean>
        val updatedSettings = settings.copy(outputAlignment = alignment)
        performUpdate(updatedSettings)
        showSharedDialog.value = false
      }

      4 -> {
        val performUpdate = second as BrowserActivityLambda10
        val settings = third as AppSettings
        val action = fourth as AssistantAction
        val showDialog = first as MutableState<Boolean>
        val updatedSettings = settings.copy(assistantAction = action)
        performUpdate(updatedSettings)
        showDialog.value = false
      }

      5 -> {
        val performUpdate = second as BrowserActivityLambda10
        val settings = third as AppSettings
        val mode = fourth as BackgroundMode
        val showSharedDialog = first as MutableState<Boolean>
        val updatedSettings = settings.copy(backgroundMode = mode)
        performUpdate(updatedSettings)
        showSharedDialog.value = false
      }

      else -> {
        // Every kind not matched above, including negative values, ends up here and shares the
        // source text, the translated text and the output file name.
        val onShare = first as TranslatorAppLambda9
        val sourceText = second as String
        val translatedText = third as String
        val outputFileName = fourth as String
        onShare(sourceText, translatedText, outputFileName)
      }
    }
  }
}
