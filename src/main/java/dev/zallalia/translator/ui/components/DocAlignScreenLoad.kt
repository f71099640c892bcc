/*
 * Loads an image for document alignment and fills the screen's state holders in a fixed order. It
 * decodes on the IO dispatcher, then publishes the bitmap, its ImageBitmap and its size, runs the
 * supplied detector, sets the corners and finally clears the detecting flag. If decoding fails,
 * errorMessage is set from resources and detecting is cleared, while the other holders stay
 * unchanged.
 */
package dev.zallalia.translator.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import dev.zallalia.translator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.translator_align.DocumentDetection

// Decode the source image and detect its quad with [detectFn]. A miss falls back to the
// full-image quad so the user can still drag the handles by hand.
suspend fun docAlignScreenLoad(
  context: Context,
  detectFn: suspend (Bitmap) -> DocumentDetection?,
  inputUri: Uri,
  errorMessage: MutableState<String?>,
  detecting: MutableState<Boolean>,
  bitmapState: MutableState<Bitmap?>,
  imageBmp: MutableState<ImageBitmap?>,
  imageSize: MutableState<IntSize>,
  corners: MutableState<List<Offset>>,
) {
  // Any exception thrown while decoding becomes null here, so it reaches the error branch below
  // instead of propagating.
  val bitmap =
    withContext(Dispatchers.IO) {
      runCatching { decodeOrientedBitmap(context, inputUri) }.getOrNull()
    }
  if (bitmap == null) {
    errorMessage.value = context.getString(R.string.docalign_decode_failed)
    detecting.value = false
    return
  }
  bitmapState.value = bitmap
  imageBmp.value = bitmap.asImageBitmap()
  imageSize.value = IntSize(bitmap.width, bitmap.height)

  val detection = detectFn(bitmap)
  corners.value =
    if (detection != null) {
      quadToOffsets(detection.quad)
    } else {
      // The fallback corners run clockwise from the top-left: an 800x600 bitmap gives (0,0),
      // (800,0), (800,600) and (0,600).
      listOf(
        Offset.Zero,
        Offset(bitmap.width.toFloat(), 0f),
        Offset(bitmap.width.toFloat(), bitmap.height.toFloat()),
        Offset(0f, bitmap.height.toFloat()),
      )
    }
  detecting.value = false
}
