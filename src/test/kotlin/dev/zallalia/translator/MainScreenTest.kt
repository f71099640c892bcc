/*
 * Launches MainActivity with chosen word-list pairs and types into the text field to check three
 * results on the main screen. These are a plain translation, a detected language becoming the
 * source, and a Latin transliteration shown for Cyrillic input. Output is awaited rather than
 * asserted at once, since translation runs asynchronously.
 */
package dev.zallalia.translator

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
  @get:Rule val compose = createEmptyComposeRule()
  private var scenario: ActivityScenario<MainActivity>? = null

  // A scenario left open keeps its screen among the rule's roots in the next test.
  @After fun close() {
    scenario?.close()
  }

  private fun launch(vararg pairs: String) {
    installWordLists(ApplicationProvider.getApplicationContext(), *pairs)
    scenario = ActivityScenario.launch(MainActivity::class.java)
  }

  private fun waitForText(text: String) =
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess }

  @Test fun startShowsMainScreenAndTranslatesTypedText() {
    launch("en-de")
    compose.onNodeWithText("English").assertExists()
    compose.onNodeWithText("Text to translate").performTextInput("hello world")
    waitForText("hallo Welt")
  }

  @Test fun detectedLanguageBecomesTheSource() {
    // English to Spanish; German can only be a source.
    launch("en-es", "es-en", "de-en")
    compose.onNodeWithText("Detect language").performClick()
    compose.onNodeWithText("Text to translate").performTextInput("Guten Morgen")
    waitForText("Bueno mañana")
    compose.onNodeWithText("Detected: German").assertExists()
    // After detection, German shows as a language on screen as well as in the Detected label.
    compose.onNodeWithText("German").assertExists()
  }

  @Test fun cyrillicInputShowsItsTransliteration() {
    launch("ru-en")
    compose.onNodeWithText("Text to translate").performTextInput("привет мир")
    // The transliteration of the Cyrillic input shows along with the English translation.
    waitForText("privet mir")
    waitForText("hello world")
  }
}
