/*
 * Drives ProcessTextActivity under Robolectric in two ways: through the tap-to-translate
 * notification and through ACTION_PROCESS_TEXT intents. Each test changes AppSettings through the
 * app's settings manager, then watches the notification manager's shadow or the Compose tree.
 * Tests install the en-de word list first, so "hello world" comes out as "hallo Welt". The open
 * ActivityScenario lives in the scenario field: launchWithText sets it, the loops close it before
 * relaunching, and close() shuts whatever is left. The last test calls ReadonlyPopupSize's slider
 * mapping directly, with no UI.
 */
package dev.zallalia.translator

import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Tap-to-translate: the notification follows the setting and opens the popup; text sent by another
// app opens it translated.
@RunWith(RobolectricTestRunner::class)
class PopupTest {
  /**
   * createEmptyComposeRule launches nothing itself; it sees whatever activity an ActivityScenario
   * starts later.
   */
  @get:Rule val compose = createEmptyComposeRule()
  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()
  private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
  /**
   * The popup currently open, if any; null until a test launches one.
   */
  private var scenario: ActivityScenario<ProcessTextActivity>? = null

  @After fun close() {
    scenario?.close()
  }

  /**
   * Builds the change on settings.value, so each update starts from the latest saved settings
   * rather than from defaults.
   */
  private fun update(change: (AppSettings) -> AppSettings) = app.settingsManager.updateSettings(change(app.settingsManager.settings.value))

  /**
   * waitUntil polls for up to 10 seconds and throws if time runs out. assertExists throws while
   * the node is missing, and runCatching turns that into false.
   */
  private fun waitForText(text: String) =
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess }

  @Test fun notificationOpensThePopupWhichTranslatesTypedTextAndGoesWhenTurnedOff() {
    installWordLists(app, "en-de")
    update { it.copy(tapToTranslateEnabled = true) }
    // Posting follows the settings change asynchronously; waitFor idles the main looper between
    // checks. The id 1001 is the one both notification tests look the notification up by.
    waitFor { notifications.getNotification(1001) != null }
    // savedIntent is the Intent the shadowed PendingIntent was built from, so the test can inspect
    // it and launch it without the system.
    val open = shadowOf(notifications.getNotification(1001).contentIntent).savedIntent
    assertEquals(ProcessTextActivity::class.java.name, open.component!!.className)
    assertEquals("dev.zallalia.translator.OPEN_POPUP", open.action)
    // Launching the saved intent stands in for the user tapping the notification.
    scenario = ActivityScenario.launch(open)
    compose.onNodeWithText("Text to translate").performTextInput("hello world")
    waitForText("hallo Welt")
    // Turning the setting off must also remove the posted notification.
    update { it.copy(tapToTranslateEnabled = false) }
    waitFor { notifications.getNotification(1001) == null }
  }

  /**
   * Builds the intent another app's text selection sends: ACTION_PROCESS_TEXT, aimed explicitly at
   * ProcessTextActivity, with the text in EXTRA_PROCESS_TEXT. Storing the scenario lets close()
   * shut it.
   */
  private fun launchWithText(text: String) =
    ActivityScenario.launch<ProcessTextActivity>(
      Intent(Intent.ACTION_PROCESS_TEXT).setClass(app, ProcessTextActivity::class.java).setType("text/plain")
        .putExtra(Intent.EXTRA_PROCESS_TEXT, text),
    ).also { scenario = it }

  // A phone-sized screen: at the popup's default height the translation is in view, not clipped.
  @Config(qualifiers = "w360dp-h780dp")
  @Test fun textSentByAnotherAppShowsTranslatedInViewAndAloneWhenSettingsSaySo() {
    installWordLists(app, "en-de")
    // Checks both values on one app. The previous popup is closed first, so each launch reads the
    // setting just written.
    for (alone in listOf(false, true)) {
      update { it.copy(onlyShowOutputOnReadonlyModal = alone) }
      scenario?.close()
      launchWithText("hello world")
      waitForText("hallo Welt")
      // Equal clipped and unclipped bounds mean no part of the translated text lies outside the
      // drawn area at the @Config screen size.
      compose.onNodeWithText("hallo Welt").run { assertEquals(getUnclippedBoundsInRoot(), getBoundsInRoot()) }
      // With onlyShowOutputOnReadonlyModal true, the input field must be absent; with false, it
      // stays.
      compose.onNodeWithText("Text to translate").run { if (alone) assertDoesNotExist() else assertExists() }
    }
  }

  @Test fun aTapOutsideThePopupClosesItUnlessTheSettingKeepsIt() {
    installWordLists(app, "en-de")
    for (keep in listOf(false, true)) {
      update { it.copy(disableTapToDismiss = keep) }
      scenario?.close()
      // Captured through onActivity so isFinishing can be read after the taps.
      var popup: ProcessTextActivity? = null
      launchWithText("hello world").onActivity { popup = it }
      waitForText("hallo Welt")
      // The popup sits at the bottom: a tap on its bottom margin stays inside, the first tenth of the screen is outside.
      compose.onRoot().performTouchInput { click(Offset(centerX, height - 2f)) }
      // Lets the tap's handling run before finishing is checked.
      compose.waitForIdle()
      // The inside tap must not close the popup under either setting.
      assertFalse(popup!!.isFinishing)
      compose.onRoot().performTouchInput { click(Offset(centerX, height * 0.1f)) }
      compose.waitForIdle()
      // With keep false, the outside tap finishes the activity; with keep true, it stays open.
      assertEquals(!keep, popup!!.isFinishing)
    }
  }

  @Test fun swipingTheNotificationAwayTurnsTapToTranslateOff() {
    update { it.copy(tapToTranslateEnabled = true) }
    waitFor { notifications.getNotification(1001) != null }
    val dismissed = shadowOf(notifications.getNotification(1001).deleteIntent).savedIntent
    assertEquals(TapToTranslateDismissReceiver::class.java.name, dismissed.component!!.className)
    // Calls the receiver directly with the delete intent, as the system would when the
    // notification is swiped away.
    TapToTranslateDismissReceiver().onReceive(app, dismissed)
    // The receiver must both clear the setting and lead to the notification's removal.
    waitFor { !app.settingsManager.settings.value.tapToTranslateEnabled && notifications.getNotification(1001) == null }
  }

  /**
   * Worked cases: 0.53 gives 0.55 and 0.85 gives Expanded. 0.17 lies below the range and 0.9 above
   * it; both give null, as NaN does.
   */
  @Test fun popupSizeSnapsToSteps005Between020AndExpandedAt085() {
    val size = { position: Float -> ReadonlyPopupSize.Companion.fromSliderPosition(position) }
    assertEquals(ReadonlyPopupSize.Fraction(0.2f), size(0.2f))
    assertEquals(ReadonlyPopupSize.Fraction(0.55f), size(0.53f))
    assertEquals(ReadonlyPopupSize.Fraction(0.8f), size(0.8f))
    assertEquals(ReadonlyPopupSize.Expanded.INSTANCE, size(0.85f))
    for (off in listOf(0.17f, 0.9f, Float.NaN)) assertNull(size(off))
  }
}
