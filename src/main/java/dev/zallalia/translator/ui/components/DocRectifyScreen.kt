package dev.zallalia.translator.ui.components

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatorApplication
import uniffi.translator_align.DocumentDetection
import uniffi.translator_align.DocumentQuad

/** Finds the page in a photo for the alignment screen, with the app's catalog. */
object AlignCatalogHolder {
  /** The page's corners; the whole photo when no page shows, so the corners can be set by hand. */
  suspend fun detectDocumentQuad(catalog: LanguageCatalog?, bitmap: Bitmap): DocumentQuad {
    val w = bitmap.width.toFloat()
    val h = bitmap.height.toFloat()
    // The fallback corners follow the order rotateDocument keeps: top-left, top-right,
    // bottom-right, bottom-left. For an 800×600 photo they are (0, 0), (800, 0), (800, 600), (0,
    // 600).
    return detectQuad(catalog, bitmap)?.quad ?: offsetsToQuad(listOf(Offset.Zero, Offset(w, 0f), Offset(w, h), Offset(0f, h)))
  }
}

/** A status line as the alignment screen shows it: the phrase with a capital first letter. */
fun ocrLabel(phrase: String): String = phrase.replaceFirstChar { it.uppercaseChar() }

/** A text button of the alignment screen's bar. */
@Composable
fun BarTextButton(
  label: String,
  enabled: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Disabled buttons draw grey text on the black bar.
  TextButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(label, color = if (enabled) Color.White else Color.Gray) }
}

/** Shown while the page's corners are found; cancel gives up the alignment. */
@Composable
fun DetectingEdgesScreen(onCancel: () -> Unit) {
  Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
    CircularProgressIndicator()
    Text(stringResource(R.string.docalign_detecting), color = Color.White, modifier = Modifier.padding(16.dp))
    BarTextButton(stringResource(R.string.cancel), true, onCancel)
  }
}

/**
 * The corner editor: the photo with the page's corners to drag, and the bar to cancel, go back to
 * the rectangular crop (skip), rotate, or straighten the page (confirm). The corners given to
 * onConfirm are in the photo as it came, listed from the top-left of the page as turned, so the
 * warp also turns the page.
 */
@Composable
fun DocRectifyScreen(
  bitmap: Bitmap,
  detectedQuad: DocumentQuad,
  onConfirm: (DocumentQuad) -> Unit,
  onCancel: () -> Unit,
  onSkip: () -> Unit,
) {
  val app = LocalContext.current.applicationContext as TranslatorApplication
  // The screen keeps its own copies, seeded from the bitmap parameter. rotate replaces them.
  val bitmapState = remember { mutableStateOf<Bitmap?>(bitmap) }
  val imageBmp = remember { mutableStateOf<ImageBitmap?>(bitmap.asImageBitmap()) }
  val imageSize = remember { mutableStateOf(IntSize(bitmap.width, bitmap.height)) }
  val corners = remember { mutableStateOf(quadToOffsets(detectedQuad)) }
  val detecting = remember { mutableStateOf(false) }
  // Quarter turns made with rotate.
  val turns = remember { mutableIntStateOf(0) }
  Column(Modifier.fillMaxSize()) {
    Box(Modifier.weight(1f).fillMaxWidth()) {
      QuadEditorCanvas(
        image = imageBmp.value!!,
        originalBitmap = bitmapState.value!!,
        imageSize = imageSize.value,
        corners = corners.value,
        onCornersChange = { corners.value = it },
        detectQuad = { detectQuad(app.languageCatalog.value, it) },
        onDetectingChange = { detecting.value = it },
      )
      if (detecting.value) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
    Row(Modifier.fillMaxWidth().background(Color.Black), horizontalArrangement = Arrangement.SpaceEvenly) {
      BarTextButton(stringResource(R.string.cancel), true, onCancel)
      BarTextButton(stringResource(R.string.docalign_rectangle), true, onSkip)
      // Rotate and confirm are disabled while detecting, so the corners are neither turned nor
      // sent while a detection may still replace them.
      BarTextButton(stringResource(R.string.docalign_rotate), !detecting.value, {
        rotateDocument(bitmapState, corners, imageBmp, imageSize)
        // Counted mod 4 because four turns bring the photo back, so turns stays in 0..3.
        turns.intValue = (turns.intValue + 1) % 4
      })
      BarTextButton(stringResource(R.string.docalign_confirm), !detecting.value, {
        // The corners are in the turned image; unturned maps them back to the photo as it came.
        onConfirm(offsetsToQuad(unturned(corners.value, imageSize.value, turns.intValue)))
      })
    }
  }
}

// The corners of an image turned a quarter clockwise `turns` times, back in the unturned image.
private fun unturned(corners: List<Offset>, size: IntSize, turns: Int): List<Offset> {
  // For an 800×600 photo turned once (now 600×800), the corner (550, 100) maps back to (100, 50),
  // undoing rotateDocument's example.
  var points = corners
  var width = size.width.toFloat()
  var height = size.height.toFloat()
  repeat(turns) {
    // A turn took (x, y) to (h - y, x), h being the old height, which is the width now.
    val w = width
    points = points.map { Offset(it.y, w - it.x) }
    // Width and height swap on each step, so every further turn is undone with that step's size.
    width = height
    height = w
  }
  return points
}

/** Turns the image a quarter clockwise, together with its corners. */
fun rotateDocument(
  bitmapState: MutableState<Bitmap?>,
  cornersState: MutableState<List<Offset>>,
  imageState: MutableState<ImageBitmap?>,
  imageSizeState: MutableState<IntSize>,
) {
  // With no bitmap loaded there is nothing to rotate.
  val current = bitmapState.value ?: return
  val m = Matrix().apply { postRotate(90f) }
  // createBitmap places the turned image at the origin, so an 800×600 photo becomes 600×800. The
  // last argument filters the pixels.
  val rotated = Bitmap.createBitmap(current, 0, 0, current.width, current.height, m, true)
  val h = current.height.toFloat()
  // A 90° clockwise turn maps (x, y) to (h - y, x). With h = 600, the point (100, 50)
  // becomes (550, 100).
  val rotatedCorners = cornersState.value.map { pt -> Offset(h - pt.y, pt.x) }
  val newCorners =
    if (rotatedCorners.size ==
      4
    ) {
      // Corners are kept in top-left, top-right, bottom-right, bottom-left order. After the
      // turn the old bottom-left is the new top-left, so the list shifts by one to keep that
      // order.
      listOf(rotatedCorners[3], rotatedCorners[0], rotatedCorners[1], rotatedCorners[2])
    } else {
      // A list that is not four corners keeps its turned points in their old order.
      rotatedCorners
    }
  // Image, size and corners are all replaced in the same handler, so the editor never pairs
  // the rotated image with the old corners.
  bitmapState.value = rotated
  imageState.value = rotated.asImageBitmap()
  imageSizeState.value = IntSize(rotated.width, rotated.height)
  cornersState.value = newCorners
}

/**
 * The photo with the quad over it: drag a corner to move it, pan and pinch to look closer (the
 * page is then detected again in the part shown).
 */
@Composable
fun QuadEditorCanvas(
  image: ImageBitmap,
  originalBitmap: Bitmap,
  imageSize: IntSize,
  corners: List<Offset>,
  onCornersChange: (List<Offset>) -> Unit,
  detectQuad: suspend (Bitmap) -> DocumentDetection?,
  onDetectingChange: (Boolean) -> Unit,
) {
  val canvasSize = remember { mutableStateOf(IntSize.Zero) }
  // Keyed on imageSize, so zoom and pan reset whenever the image size changes, as after rotating a
  // non-square photo.
  val viewScale = remember(imageSize) { mutableStateOf(1f) }
  val viewOffset = remember(imageSize) { mutableStateOf(Offset.Zero) }
  // rememberUpdatedState lets the long-running gesture handler read the latest corners, callbacks
  // and bitmap without restarting.
  val currentCorners = rememberUpdatedState(corners)
  val currentOnChange = rememberUpdatedState(onCornersChange)
  val currentOnDetecting = rememberUpdatedState(onDetectingChange)
  val currentOriginal = rememberUpdatedState(originalBitmap)
  val currentDetect = rememberUpdatedState(detectQuad)
  val scope = rememberCoroutineScope()
  // touchSlop is the system distance a pointer must move before it counts as a drag.
  val touchSlop = LocalViewConfiguration.current.touchSlop
  Canvas(
    Modifier
      .fillMaxSize()
      .onSizeChanged { canvasSize.value = it }
      .pointerInput(imageSize, canvasSize.value) {
        quadEditorGestures(
          imageSize, touchSlop, canvasSize, viewScale, viewOffset, currentCorners, currentOnChange,
          currentOnDetecting, currentOriginal, currentDetect, scope,
        )
      },
    onDraw = QuadOverlayDraw(image, corners, imageSize, viewScale, viewOffset),
  )
}
