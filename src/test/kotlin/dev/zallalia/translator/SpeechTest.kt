package dev.zallalia.translator

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.tts.SynthesisCallback
import android.speech.tts.SynthesisRequest
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.zallalia.translator.ui.SpeechState
import dev.zallalia.translator.ui.SpeechTarget
import dev.zallalia.translator.ui.TranslatorViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack

// Reading aloud from the main screen, choosing voice and speed there and in the voice picker, and the
// system speech engine.
@RunWith(RobolectricTestRunner::class)
class SpeechTest {
  @get:Rule val compose = createEmptyComposeRule()
  private val app = ApplicationProvider.getApplicationContext<TranslatorApplication>()
  private var scenario: ActivityScenario<MainActivity>? = null
  /**
   * A fresh stream per test instance, filled only while listener is registered.
   */
  private val played = ByteArrayOutputStream()
  /**
   * Registered in launchWithGermanOutput. Removing it in close() stops later tests from writing
   * into this instance's stream.
   */
  private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> played.write(data) }

  @After fun close() {
    scenario?.close()
    ShadowAudioTrack.removeAudioDataListener(listener)
  }

  // German translated from English, with the German voice installed, and "hallo Welt" on screen.
  private fun launchWithGermanOutput(vararg voices: String, changeIndex: () -> Unit = {}): TranslatorViewModel {
    installWordLists(app, "en-de")
    // Runs after installWordLists, which copies a fresh index that would overwrite any edit. It
    // also runs before installVoicePacks, so the reload there reads the edited index.
    changeIndex()
    installVoicePacks(app, *voices)
    ShadowAudioTrack.addAudioDataListener(listener)
    scenario = ActivityScenario.launch(MainActivity::class.java)
    compose.onNodeWithText("Text to translate").performTextInput("hello world")
    // Translation happens asynchronously, so this polls for up to 10 seconds until the German text
    // is on screen.
    compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("hallo Welt").assertExists() }.isSuccess }
    lateinit var model: TranslatorViewModel
    // ViewModelProvider on the activity returns the instance the screen itself uses.
    scenario!!.onActivity { model = ViewModelProvider(it)[TranslatorViewModel::class.java] }
    return model
  }

  /**
   * Two nodes carry the "Read aloud" description; index 1 picks the second, which these tests take
   * as the output's speaker.
   */
  private fun speakOutput() = compose.onAllNodesWithContentDescription("Read aloud")[1].performClick()

  @Test fun theOutputsSpeakerPlaysItsSpeech() {
    val model = launchWithGermanOutput("de-espeak")
    val states = mutableListOf<SpeechState>()
    model.viewModelScope.launch { model.speech.collect { states += it } }
    speakOutput()
    // Four states: the initial Idle, Loading, Playing and Idle again.
    waitFor { states.size == 4 }
    val output = SpeechTarget.OUTPUT
    assertEquals(listOf(SpeechState.Idle.INSTANCE, SpeechState.Loading(output), SpeechState.Playing(output), SpeechState.Idle.INSTANCE), states)
    // More than 10,000 bytes shows that real PCM was written.
    assertTrue(played.size() > 10_000)
  }

  @Test fun aChosenVoiceAndSpeedAreSavedAndUsedByTheNextSpeak() {
    val model = launchWithGermanOutput("de-espeak", "de-espeak-f") { addGermanVoice("de-espeak-f", "German female", "de+f3") }
    // Opens the voice chooser by the current voice's name and picks the female voice. One tap on
    // the speed chip then moves 1.0× to 1.25×.
    compose.onNodeWithText("German (eSpeak NG)").performClick()
    compose.onNodeWithText("German female").performClick()
    compose.onNodeWithText("1.0×").performClick()
    val settings = app.settingsManager.settings.value
    // Keyed by language code; the value is the pack id and the voice name, joined by a slash.
    assertEquals("de-espeak-f/German female", settings.ttsVoiceOverrides["de"])
    // Speed is keyed by language code and voice name, so the same language's other voice keeps its
    // own speed.
    assertEquals(1.25f, settings.ttsPlaybackSpeedOverrides["de:German female"])
    speakOutput()
    // Waits until bytes were written and speech has gone back to Idle, meaning the whole utterance
    // played.
    waitFor { played.size() > 0 && model.speech.value == SpeechState.Idle.INSTANCE }
    // espeak-ng's samples vary a little from call to call, so their count tells the voice and speed.
    val handle = app.languageCatalog.value.handle
    val candidates = listOf("de-espeak-f" to 1.25f, "de-espeak-f" to 1f, "de-espeak" to 1.25f)
    // Played bytes are about samples × 2, since each 16-bit sample is two bytes. The candidate
    // whose fresh synthesis size lies closest to the played size wins.
    val nearest = candidates.minBy { (pack, speed) -> abs(handle.synthesizeSpeechPcm(pack, "hallo Welt", speed).pcmSamples.size * 2 - played.size()) }
    // The winner must be the first candidate: the chosen female voice at 1.25×.
    assertEquals(candidates.first(), nearest)
  }

  @Test fun theSystemEngineReadsARequestIntoItsCallback() {
    installWordLists(app, "en-de")
    installVoicePacks(app, "de-espeak")
    val engines = app.packageManager.queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), PackageManager.GET_META_DATA)
    // Exactly one TTS engine service must answer the engine intent, and it must be this one.
    assertEquals(TranslatorTtsService::class.java.name, engines.single().serviceInfo.name)
    val service = Robolectric.setupService(TranslatorTtsService::class.java)
    val request = SynthesisRequest("<speak>Hallo <break/> Welt</speak>", Bundle())
    // setLanguage is not public, so reflection sets the request's language to "deu", with empty
    // country and variant.
    SynthesisRequest::class.java.getDeclaredMethod("setLanguage", String::class.java, String::class.java, String::class.java)
      .apply { isAccessible = true }.invoke(request, "deu", "", "")
    val callback = RecordingCallback()
    // onSynthesizeText is protected, so it is called directly through reflection, outside the
    // TextToSpeech framework.
    TranslatorTtsService::class.java.getDeclaredMethod("onSynthesizeText", SynthesisRequest::class.java, SynthesisCallback::class.java)
      .apply { isAccessible = true }.invoke(service, request, callback)
    // start is called once at 22,050 Hz, then done, with no error call in between.
    assertEquals(listOf("start 22050", "done"), callback.calls)
    assertTrue(callback.audio.size() > 10_000)
  }

  @Test fun deletingTheChosenVoiceInThePickerChoosesTheOtherPack() {
    installWordLists(app, "en-de")
    addGermanVoice("de-espeak-f", "German female", "de+f3")
    installVoicePacks(app, "de-espeak", "de-espeak-f")
    app.settingsManager.updateSettings(AppSettings(ttsVoiceOverrides = mapOf("de" to "de-espeak-f/German female")))
    scenario = ActivityScenario.launch(MainActivity::class.java)
    // The language manager's German card: More, then Voices opens the picker.
    compose.onNodeWithText("Languages").performClick()
    // hasAnySibling ties the More button to the German card; performScrollTo brings it into view
    // before the click.
    compose.onNode(hasText("More") and hasAnySibling(hasText("German"))).performScrollTo().performClick()
    compose.onNode(hasText("Voices") and hasAnySibling(hasText("German"))).performScrollTo().performClick()
    // The picker lists German (eSpeak NG) and then the chosen German female; the second Delete is hers.
    compose.onAllNodes(hasText("Delete") and hasAnyAncestor(isDialog()))[1].performClick()
    val german = app.languageCatalog.value.languageByCode("de")!!
    // The delete finishes asynchronously; once it has, German has one installed voice left.
    waitFor { app.translationCoordinator.speechService.installedTtsVoices(german).size == 1 }
    // The override must move to the remaining pack rather than keep naming the deleted one.
    assertEquals("de-espeak/German (eSpeak NG)", app.settingsManager.settings.value.ttsVoiceOverrides["de"])
    assertEquals(listOf("de-espeak"), app.translationCoordinator.speechService.installedTtsVoices(german).map { it.packId })
    // The deleted pack's folder must be gone from disk.
    assertFalse(File(app.filesDir, "catalog/tts/de-espeak-f").exists())
  }

  // A second German voice in the index, a variant of espeak-ng's German.
  private fun addGermanVoice(id: String, name: String, voice: String) {
    // Edits, in place, the index copy the app reads; the catalog only sees the edit on its next
    // reload.
    val file = File(app.filesDir, "catalog/index_v7.json")
    val index = JSONObject(file.readText())
    val languages = index.getJSONArray("languages")
    val german = (0 until languages.length()).map { languages.getJSONObject(it) }.first { it.getString("code") == "de" }
    // The toString round trip copies the first German TTS entry, so setting id, displayName and
    // voice leaves the original entry unchanged.
    val pack = JSONObject(german.getJSONArray("tts").getJSONObject(0).toString()).put("id", id).put("displayName", name).put("voice", voice)
    // The copy's first file unpacks to tts/<id>, and its marker sits at tts/<id>/installed with
    // version 1. That is the file installVoicePacks writes.
    pack.getJSONArray("files").getJSONObject(0).put("extractTo", "tts/$id").put("marker", JSONObject().put("path", "tts/$id/installed").put("version", 1))
    german.getJSONArray("tts").put(pack)
    file.writeText(index.toString())
  }

  private class RecordingCallback : SynthesisCallback {
    val calls = mutableListOf<String>()
    val audio = ByteArrayOutputStream()

    override fun getMaxBufferSize() = 4096

    /**
     * Records the sample rate so a test can check the value the engine announced.
     */
    override fun start(sampleRateInHz: Int, audioFormat: Int, channelCount: Int): Int = TextToSpeech.SUCCESS.also { calls += "start $sampleRateInHz" }

    override fun audioAvailable(buffer: ByteArray, offset: Int, length: Int): Int = TextToSpeech.SUCCESS.also { audio.write(buffer, offset, length) }

    override fun done(): Int = TextToSpeech.SUCCESS.also { calls += "done" }

    override fun error() { calls += "error" }

    override fun error(errorCode: Int) { calls += "error $errorCode" }

    /**
     * True once any call has been recorded, including an error.
     */
    override fun hasStarted() = calls.isNotEmpty()

    /**
     * True only after done has been called.
     */
    override fun hasFinished() = "done" in calls
  }
}
