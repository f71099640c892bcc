/*
 * Exercises the dictionary panel through MainActivity's Compose nodes. The tests cover a lookup of
 * an output word, a followed See also link, Back and Close, a miss that only raises a toast, and
 * no lookup button for a language without a dictionary. close() ends each scenario so the next
 * test gets a fresh screen.
 */
package dev.zallalia.translator

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DictionaryTest {
  @get:Rule val compose = createEmptyComposeRule()
  private var scenario: ActivityScenario<MainActivity>? = null

  // German to English, with the English dictionary installed.
  @Before fun launch() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    installWordLists(context, "de-en")
    installDictionary(context, "en.dict")
    scenario = ActivityScenario.launch(MainActivity::class.java)
  }

  @After fun close() {
    scenario?.close()
  }

  /**
   * performScrollTo brings the node into view first, so buttons further down the panel can be
   * clicked.
   */
  private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

  private fun lookUp(word: String) {
    // Replacing the text, rather than adding to it, clears what an earlier lookup left in the
    // field, so each call looks up only the given word.
    compose.onNodeWithText("Word to look up").performTextReplacement(word)
    click("Look up in English")
  }

  @Test fun aWordOfTheOutputShowsItsEntryFollowsARedirectAndGoesBackUntilClosed() {
    compose.onNodeWithText("Text to translate").performTextInput("danke")
    // The translation arrives asynchronously; runCatching turns a failed assertion into false so
    // waitUntil keeps polling for up to 10 seconds.
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("thanks").assertExists() }.isSuccess }
    lookUp("thanks")
    compose.onNodeWithText("Used to express gratitude.").assertExists()
    click("See also: thank")
    compose.onNodeWithText("To express gratitude to someone.").assertExists()
    click("Back to thanks")
    compose.onNodeWithText("Used to express gratitude.").assertExists()
    click("Close dictionary")
    compose.onNodeWithText("Used to express gratitude.").assertDoesNotExist()
  }

  @Test fun anUnknownWordSaysNothingWasFoundAndLeavesThePanel() {
    lookUp("thanks")
    // This lookup follows a successful one, so the test can show that a miss keeps the earlier
    // entry open.
    lookUp("xyzzy")
    // The miss is reported only through a toast, which is read with Robolectric's ShadowToast.
    compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "No dictionary entry for xyzzy" }
    compose.onNodeWithText("Used to express gratitude.").assertExists()
  }

  @Test fun aLanguageWithoutADictionaryOffersNone() {
    compose.onNodeWithText("Look up in English").assertExists()
    compose.onNodeWithText("Look up in German").assertDoesNotExist()
  }
}
