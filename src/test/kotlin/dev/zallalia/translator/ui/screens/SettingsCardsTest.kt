/*
 * Renders the settings cards with an AppSettings held in Compose state, so each save both records
 * its value and recomposes the cards, then drives them through semantics actions. The port test
 * checks which texts produce a save and that an external change rewrites the field. The slider
 * test checks where set values land.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import dev.zallalia.translator.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The rules the settings cards rest on: when the port text is saved, and the sliders' steps.
@RunWith(RobolectricTestRunner::class)
class SettingsCardsTest {
  @get:Rule val rule = createComposeRule()

  @Test fun portTextIsSavedOnlyAsAPortOtherThanTheStoredOne() {
    val saved = mutableListOf<Int>()
    var settings by mutableStateOf(AppSettings())
    rule.setContent { HttpServerCard(settings) { saved += it.httpServerPort; settings = it } }
    val field = rule.onNode(hasSetTextAction())
    // Empty, 0, past 65535 and the stored port itself are not saved.
    for (text in listOf("", "0", "99999", "8080")) field.performTextReplacement(text)
    rule.waitForIdle()
    assertEquals(emptyList<Int>(), saved)
    // Only digits are kept, at most five of them.
    field.performTextReplacement("8a0x81")
    rule.onNodeWithText("8081").assertExists()
    // Only the first five digits, 44300, are kept, and that port is saved.
    field.performTextReplacement("44300123")
    rule.waitForIdle()
    // Saves arrive in order, one per accepted text and none for the rejected ones.
    assertEquals(listOf(8081, 44300), saved)
    // A port stored from elsewhere replaces the field's text.
    settings = settings.copy(httpServerPort = 7000)
    rule.onNodeWithText("7000").assertExists()
  }

  @Test fun slidersSnapToTheirSteps() {
    var settings by mutableStateOf(AppSettings())
    rule.setContent {
      PopupCard(settings) { settings = it }
      OcrCard(settings) { settings = it }
    }
    // The first slider belongs to PopupCard and the next two to OcrCard, in composition order.
    val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
    // 0.53 lands on 0.55, 83 on 85 and 1640 on 1600, as the assertions below check.
    sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(0.53f) }
    sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(83f) }
    sliders[2].performSemanticsAction(SemanticsActions.SetProgress) { it(1640f) }
    rule.waitForIdle()
    assertEquals(0.55f, settings.readonlyModalCompactHeightFactor)
    assertEquals(85, settings.minConfidence)
    assertEquals(1600, settings.maxImageSize)
  }
}
