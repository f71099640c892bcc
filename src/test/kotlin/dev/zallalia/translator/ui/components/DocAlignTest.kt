/*
 * Draws a tilted white page on a dark photo and checks that detectQuad finds its four corners
 * within 8 pixels. It then runs DocAlignActivity on the photo saved as PNG and checks the
 * straightened image's size. The activity gets its input and output through intent extras and is
 * driven by a click on Straighten. The test waits until it finishes with RESULT_OK before decoding
 * the output file.
 */
package dev.zallalia.translator.ui.components

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocAlignTest {
  @get:Rule val compose = createEmptyComposeRule()

  // The page's corners: top-left, top-right, bottom-right, bottom-left.
  private val page = listOf(Offset(60f, 50f), Offset(250f, 70f), Offset(230f, 350f), Offset(40f, 330f))

  // A 300 x 400 photo of the white page on a dark ground.
  private fun photo(): Bitmap {
    // A point is inside when, for every edge from a to b, the cross product of the edge and the
    // vector from a to the point is zero or more, so it lies on the same side of all four edges.
    // For the centre (145, 200) and the top edge this is 190 × 150 − 20 × 85 = 26800.
    fun inside(p: Offset) =
      page.indices.all { k ->
        val a = page[k]
        // The modulo wraps the last corner back to the first, closing the fourth edge.
        val b = page[(k + 1) % 4]
        (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x) >= 0
      }
    // Pixel index i maps to x = i % 300 and y = i / 300, sampled at the pixel's centre; -1 is
    // opaque white and the rest is opaque dark grey.
    val pixels = IntArray(300 * 400) { if (inside(Offset(it % 300 + 0.5f, it / 300 + 0.5f))) -1 else 0xFF282828.toInt() }
    return Bitmap.createBitmap(pixels, 300, 400, Bitmap.Config.ARGB_8888)
  }

  @Test fun pageIsFoundAndStraightened() {
    val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()
    val bitmap = photo()
    val found = runBlocking { detectQuad(app.languageCatalog.value, bitmap) }!!
    // Corners are compared in order, so the detector must return them in the same top-left,
    // top-right, bottom-right, bottom-left order.
    quadToOffsets(found.quad).zip(page).forEach { (c, p) -> assertTrue("$c near $p", (c - p).getDistance() < 8f) }

    val input = File(app.cacheDir, "page.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    val output = createTemporaryImageUri(app)
    val intent =
      Intent(app, DocAlignActivity::class.java)
        .putExtra(DocAlignActivity.EXTRA_INPUT_URI, Uri.fromFile(input))
        .putExtra(DocAlignActivity.EXTRA_OUTPUT_URI, output)
    // Launched for a result so that the result code can be read once the activity finishes.
    ActivityScenario.launchActivityForResult<DocAlignActivity>(intent).use { align ->
      // The first test in a fresh JVM: Robolectric loads Compose while the page is detected.
      compose.waitUntil(30_000) { runCatching { compose.onNodeWithText("Straighten").assertExists() }.isSuccess }
      compose.onNodeWithText("Straighten").performClick()
      // Polls until the activity is finishing, after which its result is set.
      waitFor {
        var finishing = false
        align.onActivity { finishing = it.isFinishing }
        finishing
      }
      assertEquals(Activity.RESULT_OK, align.result.resultCode)
    }
    // The page's longer sides: about 191 x 281.
    val straightened = BitmapFactory.decodeFile(output.path)
    // The top and bottom edges both span 190 by 20, so sqrt(190² + 20²) ≈ 191.05. The side edges
    // span 20 by 280, giving ≈ 280.7, within the 6 pixel tolerance of 281.
    assertEquals(191f, straightened.width.toFloat(), 6f)
    assertEquals(281f, straightened.height.toFloat(), 6f)
  }
}
