package dev.zallalia.translator.ui.components

import android.app.SearchManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Magnifier
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.rotateRad
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import dev.zallalia.translator.MainActivity
import dev.zallalia.translator.R
import kotlin.math.min
import uniffi.bindings.selectionResolve
import uniffi.translator_core.OrientedRect
import uniffi.translator_core.Point
import uniffi.translator_core.PositionedWord

/** Which end of the selection a drag moves. */
enum class DragMode { START, END }

/** Image pixels to view pixels for an image fitted and centred in the view. */
data class FitTransform(
  val scale: Float,
  val offsetX: Float,
  val offsetY: Float,
) {
  /**
   * E.g. with scale 0.5 and offsetX 0, image x 400 maps to view x 200.
   */
  fun mapX(x: Float): Float = offsetX + x * scale

  fun mapY(y: Float): Float = offsetY + y * scale
}

/**
 * Scales the image to fit both sides and splits the slack evenly. E.g. a 2000x1000 image in a
 * 1000x800 view gives scale = min(0.5, 0.8) = 0.5 and offsets (0, 150).
 */
fun fitTransform(
  w: Float,
  h: Float,
  imageWidth: Int,
  imageHeight: Int,
): FitTransform {
  val scale = min(w / imageWidth, h / imageHeight)
  return FitTransform(scale, (w - imageWidth * scale) / 2, (h - imageHeight * scale) / 2)
}

/** A rounded highlight over an image box. */
fun drawOrientedPill(
  scope: DrawScope,
  rect: OrientedRect,
  t: FitTransform,
  color: Color,
) {
  val center = Offset(t.mapX(rect.cx), t.mapY(rect.cy))
  val size = Size(rect.width * t.scale, rect.height * t.scale)
  // The box is drawn unrotated around its centre, then turned about that centre by its angle.
  scope.rotateRad(rect.angleRadians, center) {
    // A corner radius of half the height makes the short ends fully round.
    drawRoundRect(color, center - Offset(size.width / 2, size.height / 2), size, CornerRadius(size.height / 2))
  }
}

/** A selection handle hanging from an image point: above it at angle 0, turned by angle degrees. */
fun drawHandle(
  scope: DrawScope,
  t: FitTransform,
  radius: Float,
  painter: Painter,
  point: Point,
  angle: Float,
) {
  val at = Offset(t.mapX(point.x), t.mapY(point.y))
  scope.rotate(angle, at) {
    // The handle fills a square of side 2 * radius whose bottom centre is the point, so at angle 0
    // it sits above the point.
    translate(at.x - radius, at.y - 2 * radius) {
      with(painter) { draw(Size(2 * radius, 2 * radius)) }
    }
  }
}

/**
 * The floating toolbar of a word selection: copy it, look it up, or translate it in a new
 * translator window.
 */
class SelectionActionModeCallback(
  private val context: Context,
  private val selectedText: () -> String?,
  private val contentRect: () -> Rect?,
  private val onDestroy: () -> Unit,
) : ActionMode.Callback2() {
  override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
    menu.add(Menu.NONE, COPY, 0, R.string.copy)
    menu.add(Menu.NONE, LOOK_UP, 1, R.string.look_up)
    menu.add(Menu.NONE, TRANSLATE, 2, R.string.translate_selection)
    return true
  }

  /**
   * False because the menu does not change after it is created.
   */
  override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

  override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
    // With no text the click is not handled and the toolbar stays open.
    val text = selectedText() ?: return false
    when (item.itemId) {
      COPY -> context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(null, text))
      // A chooser, so a device without a search app only says so.
      LOOK_UP -> context.startActivity(Intent.createChooser(Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, text), null))
      // Opens this app's main screen with the text as a process-text request, the way text chosen
      // in another app arrives.
      TRANSLATE ->
        context.startActivity(
          Intent(context, MainActivity::class.java).setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
            .putExtra(Intent.EXTRA_PROCESS_TEXT, text),
        )
      else -> return false
    }
    // The toolbar closes after any of the three actions.
    mode.finish()
    return true
  }

  /**
   * Runs however the toolbar ends, including the finish above.
   */
  override fun onDestroyActionMode(mode: ActionMode) = onDestroy()

  override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
    // With no rect known, the default is used, which is the whole view.
    contentRect()?.let { outRect.set(it) } ?: super.onGetContentRect(mode, view, outRect)
  }

  private companion object {
    /**
     * Item ids must differ from each other within this menu.
     */
    const val COPY = 1
    const val LOOK_UP = 2
    const val TRANSLATE = 3
  }
}

/**
 * Word selection over an image drawn fitted in the same bounds: tap a word to select it, drag a
 * handle to extend the selection; the toolbar acts on it. scale is the zoom the overlay is shown
 * at, which keeps handles and touch targets one size on screen. The selected text is the
 * overlay's content description.
 */
@Composable
fun WordSelectionOverlay(
  words: List<PositionedWord>,
  imageWidth: Int,
  imageHeight: Int,
  scale: Float,
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  val view = LocalView.current
  // Updated on every composition so the gesture, which is not keyed on scale, reads the current
  // zoom without restarting.
  val scaleState = remember { mutableStateOf(scale) }
  scaleState.value = scale
  // The ends are indices into words, so they reset when the list changes.
  val selStart = remember(words) { mutableStateOf<Int?>(null) }
  val selEnd = remember(words) { mutableStateOf<Int?>(null) }
  val dragging = remember { mutableStateOf(false) }
  val layoutCoords = remember { mutableStateOf<LayoutCoordinates?>(null) }
  val contentRect = remember { mutableStateOf<Rect?>(null) }
  val actionMode = remember { mutableStateOf<ActionMode?>(null) }
  // The magnifier exists only from API 28; below that it stays null.
  val magnifier = remember(view) { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Magnifier(view) else null }
  val start = selStart.value
  val end = selEnd.value
  // Resolved again only when words or one of the ends changes.
  val selection = remember(words, start, end) {
    if (start != null && end != null) selectionResolve(words, start.toUInt(), end.toUInt()) else null
  }
  // Held in a state rather than as a value so the toolbar's callback reads the latest text.
  val selectedText = remember { mutableStateOf<String?>(null) }
  selectedText.value = selection?.text
  val handlePainter = painterResource(R.drawable.selection_handle)
  // Restarts when the selection appears, changes or goes, and when a drag starts or ends, so the
  // toolbar is shown, moved or hidden.
  LaunchedEffect(selection, dragging.value) {
    wordSelectionActionMode(selection != null, view, context, dragging, actionMode, selectedText, contentRect)
  }
  // A toolbar still open is closed when the overlay leaves composition.
  DisposableEffect(Unit) { onDispose { actionMode.value?.finish() } }
  Canvas(
    modifier
      .onGloballyPositioned { layoutCoords.value = it }
      .pointerInput(words, imageWidth, imageHeight) {
        // The gesture writes contentRect, and the toolbar reads it to place itself.
        wordSelectionGesture(scaleState, words, magnifier, imageWidth, imageHeight, selStart, selEnd, dragging, layoutCoords, contentRect)
      }
      .semantics { selection?.text?.let { contentDescription = it } },
    onDraw = WordSelectionDraw(selection, imageWidth, imageHeight, scale, handlePainter),
  )
}
