/*
 * Exercises the assistant overlay session and the accessibility service on a screenshot decoded
 * from hello_world.png, using the English OCR pack and the word lists. install lays in word lists
 * and OCR data, sets the default target to German and clears overlayLanguages. openSession builds
 * a session in the system's order: setupService, onNewSession, create, then show with
 * SHOW_WITH_SCREENSHOT, then it idles the main looper. Checks read the session's surfaceState, its
 * processing flag and its view tree, where controls are found by text or content description
 * through find.
 */
package dev.zallalia.translator

import android.accessibilityservice.AccessibilityService
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.service.voice.VoiceInteractionSession
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.accessibilityOverlay.TranslatorAccessibilityService
import dev.zallalia.translator.assistantOverlay.TranslatorVoiceInteractionSession
import dev.zallalia.translator.assistantOverlay.TranslatorVoiceInteractionSessionService
import dev.zallalia.translator.assistantOverlay.runFullScreenOcrPass
import java.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers

// The assistant overlay and accessibility screen translation, given a screenshot printed with
// "hello world" (hello_world.png: Robolectric's canvas draws no text).
@RunWith(RobolectricTestRunner::class)
class ScreenOverlayTest {
  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()
  /**
   * A getter, so each use decodes a fresh bitmap; the path is relative to the directory the tests
   * run in.
   */
  private val screen get() = BitmapFactory.decodeFile("src/test/resources/hello_world.png")

  private fun install(vararg pairs: String) {
    installWordLists(app, *pairs)
    installEnglishOcr(app)
    // overlayLanguages is cleared so no language choice from an earlier session carries into this
    // test.
    app.settingsManager.updateSettings(app.settingsManager.settings.value.copy(defaultTargetLanguageCode = "de", overlayLanguages = null))
  }

  // A session as the system opens it for the assist gesture.
  private fun openSession(): TranslatorVoiceInteractionSession {
    // setupService creates the service through its lifecycle before it is asked for a session.
    val service = Robolectric.setupService(TranslatorVoiceInteractionSessionService::class.java)
    val session = service.onNewSession(Bundle()) as TranslatorVoiceInteractionSession
    shadowOf(session).create()
    session.show(Bundle(), VoiceInteractionSession.SHOW_WITH_SCREENSHOT)
    shadowOf(Looper.getMainLooper()).idle()
    return session
  }

  /**
   * Depth-first search. Each view is checked before its children, and the first view whose text or
   * contentDescription equals label is returned; null if none matches.
   */
  private fun View.find(label: String): View? =
    if ((this as? TextView)?.text == label || contentDescription == label) this
    else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(label) }

  /**
   * Throws NullPointerException when no view carries the label.
   */
  private fun TranslatorVoiceInteractionSession.tap(label: String) = rootView.find(label)!!.performClick()

  /**
   * Null while there is no selection; otherwise the translated words joined by single spaces, so
   * it can be compared with "hallo Welt".
   */
  private fun TranslatorVoiceInteractionSession.words() = surfaceState.selection?.translatedWords?.joinToString(" ") { it.text }

  @Test fun assistantOverlayTranslatesTheScreenshotAndRerunsOnLanguageChanges() {
    install("en-de", "en-es")
    val session = openSession()
    // The result arrives after OCR and translation finish, so the next check polls with waitFor.
    session.onHandleScreenshot(screen)
    waitFor { session.words() == "hallo Welt" }
    // The flip control is the parent of the "Original" label; it must be visible once there is a
    // translation.
    val flip = session.rootView.find("Original")!!.parent as View
    assertEquals(View.VISIBLE, flip.visibility)
    flip.performClick()
    assertTrue(session.surfaceState.flipped)

    // Another target reads the screen again.
    session.tap("German")
    // Tapping the current target's label and then Spanish changes the target; the same screenshot
    // is then translated again with the en-es list.
    session.tap("Spanish")
    waitFor { session.words() == "hola mundo" }
    // Swapping a detected source makes the target the source: Spanish has no OCR pack.
    session.tap("Swap")
    // processing turning false marks the end of the pass started by the swap.
    waitFor { session.processing.not() }
    // The missing-models message shows and the flip control hides because there is no OCR pack for
    // Spanish.
    assertEquals(View.VISIBLE, session.rootView.find(app.getString(R.string.ocr_models_missing))!!.visibility)
    assertEquals(View.GONE, flip.visibility)
    assertEquals(View.VISIBLE, session.rootView.find("Spanish")!!.visibility)
    // The next overlay starts with these languages.
    assertEquals("es", openSession().forcedSourceLanguage?.code)

    session.tap("More")
    session.tap("Open App")
    // lastAssistantActivityIntent records what the session asked startAssistantActivity to open;
    // Open App must target MainActivity.
    assertEquals(MainActivity::class.java.name, shadowOf(session).lastAssistantActivityIntent!!.component!!.className)
  }

  @Test fun withoutAScreenshotTheOverlaySaysSoAfterTheDelay() {
    install("en-de")
    val session = openSession()
    // Before the delay has passed, the no-screen-data message is not in the tree at all.
    assertNull(session.rootView.find(app.getString(R.string.assistant_no_screen_data)))
    // idleFor advances the main looper's clock by 1.5 seconds without sleeping, which runs the
    // delayed message. No screenshot was handed in.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
    assertEquals(View.VISIBLE, session.rootView.find(app.getString(R.string.assistant_no_screen_data))!!.visibility)
  }

  /**
   * runFullScreenOcrPass, given a scope that is already cancelled, must throw before it changes
   * anything on the session.
   */
  @Test fun aCancelledScopeTouchesNoSessionState() {
    installWordLists(app, "en-de")
    val session = openSession()
    // Set to true first, so a reset of the flag by the pass would show up in the later check.
    session.processing = true
    val cancelled = CoroutineScope(Job()).apply { cancel() }
    val english = app.languageCatalog.value.languageByCode("en")!!
    val german = app.languageCatalog.value.languageByCode("de")!!
    assertThrows(CancellationException::class.java) {
      // runBlocking rethrows the pass's CancellationException, which assertThrows catches.
      runBlocking { session.runFullScreenOcrPass(cancelled, screen, english, german, english) }
    }
    // The flag keeps the value set above, and no missing-models view was added.
    assertTrue(session.processing)
    assertNull(session.rootView.find(app.getString(R.string.ocr_models_missing)))
  }

  @Test fun accessibilityServiceTranslatesItsScreenshotWithACoordinatorPerCatalog() {
    install("en-de")
    val service = Robolectric.setupService(TranslatorAccessibilityService::class.java)
    // onServiceConnected is protected, so reflection calls it, as the system would on binding.
    ReflectionHelpers.callInstanceMethod<Unit>(service, "onServiceConnected")
    val first = service.translationCoordinator
    app.catalogRepository.reload()
    // Reloading the catalog must give the service a new coordinator object.
    assertNotSame(first, service.translationCoordinator)

    service.translateScreenshot(screen)
    waitFor { service.surfaceState.selection?.translatedWords?.joinToString(" ") { it.text } == "hallo Welt" }
    val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
    // After translating, exactly one overlay view is attached to the service's window manager.
    assertEquals(1, windows.views.size)

    // The accessibility button asks for a screenshot; without one it says so.
    shadowOf(service).setTakeScreenshotErrorCode(AccessibilityService.ERROR_TAKE_SCREENSHOT_INTERNAL_ERROR)
    // The click asks for a screenshot; the shadow fails it with the error code set above.
    shadowOf(service.accessibilityButtonController).performAccessibilityButtonClick()
    shadowOf(Looper.getMainLooper()).idle()
    // The failure surfaces as a toast carrying the no-screen-data string.
    assertEquals(app.getString(R.string.assistant_no_screen_data), ShadowToast.getTextOfLatestToast())
  }
}
