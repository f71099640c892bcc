/*
 * Drives TranslatorViewModel under Robolectric with chosen word lists installed, sending
 * TranslatorMessage values through handleMessage and reading the session's state afterwards.
 * Translation and detection finish asynchronously, so each test polls with waitFor before it
 * asserts.
 */
package dev.zallalia.translator.ui

import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.MainSelection
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.TranslatorMessage
import dev.zallalia.translator.installWordLists
import dev.zallalia.translator.waitFor
import java.io.File
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslatorViewModelTest {
  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()

  private fun model(vararg pairs: String): TranslatorViewModel {
    // The lists are installed before the view model is built, so it starts from them.
    installWordLists(app, *pairs)
    return TranslatorViewModel(app, SavedStateHandle())
  }

  /**
   * Casts the selection to Ready and returns its source and active target codes; any other
   * selection makes the cast throw.
   */
  private fun TranslatorViewModel.pair() = (session.selection.value as MainSelection.Ready).let { it.source.code to it.targets.active.code }

  @Test fun detectionIsKeptWhileTheTextDoesNotShrink() {
    val model = model("en-de", "de-en")
    model.handleMessage(TranslatorMessage.SetInput("Guten Morgen"))
    waitFor { model.session.currentDetectedLanguage.value?.code == "de" }
    // Nothing detected in a longer text keeps the detection; a shorter one clears it.
    model.handleMessage(TranslatorMessage.SetInput("xyzzy qwerty plugh"))
    // Waiting for output makes sure the longer text was handled before the detection is checked.
    waitFor { model.session.output.value != null }
    assertEquals("de", model.session.currentDetectedLanguage.value?.code)
    model.handleMessage(TranslatorMessage.SetInput("xyz"))
    waitFor { model.session.currentDetectedLanguage.value == null }
  }

  @Test fun swapNeedsThePairTheOtherWayRound() {
    val oneWay = model("en-de")
    oneWay.handleMessage(TranslatorMessage.SwapLanguages)
    assertEquals("en" to "de", oneWay.pair())
    installWordLists(app, "de-en", fresh = false)
    // The catalog is reloaded so the added de-en list is seen before the second swap.
    app.catalogRepository.reload()
    oneWay.handleMessage(TranslatorMessage.SwapLanguages)
    assertEquals("de" to "en", oneWay.pair())
  }

  @Test fun anEngineErrorShowsTheTranslationErrorToast() {
    val model = model("en-de")
    // The en-de list is removed and the catalog reloaded, so the pair that is still selected fails
    // when translated.
    File(app.filesDir, "catalog/translation/en-de.tsv").delete()
    app.catalogRepository.reload()
    val events = mutableListOf<UiEvent>()
    // Collection starts before the input is sent, so the toast emitted by the failed translation
    // is captured.
    model.viewModelScope.launch { model.uiEvents.collect { events += it } }
    model.handleMessage(TranslatorMessage.SetInput("hello"))
    waitFor { events.isNotEmpty() }
    // single() also fails if more than one event arrived.
    assertEquals(UiEvent.ShowToast("Translation failed: word list en-de is not installed"), events.single())
    assertNull(model.session.output.value)
  }
}
