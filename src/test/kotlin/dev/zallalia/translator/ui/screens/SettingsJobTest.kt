package dev.zallalia.translator.ui.screens

import android.os.Looper
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChild
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.MainActivity
import dev.zallalia.translator.SettingsManager
import dev.zallalia.translator.TranslatorApplication
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The settings job through the app: main screen, Settings, a changed port and switch, kept in the store.
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
  @get:Rule val rule = createEmptyComposeRule()

  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()

  // German and English installed, so the app opens on the main screen.
  private fun launch(): ActivityScenario<MainActivity> {
    val dir = app.filePathManager.baseDir
    // copyTo refuses an existing target, so launch() may run only once per test.
    File("stubs/catalog/index_v7.json").copyTo(File(dir, "index_v7.json"))
    // copyTo creates the missing translation/ directory.
    for (pair in listOf("en-de", "de-en")) File("stubs/catalog/$pair.tsv").copyTo(File(dir, "translation/$pair.tsv"))
    // The catalog is read again before the activity starts, so the installed pairs are seen on the
    // first screen.
    app.catalogRepository.reload()
    return ActivityScenario.launch(MainActivity::class.java)
  }

  @Test fun portAndSwitchChangedInSettingsAreReadBackByANewManager() {
    launch().use {
      rule.onNodeWithText("Settings").performClick()
      rule.onNodeWithText("8080").performTextReplacement("9090")
      // The switch is found through the label beside it. performScrollTo brings it on screen
      // first.
      rule.onNode(isToggleable() and hasAnySibling(hasText("Read URLs and hashtags aloud"))).performScrollTo().performClick()
      // A new manager on each call reads the store itself, not the screen's own copy of the
      // settings.
      val stored = { SettingsManager(app.dataStore, CoroutineScope(Dispatchers.Unconfined)).settings.value }
      // DataStore runs each edit's transform on the caller's (main) thread, so the loop lets it run.
      rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); stored().ttsReadUrlsAndHashtags }
      // The port was edited before the switch, and DataStore applies edits in order, so once the
      // switch is stored the port is too.
      assertEquals(9090, stored().httpServerPort)
      // Back on the main screen and in again, the settings show the kept port.
      rule.onNodeWithText("Back").performClick()
      rule.onNodeWithText("Settings").performClick()
      rule.onNodeWithText("9090").assertExists()
    }
  }

  // The colour the screen's Surface paints (its background modifier's inspector values, kept while the
  // debug inspector info is on).
  private fun surfaceColor(): Any? =
    rule.onRoot().onChild().fetchSemanticsNode().layoutInfo.getModifierInfo()
      .firstNotNullOf { info -> (info.modifier as? InspectableValue)?.takeIf { it.nameFallback == "background" } }
      .inspectableElements.first { it.name == "color" }.value

  @Test fun theHighContrastSwitchChangesTheScreensColoursAtOnce() {
    // Must be set before launch, since only modifiers created while it is on keep their inspector
    // values. The flag is global, hence the reset in finally.
    isDebugInspectorInfoEnabled = true
    try {
      launch().use {
        rule.onNodeWithText("Settings").performClick()
        val before = surfaceColor()
        // The behaviour card's switches stand in one column; High contrast is the ninth.
        rule.onAllNodes(isToggleable() and hasAnySibling(hasText("High contrast")))[8].performScrollTo().performClick()
        assertNotEquals(before, surfaceColor())
      }
    } finally {
      isDebugInspectorInfoEnabled = false
    }
  }
}
