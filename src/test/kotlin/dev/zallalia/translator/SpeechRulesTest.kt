/*
 * Checks the speech rules without any UI. TranslatorViewModel must raise its toasts for blank text
 * and a missing voice, systemTtsText must reduce SSML to plain text, and PcmAudioPlayer must stop
 * playback when audio focus is lost. Each test runs on Robolectric with the application as
 * context; the view model's uiEvents are collected into a list inside the view model's own scope.
 */
package dev.zallalia.translator

import android.media.AudioManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.ui.SpeechTarget
import dev.zallalia.translator.ui.TranslatorViewModel
import dev.zallalia.translator.ui.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.xml.sax.SAXException

@RunWith(RobolectricTestRunner::class)
class SpeechRulesTest {
  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()

  @Test fun emptyTextAndAMissingVoiceShowTheirToasts() {
    installWordLists(app, "en-de")
    val model = TranslatorViewModel(app, SavedStateHandle())
    val toasts = mutableListOf<UiEvent>()
    // Collection starts before toggleSpeech, so both events are recorded in order.
    model.viewModelScope.launch { model.uiEvents.collect { toasts += it } }
    // A string that is only a space counts as nothing to read.
    model.toggleSpeech(SpeechTarget.OUTPUT, " ")
    waitFor { toasts.size == 1 }
    // en-de is installed but no German voice pack, so the second toast names German.
    model.toggleSpeech(SpeechTarget.OUTPUT, "hallo")
    waitFor { toasts.size == 2 }
    assertEquals(listOf(UiEvent.ShowToast("Nothing to read aloud"), UiEvent.ShowToast("No voice installed for German")), toasts)
  }

  @Test fun ssmlIsReadAsItsTextAndExternalEntitiesAreRefused() {
    // Markup is stripped to its text, and the break ends up as a single space between the words.
    assertEquals("Hallo Welt", systemTtsText("<speak version=\"1.0\">Hallo<break time=\"1s\"/>Welt</speak>"))
    // Text without a speak root comes back unchanged, tags and all.
    assertEquals("<p>Hallo</p>", systemTtsText("<p>Hallo</p>"))
    val entity = "<!DOCTYPE speak [<!ENTITY e SYSTEM \"file:///etc/hostname\">]><speak>&e;</speak>"
    // A DOCTYPE declaring an external entity makes parsing throw a SAXException with exactly this
    // message.
    assertEquals("external entities are not allowed in SSML", assertThrows(SAXException::class.java) { systemTtsText(entity) }.message)
  }

  @Test fun losingAudioFocusStopsPlayback() {
    val audioManager = app.getSystemService(AudioManager::class.java)
    val reports = mutableListOf<Boolean>()
    // The callback records every playing-state report in order.
    val player = PcmAudioPlayer(audioManager) { reports += it }
    val playing = CoroutineScope(Dispatchers.Main).launch {
      // One 800-sample chunk at 16,000 Hz is 50 ms of audio. The flow then suspends forever, so
      // play can only end through the focus loss.
      player.play(flow { emit(TTSAudioChunk(ShortArray(800), 16_000)); awaitCancellation() }) {}
    }
    // true is reported once playback has started.
    waitFor { reports == listOf(true) }
    // Fires the listener of the last focus request with a permanent loss, as the system would.
    shadowOf(audioManager).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
    // play returns on the loss, so the job completes, and false follows true in the reports.
    waitFor { playing.isCompleted }
    assertEquals(listOf(true, false), reports)
  }
}
