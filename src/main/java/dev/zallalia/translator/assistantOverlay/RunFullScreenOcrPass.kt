/*
 * Runs OCR and translation of a screenshot bitmap on the IO dispatcher. On failure it shows a
 * status and clears the overlay. On success it installs the corrected image and its word selection
 * in the result surface and reveals the result controls.
 */
package dev.zallalia.translator.assistantOverlay

import android.graphics.Bitmap
import dev.zallalia.translator.Language
import dev.zallalia.translator.OverlaySource
import dev.zallalia.translator.R
import dev.zallalia.translator.ui.components.ImageWordSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun TranslatorVoiceInteractionSession.runFullScreenOcrPass(
  scope: CoroutineScope,
  workingBitmap: Bitmap,
  ocrSourceLanguage: Language,
  targetLanguage: Language,
  sourceLanguage: Language,
) {
  // Set by the onOcrUnavailable callback, so a null result can be reported as missing OCR models
  // rather than as a general failure.
  var ocrUnavailable = false
  val result = withContext(Dispatchers.IO) {
    translationCoordinator.translateImageWithOverlay(
      source = if (isAutoSource) OverlaySource.Auto(currentReadingOrderFor(sourceLanguage))
        else OverlaySource.Fixed(ocrSourceLanguage, currentReadingOrderFor(sourceLanguage)),
      targetLanguage = targetLanguage,
      imageBitmap = workingBitmap,
      onProgress = {},
      onOcrUnavailable = { ocrUnavailable = true },
    )
  }
  // Throws if the scope was cancelled during translation, so the result of a cancelled pass is not
  // applied to the views.
  scope.coroutineContext.ensureActive()

  processing = false

  if (result == null) {
    showStatus(context.getString(if (ocrUnavailable) R.string.ocr_models_missing else R.string.assistant_ocr_failed))
    clearResultOverlay()
    return
  }

  // Recycles the previous cropped bitmap unless it is the same object as the screenshot bitmap.
  if (croppedBitmap != null && croppedBitmap !== screenshotBitmap) {
    croppedBitmap?.recycle()
  }
  val corrected = result.correctedBitmap
  croppedBitmap = corrected
  screenshotView.setImageBitmap(corrected)

  val selection = ImageWordSelection(
    result.metadata.width,
    result.metadata.height,
    result.metadata.sourceWords,
    result.translatedWords,
  )
  surfaceState.showResult(corrected, workingBitmap, selection)
  flipButtonView?.visibility = android.view.View.VISIBLE
  resultHost?.view?.visibility = android.view.View.VISIBLE
  updateBackdrop()
  hideStatus()
}
