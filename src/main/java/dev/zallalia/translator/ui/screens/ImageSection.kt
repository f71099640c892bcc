/*
 * Draws the translator's image area and connects four image sources to one crop launcher. The
 * photo picker, gallery, any-file picker and images shared into the app each get a handler built
 * from the same pending-import and source-URI states, the crop launcher and four theme colors
 * converted to ARGB ints. The crop launcher is published through a state holder after each
 * composition, so the crop's own result handler can launch it again. Below the pick buttons, the
 * image is shown only when there is one. Overlays, an OCR progress bar, and zoom, share and remove
 * actions all report through onMessage.
 */
package dev.zallalia.translator.ui.screens

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatorMessage
import dev.zallalia.translator.ui.components.CropResultHandler
import dev.zallalia.translator.ui.components.DetectedRegions
import dev.zallalia.translator.ui.components.FilePickHandler
import dev.zallalia.translator.ui.components.GalleryResultHandler
import dev.zallalia.translator.ui.components.ImageWordSelection
import dev.zallalia.translator.ui.components.PendingImageImport
import dev.zallalia.translator.ui.components.PickerResultHandler
import dev.zallalia.translator.ui.components.ScanAnimationOverlay
import dev.zallalia.translator.ui.components.WordSelectionOverlay
import dev.zallalia.translator.ui.components.ZoomableImageViewer
import dev.zallalia.translator.ui.components.collectSharedImages
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The main screen's image part: buttons to pick an image (photo picker or gallery; shared images
 * come the same way), which is cropped and then translated, or any file (an image goes to the
 * crop, another file is translated as a document); the translated image with word selection, the
 * scan animation while OCR runs, and zoom, share and remove.
 */
@Composable
fun ImageSection(
  inputImage: Bitmap?,
  originalImageBitmap: Bitmap?,
  imageWordSelection: ImageWordSelection?,
  detectedRegions: DetectedRegions?,
  isOcrInProgress: StateFlow<Boolean>,
  pendingSharedImage: SharedFlow<Uri>,
  onMessage: (TranslatorMessage) -> Unit,
) {
  val context = LocalContext.current
  val colors = MaterialTheme.colorScheme
  // The handlers take these colors as plain Ints, so they are read from the current theme on each
  // composition.
  val toolbarColor = colors.primary.toArgb()
  val toolbarWidgetColor = colors.onPrimary.toArgb()
  val activeWidgetColor = colors.secondary.toArgb()
  val rootBackgroundColor = colors.background.toArgb()
  // One instance of each is passed to every handler below and to collectSharedImages, so all pick
  // paths and the crop result work on the same values.
  val pendingImport = remember { mutableStateOf<PendingImageImport?>(null) }
  val activeSourceUri = remember { mutableStateOf<Uri?>(null) }
  // The crop launcher, for the result handler to start the other crop mode with.
  val cropLauncherState = remember { mutableStateOf<((Intent) -> Unit)?>(null) }
  val cropImage =
    rememberLauncherForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      CropResultHandler(
        pendingImport, activeSourceUri, cropLauncherState, onMessage, context,
        toolbarColor, toolbarWidgetColor, activeWidgetColor, rootBackgroundColor,
      ),
    )
  // SideEffect runs after each successful composition, so the holder keeps a lambda on the current
  // launcher. CropResultHandler is built before cropImage exists and can reach it only through
  // this holder.
  SideEffect { cropLauncherState.value = { cropImage.launch(it) } }
  val photoPicker =
    rememberLauncherForActivityResult(
      ActivityResultContracts.PickVisualMedia(),
      PickerResultHandler(
        context, pendingImport, activeSourceUri, cropImage, toolbarColor, toolbarWidgetColor, activeWidgetColor,
        rootBackgroundColor,
      ),
    )
  val gallery =
    rememberLauncherForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      GalleryResultHandler(
        context, pendingImport, activeSourceUri, cropImage, toolbarColor, toolbarWidgetColor, activeWidgetColor,
        rootBackgroundColor,
      ),
    )
  // FilePickHandler launches its coroutines here; they are cancelled when the section leaves
  // composition.
  val scope = rememberCoroutineScope()
  val filePicker =
    rememberLauncherForActivityResult(
      ActivityResultContracts.OpenDocument(),
      FilePickHandler(
        context, pendingImport, scope, activeSourceUri, cropImage, toolbarColor, toolbarWidgetColor, activeWidgetColor,
        rootBackgroundColor, onMessage,
      ),
    )
  // Keyed on the flow, collection restarts only when a different SharedFlow is passed. It keeps
  // the context, colors and launcher of the composition that started it.
  LaunchedEffect(pendingSharedImage) {
    collectSharedImages(
      pendingSharedImage, context, pendingImport, activeSourceUri, cropImage, toolbarColor, toolbarWidgetColor,
      activeWidgetColor, rootBackgroundColor,
    )
  }
  val ocrRunning by isOcrInProgress.collectAsState()
  var zoomed by remember { mutableStateOf(false) }

  Row {
    TextButton(onClick = { photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }) {
      Text(stringResource(R.string.pick_photo))
    }
    TextButton(onClick = { gallery.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")) }) {
      Text(stringResource(R.string.pick_gallery))
    }
    TextButton(onClick = { filePicker.launch(arrayOf("*/*")) }) { Text(stringResource(R.string.pick_file)) }
  }
  // Without an input image only the pick buttons are drawn.
  if (inputImage == null) return
  // The box takes the bitmap's shape: a 1200×800 image gives a ratio of 1.5, so at width W the box
  // is W/1.5 tall. The image and both overlays fill it, so they line up.
  Box(Modifier.fillMaxWidth().aspectRatio(inputImage.width.toFloat() / inputImage.height)) {
    Image(inputImage.asImageBitmap(), stringResource(R.string.translated_image), Modifier.fillMaxSize())
    // The overlay gets the selection's own width and height with a factor of 1f and fills the same
    // box as the image.
    imageWordSelection?.let { WordSelectionOverlay(it.translatedWords, it.width, it.height, 1f, Modifier.fillMaxSize()) }
    detectedRegions?.let { ScanAnimationOverlay(it, Modifier.fillMaxSize()) }
  }
  if (ocrRunning) {
    LinearProgressIndicator(Modifier.fillMaxWidth())
  }
  Row {
    TextButton(onClick = { zoomed = true }) { Text(stringResource(R.string.zoom_image)) }
    TextButton(onClick = { onMessage(TranslatorMessage.ShareImage) }) { Text(stringResource(R.string.share_image)) }
    // Remove clears the input by sending empty text.
    TextButton(onClick = { onMessage(TranslatorMessage.SetInput("")) }) { Text(stringResource(R.string.remove_image)) }
  }
  if (zoomed) {
    // When no original is kept, the translated image stands in for it, so the viewer always gets
    // two bitmaps.
    ZoomableImageViewer(
      inputImage, originalImageBitmap ?: inputImage, imageWordSelection, { zoomed = false }, { onMessage(TranslatorMessage.ShareImage) },
    )
  }
}
