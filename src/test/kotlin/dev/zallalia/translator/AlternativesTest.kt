/*
 * Robolectric tests of translation alternatives. Two tests install the en-de word lists, launch
 * MainActivity, type English and wait for the German output. They then select one output word and
 * either click an offered option or type an instruction, and check the replaced text. The third
 * test calls BrowserActivityCallback directly on a TranslatedText to check which selections
 * produce an AlternativesTarget. The UI tests keep their ActivityScenario in a field so that close
 * can shut it after each test.
 */
package dev.zallalia.translator

import androidx.compose.runtime.MutableState
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.text.TextRange
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.browser.BrowserActivityCallback
import dev.zallalia.translator.ui.components.AlternativesTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.translator_translate.WordAlternative
import uniffi.translator_translate.WordAlternatives

@RunWith(RobolectricTestRunner::class)
class AlternativesTest {
  /**
   * An empty rule launches no activity, so each UI test starts MainActivity itself.
   */
  @get:Rule val compose = createEmptyComposeRule()
  /**
   * This stays null in the callback-only test, which is why close uses a safe call.
   */
  private var scenario: ActivityScenario<MainActivity>? = null
  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()

  @After fun close() {
    scenario?.close()
  }

  /**
   * Polls for up to 10,000 ms until a node with this text exists. assertExists throws while the
   * node is absent, and runCatching turns that into false.
   */
  private fun waitForText(text: String) =
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess }

  /**
   * The opt-in is needed for performTextInputSelection.
   */
  @OptIn(ExperimentalTestApi::class)
  @Test fun selectingAWordOffersItsAlternativesAndOneReplacesIt() {
    installWordLists(app, "en-de")
    scenario = ActivityScenario.launch(MainActivity::class.java)
    compose.onNodeWithText("Text to translate").performTextInput("a big dog or the cat")
    waitForText("ein groß Hund oder die Katze")
    // "die" is 19..22 in UTF-16 units ("ß" is one unit, two UTF-8 bytes); the replacement shows it.
    compose.onNodeWithText("ein groß Hund oder die Katze").performTextInputSelection(TextRange(19, 22))
    compose.onNodeWithText("der").assertExists()
    // The options row scrolls sideways, so the screen is scrolled to the drawer's last row first.
    compose.onNodeWithText("Use this translation").performScrollTo()
    compose.onNodeWithText("das").performClick()
    // Only the 19..22 span changes, and the rest of the output stays as before.
    waitForText("ein groß Hund oder das Katze")
  }

  @Test fun aSelectionTouchingAnAlternativesEndOrNoOutputGivesNoTarget() {
    val alternative = WordAlternatives().apply {
      tgtBegin = 4
      tgtEnd = 7
      options = arrayListOf(WordAlternative("der", 0.5f))
    }
    val text = TranslatedText("ist die", null, "is the", listOf(alternative))
    // The output's selection callback (BrowserActivityCallback classId 2) sets the target.
    // A plain holder: a snapshot state written outside a composition would keep later compose tests from idling.
    val target = object : MutableState<AlternativesTarget?> {
      override var value: AlternativesTarget? = null
      override fun component1() = value
      override fun component2(): (AlternativesTarget?) -> Unit = { value = it }
    }
    // target is shared across calls, so the final null check only passes if the callback clears
    // the 4..7 target set just before it.
    fun targetFor(text: TranslatedText?, start: Int, end: Int) = target.also { BrowserActivityCallback(text, it)(start, end) }.value
    // The selection 0..4 ends where the alternative begins, so it touches the span without
    // overlapping it.
    assertNull(targetFor(text, 0, 4))
    // This is a collapsed selection at 7, the alternative's end.
    assertNull(targetFor(text, 7, 7))
    // The selection 3..5 overlaps 4..7 by one unit, and the target is the alternative's whole
    // span, not the selection.
    assertEquals(4 to 7, targetFor(text, 3, 5)?.let { it.begin to it.end })
    // With no translated text, even the exact span gives no target.
    assertNull(targetFor(null, 4, 7))
  }

  @OptIn(ExperimentalTestApi::class)
  @Test fun anInstructionForASelectedWordPreviewsASteeredTranslationThatBecomesTheOutput() {
    installWordLists(app, "en-de")
    scenario = ActivityScenario.launch(MainActivity::class.java)
    compose.onNodeWithText("Text to translate").performTextInput("you and the friend are in a house")
    waitForText("du und die Freund sind in ein Haus")
    // The whole word "die" (7..10) selected in the focused output; the instruction field then takes the focus.
    compose.onNodeWithText("du und die Freund sind in ein Haus").performClick().performTextInputSelection(TextRange(7, 10))
    // performScrollTo brings the field on screen before the click focuses it.
    compose.onNodeWithText("Instruction (use X for Y)").performScrollTo().performClick().performTextInput("use der for die")
    waitForText("du und der Freund sind in ein Haus")
    compose.onNodeWithText("Use this translation").performScrollTo().performClick()
    // Accepting the preview closes it, so its button is gone.
    compose.onNodeWithText("Use this translation").assertDoesNotExist()
    compose.onNodeWithText("du und der Freund sind in ein Haus").assertExists()
  }
}
