/*
 * Exercises CropResultHandler, which turns the crop screen's result into the next step of an image
 * import, and the OCR cache's matching rule. The handler gets a pending import holding a temporary
 * output URI, a fixed source URI and a launcher that records intents instead of starting them.
 * Tests can then read what it would start and what it left in the state.
 */
package dev.zallalia.translator.ui.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import dev.zallalia.translator.ui.TranslationSession
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_core.ReadingOrder
import uniffi.translator_core.Script

@RunWith(RobolectricTestRunner::class)
class ImageImportRulesTest {
  private val context = ApplicationProvider.getApplicationContext<Context>()
  private val source = Uri.parse("content://photos/1")
  private val output = createTemporaryImageUri(context)
  /**
   * A non-null value marks an import in progress whose result goes to output.
   */
  private val pendingImport = mutableStateOf<PendingImageImport?>(PendingImageImport(output))
  private val launched = mutableListOf<Intent>()
  /**
   * The launcher lambda only appends each intent to launched.
   */
  private val handler =
    CropResultHandler(pendingImport, mutableStateOf(source), mutableStateOf({ it: Intent -> launched += it }), {}, context, 0, 0, 0, 0)

  // The handler writes Compose state outside a composition: Compose applies such writes from a task
  // on the main looper, which must run before the looper is reset, or later Compose tests never idle.
  @After fun applyStateWrites() = shadowOf(Looper.getMainLooper()).idle()

  @Test fun cancelledCropDeletesItsOutput() {
    // A cancelled result deletes the output file and clears the pending import.
    handler(ActivityResult(Activity.RESULT_CANCELED, null))
    assertFalse(File(output.path!!).exists())
    assertNull(pendingImport.value)
  }

  @Test fun resultCodesSwitchBetweenCropAndAlignment() {
    // As the order of launched shows, code 3, sent first, yields the alignment intent and code 2
    // the uCrop intent.
    handler(ActivityResult(3, null))
    handler(ActivityResult(2, null))
    // The destructuring needs at least two recorded intents.
    val (align, rect) = launched
    assertEquals(DocAlignActivity::class.java.name, align.component?.className)
    // Alignment reads the original source and writes to the same output URI as the crop.
    assertEquals(source, align.getParcelableExtra<Uri>(DocAlignActivity.EXTRA_INPUT_URI))
    assertEquals(output, align.getParcelableExtra<Uri>(DocAlignActivity.EXTRA_OUTPUT_URI))
    assertEquals(UCropActivity::class.java.name, rect.component?.className)
    assertEquals(output, rect.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI))
    // The import goes on, with its output.
    assertTrue(File(output.path!!).exists())
  }

  @Test fun ocrCacheServesOnlyTheSameImageScriptAndReadingOrder() {
    val image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    val plan = PreparedImageOverlay(ByteArray(0), 1, 1, "", "", emptyList(), emptyList(), emptyList())
    // The entry is stored for this bitmap, Latin script and no reading order.
    val entry = TranslationSession.OcrCacheEntry(plan, image, Script.LATIN, null, null)
    assertTrue(entry.matches(image, Script.LATIN, null))
    // A different reading order or script makes matches false even for the same bitmap.
    assertFalse(entry.matches(image, Script.LATIN, ReadingOrder.TOP_TO_BOTTOM_RIGHT_TO_LEFT))
    assertFalse(entry.matches(image, Script.CYRILLIC, null))
  }
}
