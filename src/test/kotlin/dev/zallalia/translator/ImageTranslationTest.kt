package dev.zallalia.translator

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Magnifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.yalantis.ucrop.UCropActivity
import dev.zallalia.translator.ui.MainInput
import dev.zallalia.translator.ui.TranslationSession
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.components.fitTransform
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import uniffi.translator_core.BackgroundMode
import uniffi.translator_core.PositionedWord

// Robolectric's windows have no surface for the selection magnifier; here it shows nothing.
@Implements(Magnifier::class)
class SurfacelessMagnifier {
  /**
   * Both calls do nothing, so selection handles can be dragged without a surface.
   */
  @Implementation fun show(x: Float, y: Float, contentX: Float, contentY: Float) = Unit

  @Implementation fun dismiss() = Unit
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SurfacelessMagnifier::class])
class ImageTranslationTest {
  /**
   * The rule starts no activity; each test launches its own scenario and closes it afterwards.
   */
  @get:Rule val compose = createEmptyComposeRule()
  private var scenario: ActivityScenario<MainActivity>? = null

  @After fun close() {
    scenario?.close()
  }

  private fun waitForText(text: String) =
    compose.waitUntil(30_000) { runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess }

  // The next activity the main screen started for a result, answered with the given result.
  private fun answer(resultCode: Int, data: Intent?): Intent {
    lateinit var request: Intent
    scenario!!.onActivity {
      // This takes the request off the queue and answers it on the same activity.
      request = shadowOf(it).nextStartedActivityForResult.intent
      shadowOf(it).receiveResult(request, resultCode, data)
    }
    return request
  }

  @Test fun pickedImageIsCroppedTranslatedAndSelectable() {
    val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()
    installWordLists(app, "en-de", "en-es")
    installEnglishOcr(app)
    scenario = ActivityScenario.launch(MainActivity::class.java)
    // The photo picker returns an image printed with "hello world" (drawn with a font outside
    // Robolectric, whose canvas draws no text).
    val photo = File(app.cacheDir, "photo.png").also { File("src/test/resources/hello_world.png").copyTo(it, true) }
    compose.onNodeWithText("Photo").performClick()
    answer(Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    // The crop, left untouched, keeps the whole image.
    lateinit var cropRequest: Intent
    // Peeking leaves the crop request queued, so `answer` can take it after the crop activity
    // returns.
    scenario!!.onActivity { cropRequest = shadowOf(it).peekNextStartedActivityForResult().intent }
    // The crop screen runs for real with the request the main screen built, and its result is
    // passed back unchanged.
    ActivityScenario.launchActivityForResult<UCropActivity>(cropRequest).use { crop ->
      compose.onNodeWithText("Crop").performClick()
      answer(crop.result.resultCode, crop.result.resultData)
    }
    waitForText("hallo Welt")

    lateinit var model: TranslatorViewModel
    scenario!!.onActivity { model = ViewModelProvider(it)[TranslatorViewModel::class.java] }
    val image = model.session.input.value as MainInput.Image
    assertNotNull(image.correctedBitmap)
    // A tap selects a word; dragging its end handle onto the next word extends the selection.
    val words = image.wordSelection!!.translatedWords
    val node = compose.onNodeWithContentDescription("Translated image")
    val size = node.fetchSemanticsNode().size
    // This maps image pixels to the node's pixel coordinates, given the node size and the original
    // image size.
    val t = fitTransform(size.width.toFloat(), size.height.toFloat(), image.original.width, image.original.height)
    // `dx` and `dy` run from -1 to 1 across the word box. For example, with cx 100 and width 40,
    // dx 1 gives x 120 (right edge) and dx 0 gives 100 (centre), before mapping.
    fun PositionedWord.at(dx: Float, dy: Float) =
      Offset(t.mapX(bounds.cx + dx * bounds.width / 2), t.mapY(bounds.cy + dy * bounds.height / 2))
    node.performTouchInput { click(words[0].at(0f, 0f)) }
    compose.onNodeWithContentDescription("hallo").assertExists()
    node.performTouchInput {
      // The drag starts on the first word's bottom-right corner, where its end handle sits, and
      // then moves into the second word.
      down(words[0].at(1f, 1f))
      moveTo(words[1].at(0f, 0f))
      moveTo(words[1].at(0.8f, 0f))
      up()
    }
    compose.onNodeWithContentDescription("hallo Welt").assertExists()

    // Another target translates the cached OCR again: one OCR pass in all.
    scenario!!.onActivity { model.handleMessage(TranslatorMessage.ToLang(app.languageCatalog.value.languageByCode("es")!!)) }
    waitForText("hola mundo")
    // Only one "running OCR" line may exist, proving the language change reused the cached OCR
    // result.
    assertEquals(1, ShadowLog.getLogsForTag("OCR").count { it.msg.startsWith("running OCR") })
  }

  // hello_world.png translated on the main screen (a new bitmap: OCR runs again) once the
  // settings are changed as given.
  private fun translateWith(change: AppSettings.() -> AppSettings): MainInput.Image {
    val settings = ApplicationProvider.getApplicationContext<TranslatorApplication>().settingsManager
    settings.updateSettings(settings.settings.value.change())
    lateinit var session: TranslationSession
    scenario!!.onActivity { session = ViewModelProvider(it)[TranslatorViewModel::class.java].session }
    // The image is set only once the language selection is ready.
    waitFor { session.selection.value is MainSelection.Ready }
    scenario!!.onActivity { session.setImage(BitmapFactory.decodeFile("src/test/resources/hello_world.png")) }
    // The test treats a non-null corrected bitmap as the end of this image's pass.
    waitFor { (session.input.value as MainInput.Image).correctedBitmap != null }
    return session.input.value as MainInput.Image
  }

  @Test fun eachImageTranslationFollowsTheOcrSettings() {
    val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()
    installWordLists(app, "en-de")
    installEnglishOcr(app)
    scenario = ActivityScenario.launch(MainActivity::class.java)
    // Settings carry over from one call to the next, so each call changes only what it names.
    val solid = translateWith { this }
    assertEquals("hello world", solid.extractedText)
    // No word is read with a confidence of 100.
    assertEquals("", translateWith { copy(minConfidence = 100) }.extractedText)
    // The longer side past the largest one is scaled down to it, keeping the proportions.
    val small = translateWith { copy(minConfidence = 80, maxImageSize = 180) }.correctedBitmap!!
    // The longer side, the width, becomes 180 and the height is scaled by the same factor, so 180
    // × 45 means a 4:1 image.
    assertEquals(listOf(180, 45), listOf(small.width, small.height))
    // BLUR paints the lines' backgrounds blurred instead of filled.
    val blur = translateWith { copy(maxImageSize = 1600, backgroundMode = BackgroundMode.BLUR) }
    assertFalse(blur.correctedBitmap!!.sameAs(solid.correctedBitmap))
    // Word by word, "Welt" starts at the left of "world"'s box.
    val words = translateWith { copy(displayOcrWordByWord = true) }.wordSelection!!
    val (world, welt) = words.sourceWords[1].bounds to words.translatedWords[1].bounds
    // The left edge is cx minus half the width; the two edges may differ by 1 pixel.
    assertEquals(world.cx - world.width / 2, welt.cx - welt.width / 2, 1f)
  }
}
