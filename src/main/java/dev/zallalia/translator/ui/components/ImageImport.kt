package dev.zallalia.translator.ui.components

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Crop outputs live here until the import ends.
private const val CROP_DIR = "crop"

/** A new empty file in the cache for the crop to write to. */
fun createTemporaryImageUri(ctx: Context): Uri {
  // createTempFile fails when the directory is missing, so it is made first.
  val dir = File(ctx.cacheDir, CROP_DIR).apply { mkdirs() }
  return Uri.fromFile(File.createTempFile("crop", ".jpg", dir))
}

/** Deletes a file that createTemporaryImageUri made. */
fun deleteTemporaryImageUri(ctx: Context, uri: Uri) {
  // Only the uri's last segment is used, and it is looked up in the crop directory whatever path
  // the uri has.
  uri.lastPathSegment?.let { File(File(ctx.cacheDir, CROP_DIR), it).delete() }
}

/** Starts the rectangular crop of the source into the output; the source is kept for mode switches. */
fun launchCrop(
  context: Context,
  pendingImport: MutableState<PendingImageImport?>,
  activeSourceUri: MutableState<Uri?>,
  cropImage: ManagedActivityResultLauncher<Intent, ActivityResult>,
  toolbarColor: Int,
  toolbarWidgetColor: Int,
  activeWidgetColor: Int,
  rootBackgroundColor: Int,
  sourceUri: Uri,
  cropOutputUri: Uri,
) {
  // Both states are set before the launch so they are in place when the crop result comes back.
  pendingImport.value = PendingImageImport(cropOutputUri)
  activeSourceUri.value = sourceUri
  cropImage.launch(
    buildRectIntent(context, toolbarColor, toolbarWidgetColor, activeWidgetColor, rootBackgroundColor, sourceUri, cropOutputUri),
  )
}

/** The crop screen's intent, in the app's colours. */
fun buildRectIntent(
  context: Context,
  toolbarColor: Int,
  toolbarWidgetColor: Int,
  activeWidgetColor: Int,
  rootBackgroundColor: Int,
  sourceUri: Uri,
  cropOutputUri: Uri,
): Intent {
  val options =
    UCrop.Options().apply {
      setToolbarColor(toolbarColor)
      setToolbarWidgetColor(toolbarWidgetColor)
      setActiveControlsWidgetColor(activeWidgetColor)
      setRootViewBackgroundColor(rootBackgroundColor)
    }
  return UCrop.of(sourceUri, cropOutputUri).withOptions(options).getIntent(context)
}

/** The image at the uri, turned upright as its EXIF orientation says; null when it does not decode. */
fun decodeOrientedBitmap(context: Context, uri: Uri): Bitmap? {
  val resolver = context.contentResolver
  // Decoding uses up the first stream, so the EXIF is read from a second one.
  val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
  val orientation =
    runCatching {
      resolver.openInputStream(uri)?.use {
        ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
      }
    }.getOrNull()
  // Only the three rotations are handled; mirrored and other orientations return the bitmap as
  // decoded.
  val degrees =
    when (orientation) {
      ExifInterface.ORIENTATION_ROTATE_90 -> 90f
      ExifInterface.ORIENTATION_ROTATE_180 -> 180f
      ExifInterface.ORIENTATION_ROTATE_270 -> 270f
      else -> return bitmap
    }
  val m = Matrix().apply { postRotate(degrees) }
  // A 90 or 270 degree turn swaps the sides, e.g. 4000x3000 becomes 3000x4000.
  return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
}

/** The decoded image at the uri; null while it decodes and when it does not. */
@Composable
fun rememberDecodedUriBitmap(uri: Uri): Bitmap? {
  val context = LocalContext.current
  // Keyed on uri, so a new uri starts a new decode.
  val bitmap by produceState<Bitmap?>(null, uri) {
    // Decoding runs on the IO dispatcher, off the main thread, and anything it throws gives null.
    value = withContext(Dispatchers.IO) { runCatching { decodeOrientedBitmap(context, uri) }.getOrNull() }
  }
  return bitmap
}
