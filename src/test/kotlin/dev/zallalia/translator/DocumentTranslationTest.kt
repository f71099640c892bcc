/*
 * Runs document translation from two entry points, a file picker result and
 * DocumentTranslationService.start, then drives the started service by hand through a
 * ServiceController. record() collects every value of the companion's _documentTranslationState,
 * so tests can check the whole run of labels and fractions, not just the last one. The card, the
 * notification and the view intent are checked against the same result. The last test checks the
 * PDF fraction arithmetic on DocumentTranslationUiState alone.
 */
package dev.zallalia.translator

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.ui.DocumentTranslationUiState
import dev.zallalia.translator.ui.MainInput
import dev.zallalia.translator.ui.TranslatorViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import uniffi.bindings.DocumentProgressEvent

// A picked document is translated by DocumentTranslationService, with progress on the main screen.
@RunWith(RobolectricTestRunner::class)
class DocumentTranslationTest {
  @get:Rule val compose = createEmptyComposeRule()
  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()
  private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
  private var scenario: ActivityScenario<MainActivity>? = null
  private var service: ServiceController<DocumentTranslationService>? = null
  private val watch = CoroutineScope(Dispatchers.Unconfined)

  // Every state the card is given, as it changes (the collector runs on the thread that sets it).
  private val states = mutableListOf<DocumentTranslationUiState?>()

  /**
   * The collector is launched on watch, so close() can stop it; onState sees only non-null states,
   * and the cancel test uses it to act mid-run.
   */
  private fun record(onState: (DocumentTranslationUiState) -> Unit = {}) =
    watch.launch { DocumentTranslationService._documentTranslationState.collect { states += it; it?.let(onState) } }

  @After fun close() {
    watch.cancel()
    service?.destroy()
    scenario?.close()
    // The state lives in the service's companion and outlives the test, so without this reset the
    // next test would begin with this one's final state.
    DocumentTranslationService._documentTranslationState.value = null
  }

  private fun document(name: String, text: String) = File(app.cacheDir, name).apply { writeText(text) }

  // Runs the service on the intent the app started it with; Robolectric only records it.
  private fun runStartedService() {
    var intent: Intent? = null
    // Each nextStartedService call takes one recorded start; starts for other services fail takeIf
    // and are dropped while waitFor polls again.
    waitFor { shadowOf(app).nextStartedService?.takeIf { it.component?.className == DocumentTranslationService::class.java.name }?.also { intent = it } != null }
    service = Robolectric.buildService(DocumentTranslationService::class.java, intent).create()
    service!!.startCommand(0, 1)
  }

  private fun translate(file: File) {
    installWordLists(app, "en-de")
    val english = app.languageCatalog.value.languageByCode("en")!!
    // Starts from a file path, name and byte length directly, without the picker; the !! calls
    // require both languages to be in the catalog after the install above.
    DocumentTranslationService.start(app, file.path, file.name, file.length(), english, app.languageCatalog.value.languageByCode("de")!!)
    runStartedService()
  }

  @Test fun aPickedTextDocumentIsTranslatedWithProgressAndItsResultOpens() {
    installWordLists(app, "en-de")
    record()
    scenario = ActivityScenario.launch(MainActivity::class.java)
    compose.onNodeWithText("File").performClick()
    val picked = document("letter.txt", "hello world\n\nthe dog\n")
    scenario!!.onActivity {
      val request = shadowOf(it).nextStartedActivityForResult.intent
      assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
      // Answers the ACTION_OPEN_DOCUMENT request with a file URI as a picker would; the app then
      // starts the service, which is run by hand below.
      shadowOf(it).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }
    runStartedService()
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Open").assertExists() }.isSuccess }
    // Preparing, the text's fraction after each of its three lines, writing, then the result.
    val progress = states.filterNotNull().map { it.progressLabelRes to it.progressFraction }.distinct()
    val text = R.string.document_translating_text
    assertEquals(
      listOf(R.string.document_preparing to null, text to 1 / 3f, text to 2 / 3f, text to 1f, R.string.document_writing to null),
      progress.dropLast(1),
    )
    val done = DocumentTranslationService._documentTranslationState.value!!
    // Word by word, hello→hallo, world→Welt, the→die and dog→Hund, with the empty line and the
    // final newline kept.
    assertEquals("hallo Welt\n\ndie Hund\n", File(done.outputPath!!).readText())
    // The output name is the input's base name with -de, the target code, before the extension.
    assertEquals("letter-de.txt", done.outputFileName)
    compose.onNodeWithText("Translated: letter-de.txt").assertExists()
    val notification = notifications.getNotification(DocumentTranslationService.NOTIFICATION_ID)
    assertEquals("Translated: letter-de.txt", notification.extras.getString(Notification.EXTRA_TEXT))

    compose.onNodeWithText("Open").performScrollTo().performClick()
    val open = shadowOf(app).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, open.action)
    assertEquals("text/plain", open.type)
    assertEquals("hallo Welt\n\ndie Hund\n", app.contentResolver.openInputStream(open.data!!)!!.reader().readText())
    // Opening closes the card and the notification; the input is text again.
    assertNull(DocumentTranslationService._documentTranslationState.value)
    assertNull(notifications.getNotification(DocumentTranslationService.NOTIFICATION_ID))
    scenario!!.onActivity { assertTrue(ViewModelProvider(it)[TranslatorViewModel::class.java].session.input.value is MainInput.Text) }
  }

  @Test fun cancellingStopsTheRunAndOffersNoOutput() {
    // The intent that cancel() starts the service with is taken from the recorded starts here, to
    // be delivered by hand during the run.
    DocumentTranslationService.cancel(app)
    val cancel = shadowOf(app).nextStartedService
    // Cancels once the first line is translated, as the card's Cancel does.
    record { if (it.progressFraction != null) service!!.get().onStartCommand(cancel, 0, 2) }
    translate(document("two.txt", "hello\nworld\n"))
    waitFor { DocumentTranslationService._documentTranslationState.value == null }
    waitFor { service!!.get().let { shadowOf(it).isStoppedBySelf } }
    // A full fraction or an output path would mean the run went on to the end after the cancel.
    assertTrue(states.filterNotNull().none { it.outputPath != null || it.progressFraction == 1f })
    // two-de.txt under translate_file in the cache is where the output would be written, so it
    // must not exist.
    assertFalse(File(app.cacheDir, "translate_file/two-de.txt").exists())
    assertNull(notifications.getNotification(DocumentTranslationService.NOTIFICATION_ID))
  }

  @Test fun aFileThatIsNotTextShowsTheError() {
    val pdf = File(app.cacheDir, "scan.pdf").apply { writeBytes(byteArrayOf(0x25, 0x50, 0x44, 0x46, 0, 0xE2.toByte(), 0xE3.toByte())) }
    translate(pdf)
    waitFor { DocumentTranslationService._documentTranslationState.value?.errorMessage != null }
    assertEquals(
      "The document could not be translated: unsupported document format: not UTF-8 text",
      DocumentTranslationService._documentTranslationState.value!!.errorMessage,
    )
  }

  @Test fun aPdfsFractionCountsItsPagesImagesAndRasterPagesOnly() {
    var state = DocumentTranslationUiState(1, "a.pdf", 1, null, null, null, null, R.string.document_preparing, null, null)
    // step() turns each event into progress, folds it into state with after() and returns the
    // fraction to show.
    fun step(event: DocumentProgressEvent) = state.after(event.toProgress()).also { state = it }.progressFraction
    assertEquals(0f, step(DocumentProgressEvent.PdfPlan(2u, 1u, 1u)))
    // The plan gives 2 + 1 + 1 = 4 units: half of the text's 2 pages is 1 unit, so 1/4; the image
    // then makes 2/4 and the raster page 3/4.
    assertEquals(0.25f, step(DocumentProgressEvent.TranslatingText(0.5f)))
    assertEquals(0.5f, step(DocumentProgressEvent.TranslatingImages(1u, 1u)))
    assertEquals(0.75f, step(DocumentProgressEvent.TranslatingRasterPages(1u, 1u)))
    // Writing is no unit: it shows no fraction and leaves the phases as they were.
    assertNull(step(DocumentProgressEvent.Writing))
    assertEquals(PdfPhaseProgress(0.5f, 2, 1, 1, 1, 1), state.pdfPhases)
    // Without a plan the text's fraction shows as it comes.
    state = state.copy(pdfPhases = null)
    assertEquals(0.3f, step(DocumentProgressEvent.TranslatingText(0.3f)))
  }
}
