/*
 * UCropActivity.kt: stand-in for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity),
 * written for this project. It decodes the source image, shows it with a crop rectangle (the
 * whole image at first; drag a corner to move it, or drag inside to move the rectangle) and:
 * Crop writes the rectangle as a JPEG to the output Uri and finishes with RESULT_OK and
 * UCrop.EXTRA_OUTPUT_URI; Straighten page finishes with result code 3 (the app switches to its
 * document alignment); Cancel or back finishes with RESULT_CANCELED. A source that does not
 * decode, or an output that cannot be written, finishes with UCrop.RESULT_ERROR and the exception
 * in UCrop.EXTRA_ERROR.
 */
package com.yalantis.ucrop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import java.io.IOException
import kotlin.math.min
import kotlin.math.roundToInt

class UCropActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
    val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
    val bitmap = source?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
    if (bitmap == null || output == null) {
      fail(IOException("cannot open $source"))
      return
    }
    val barColor = Color(intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, 0xFF000000.toInt()))
    val barTextColor = Color(intent.getIntExtra(UCrop.EXTRA_TOOLBAR_WIDGET_COLOR, 0xFFFFFFFF.toInt()))
    val frameColor = Color(intent.getIntExtra(UCrop.EXTRA_ACTIVE_WIDGET_COLOR, 0xFFFFFFFF.toInt()))
    val background = Color(intent.getIntExtra(UCrop.EXTRA_BACKGROUND_COLOR, 0xFF000000.toInt()))
    val image = bitmap.asImageBitmap()
    setContent {
      // The crop rectangle in image pixels.
      val crop = remember { mutableStateOf(Rect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())) }
      Column(Modifier.fillMaxSize().background(background)) {
        Canvas(
          Modifier
            .weight(1f)
            .fillMaxWidth()
            .pointerInput(Unit) {
              // Which corner the drag holds (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), or -1 to move.
              var corner = -1
              detectDragGestures(
                onDragStart = { at ->
                  val scale = fit(size.width.toFloat(), size.height.toFloat(), bitmap)
                  val r = crop.value
                  val corners = listOf(r.topLeft, r.topRight, r.bottomRight, r.bottomLeft).map { scale.toView(it) }
                  val nearest = corners.indices.minBy { (corners[it] - at).getDistance() }
                  corner = if ((corners[nearest] - at).getDistance() < 48.dp()) nearest else -1
                },
              ) { change, drag ->
                change.consume()
                val scale = fit(size.width.toFloat(), size.height.toFloat(), bitmap)
                crop.value = moved(crop.value, corner, drag / scale.scale, bitmap)
              }
            },
        ) {
          val scale = fit(size.width, size.height, bitmap)
          drawImage(
            image,
            dstOffset = IntOffset(scale.x.roundToInt(), scale.y.roundToInt()),
            dstSize = IntSize((bitmap.width * scale.scale).roundToInt(), (bitmap.height * scale.scale).roundToInt()),
          )
          val r = crop.value
          drawRect(frameColor, scale.toView(r.topLeft), r.size * scale.scale, style = Stroke(4f))
        }
        Row(Modifier.fillMaxWidth().background(barColor), horizontalArrangement = Arrangement.SpaceEvenly) {
          TextButton(onClick = {
            setResult(RESULT_CANCELED)
            finish()
          }) { Text("Cancel", color = barTextColor) }
          // The Straighten page button and its result code 3 exist only in this stub. uCrop's own
          // screen finishes only with RESULT_OK, RESULT_CANCELED or RESULT_ERROR.
          TextButton(onClick = {
            setResult(3)
            finish()
          }) { Text("Straighten page", color = barTextColor) }
          TextButton(onClick = { crop(bitmap, crop.value, output) }) { Text("Crop", color = barTextColor) }
        }
      }
    }
  }

  private fun crop(bitmap: Bitmap, rect: Rect, output: Uri) {
    try {
      val left = rect.left.roundToInt()
      val top = rect.top.roundToInt()
      val cropped = Bitmap.createBitmap(bitmap, left, top, rect.right.roundToInt() - left, rect.bottom.roundToInt() - top)
      val stream = contentResolver.openOutputStream(output) ?: throw IOException("cannot write $output")
      stream.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
      // This stub returns only the output Uri. uCrop also adds the crop's aspect ratio, size and
      // offset extras.
      setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
      finish()
    } catch (e: IOException) {
      fail(e)
    }
  }

  private fun fail(error: Throwable) {
    setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, error))
    finish()
  }

  private fun Float.dp(): Float = this * resources.displayMetrics.density

  private fun Int.dp(): Float = toFloat().dp()

  // The image fitted and centred in the view: view = (x, y) + image * scale.
  private class Fit(val scale: Float, val x: Float, val y: Float) {
    fun toView(p: Offset) = Offset(x + p.x * scale, y + p.y * scale)
  }

  private fun fit(width: Float, height: Float, bitmap: Bitmap): Fit {
    val scale = min(width / bitmap.width, height / bitmap.height)
    return Fit(scale, (width - bitmap.width * scale) / 2, (height - bitmap.height * scale) / 2)
  }

  // The rectangle with a corner (or, for -1, the whole rectangle) moved by delta image pixels,
  // kept inside the image and at least 16 pixels a side.
  private fun moved(r: Rect, corner: Int, delta: Offset, bitmap: Bitmap): Rect {
    val w = bitmap.width.toFloat()
    val h = bitmap.height.toFloat()
    val min = 16f
    return when (corner) {
      0 -> Rect((r.left + delta.x).coerceIn(0f, r.right - min), (r.top + delta.y).coerceIn(0f, r.bottom - min), r.right, r.bottom)
      1 -> Rect(r.left, (r.top + delta.y).coerceIn(0f, r.bottom - min), (r.right + delta.x).coerceIn(r.left + min, w), r.bottom)
      2 -> Rect(r.left, r.top, (r.right + delta.x).coerceIn(r.left + min, w), (r.bottom + delta.y).coerceIn(r.top + min, h))
      3 -> Rect((r.left + delta.x).coerceIn(0f, r.right - min), r.top, r.right, (r.bottom + delta.y).coerceIn(r.top + min, h))
      else -> {
        val dx = delta.x.coerceIn(-r.left, w - r.right)
        val dy = delta.y.coerceIn(-r.top, h - r.bottom)
        r.translate(dx, dy)
      }
    }
  }
}
