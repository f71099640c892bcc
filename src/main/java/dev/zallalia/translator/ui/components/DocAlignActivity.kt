/*
 * Lets the user adjust and rectify a document photo, taking the image and destination URIs from
 * the launching intent. Compose shows a message until the image decodes, then a detecting screen
 * until the alignment core returns a quad, then the rectify screen. Confirm hands the bitmap, the
 * adjusted quad and the output URI to BrowserActivityCallback. processAlignment warps the image
 * through the language catalog's handle, writes a JPEG to the output URI and finishes with
 * RESULT_OK or RESULT_CANCELED. Skip finishes with RESULT_FIRST_USER + 1.
 */
package dev.zallalia.translator.ui.components

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.browser.BrowserActivityCallback
import dev.zallalia.translator.rgbaBytes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import uniffi.translator_align.DocumentQuad

/**
 * Hosts the document corner-adjust + rectify screen.
 *
 * The activity writes the rectified JPEG directly to the supplied `outputUri`. On success it sets
 * RESULT_OK with `Intent().setData(outputUri)`; on cancel / failure it sets RESULT_CANCELED.
 */
class DocAlignActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing extra cancels and finishes at once, and the return keeps setContent from running
    // with a null URI.
    val inUri = intent.getParcelableExtra<Uri>(EXTRA_INPUT_URI)
    if (inUri == null) {
      Log.e("DocAlignActivity", "missing input URI")
      setResult(RESULT_CANCELED)
      finish()
      return
    }
    val outUri = intent.getParcelableExtra<Uri>(EXTRA_OUTPUT_URI)
    if (outUri == null) {
      Log.e("DocAlignActivity", "missing output URI")
      setResult(RESULT_CANCELED)
      finish()
      return
    }
    setContent {
      val bitmap = rememberDecodedUriBitmap(inUri)
      Box(
        modifier = Modifier
          .systemBarsPadding()
          .fillMaxSize()
          .background(Color.Black),
      ) {
        when {
          bitmap == null -> {
            androidx.compose.material3.Text(
              ocrLabel("open captured image"),
              Modifier
                .align(Alignment.Center)
                .padding(32.dp),
            )
          }

          else -> {
            // The quad is remembered inside the decoded-bitmap branch, and null means no quad has
            // arrived yet, which keeps the detecting screen shown.
            var quad by
              remember { mutableStateOf<DocumentQuad?>(null) }
            // Keyed on the bitmap, so detection runs again only when a different bitmap is
            // decoded, not on every recomposition.
            LaunchedEffect(bitmap) {
              quad = AlignCatalogHolder.detectDocumentQuad(
                (application as TranslatorApplication).languageCatalog.value,
                bitmap,
              )
            }
            val q = quad
            if (q == null) {
              DetectingEdgesScreen(
                onCancel = {
                  setResult(RESULT_CANCELED)
                  finish()
                },
              )
            } else {
              // Skip returns an empty intent with no data URI, so the caller can tell it apart
              // from both success and cancel by the result code alone.
              DocRectifyScreen(
                bitmap = bitmap,
                detectedQuad = q,
                onConfirm = { adjustedQuad ->
                  BrowserActivityCallback(1, this@DocAlignActivity, outUri)(bitmap, adjustedQuad)
                },
                onCancel = {
                  setResult(RESULT_CANCELED)
                  finish()
                },
                onSkip = {
                  setResult(RESULT_FIRST_USER + 1, Intent())
                  finish()
                },
              )
            }
          }
        }
      }
    }
  }

  // Warps the bitmap to the quad, writes it as JPEG to outUri and finishes with the outcome.
  suspend fun processAlignment(
    bitmap: android.graphics.Bitmap,
    outUri: Uri,
    quad: DocumentQuad,
  ) {
    // The pixel copy, the native warp and the file write run off the main thread, and the block
    // reduces every outcome to a single success flag.
    val ok = withContext(Dispatchers.IO) {
      val langs = (application as TranslatorApplication).languageCatalog.value
      // Without a catalog there is no handle to warp with, so the result is a cancel.
      if (langs == null) {
        Log.e("DocAlignActivity", "no catalog available for warp")
        return@withContext false
      }
      try {
        val inFull = rgbaBytes(bitmap)
        val rgba = langs.handle.warpDocumentRgba(
          inFull, bitmap.width.toUInt(), bitmap.height.toUInt(),
          quad, null, null, false,
        )
        val outBitmap = android.graphics.Bitmap.createBitmap(
          rgba.width.toInt(),
          rgba.height.toInt(),
          android.graphics.Bitmap.Config.ARGB_8888,
        )
        // The buffer must hold width × height × 4 bytes in RGBA order; for example, a 100 × 50
        // result needs 20,000 bytes.
        outBitmap.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(rgba.rgba))
        // use closes the stream after compressing, and a null stream becomes a failure through the
        // elvis branch.
        contentResolver.openOutputStream(outUri)?.use { stream ->
          outBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 92, stream)
        } ?: run {
          Log.e("DocAlignActivity", "openOutputStream returned null for $outUri")
          return@withContext false
        }
        outBitmap.recycle()
        true
      } catch (e: Exception) {
        Log.e("DocAlignActivity", "warp/write failed", e)
        false
      }
    }
    if (ok) {
      setResult(RESULT_OK, Intent().setData(outUri))
    } else {
      setResult(RESULT_CANCELED)
    }
    // Runs on every path, so the activity always closes after a confirm attempt.
    finish()
  }

  companion object {
    /**
     * Both extras must be set as Uri parcelables, or onCreate cancels immediately.
     */
    const val EXTRA_INPUT_URI = "dev.zallalia.translator.DocAlign.InputUri"
    const val EXTRA_OUTPUT_URI = "dev.zallalia.translator.DocAlign.OutputUri"
  }
}
