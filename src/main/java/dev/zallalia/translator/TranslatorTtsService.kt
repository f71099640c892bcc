package dev.zallalia.translator

import android.media.AudioFormat
import android.speech.tts.SynthesisCallback
import android.speech.tts.SynthesisRequest
import android.speech.tts.TextToSpeech
import android.speech.tts.TextToSpeechService
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.runBlocking
import org.xml.sax.SAXException
import uniffi.bindings.CatalogException

/** The locales of the installed voices with the catalog they were read from; null to read them again. */
@Volatile
var cachedInstalledLocales: Pair<LanguageCatalog, List<Locale>>? = null

/** The locales of the languages with an installed voice, read again once the catalog changes. */
fun installedTtsLocales(app: TranslatorApplication): List<Locale> {
  val catalog = app.languageCatalog.value
  // The cache is matched by identity, so any new catalog object reads the voices again, even one
  // equal to the last.
  cachedInstalledLocales?.takeIf { it.first === catalog }?.let { return it.second }
  val locales =
    app.translationCoordinator.speechService.languagesWithVoices(catalog.languageList).map { Locale.forLanguageTag(it.code) }
  cachedInstalledLocales = catalog to locales
  return locales
}

/**
 * The app as the system's text-to-speech engine: it offers the languages of the installed voice
 * packs and reads plain text and SSML aloud through the same SpeechService as the app's speaker
 * buttons, in the voice chosen for the language.
 */
class TranslatorTtsService : TextToSpeechService() {
  private val app get() = application as TranslatorApplication

  @Volatile private var loaded: Locale? = null

  @Volatile private var stopped = false

  // The installed locale for a language code as the system gives it (ISO 639-2, or two letters).
  private fun localeFor(lang: String?): Locale? = installedTtsLocales(app).firstOrNull { it.isO3Language == lang || it.language == lang }

  override fun onIsLanguageAvailable(lang: String?, country: String?, variant: String?): Int =
    if (localeFor(lang) != null) TextToSpeech.LANG_AVAILABLE else TextToSpeech.LANG_NOT_SUPPORTED

  override fun onLoadLanguage(lang: String?, country: String?, variant: String?): Int {
    // A language with no installed voice leaves the loaded locale as it was and answers
    // LANG_NOT_SUPPORTED.
    localeFor(lang)?.let { loaded = it }
    return onIsLanguageAvailable(lang, country, variant)
  }

  /**
   * Without a loaded locale, the first installed one is reported; with no voice installed, the
   * language is an empty string.
   */
  override fun onGetLanguage(): Array<String> = arrayOf((loaded ?: installedTtsLocales(app).firstOrNull())?.isO3Language ?: "", "", "")

  override fun onStop() {
    stopped = true
  }

  // Runs on the engine's synthesis thread, which waits for the whole request.
  override fun onSynthesizeText(request: SynthesisRequest, callback: SynthesisCallback) {
    // Cleared for each request, so a stop from an earlier request does not cut this one short.
    stopped = false
    // An empty or unmatched request language falls back to the last loaded locale.
    val locale = localeFor(request.language?.takeIf { it.isNotEmpty() }) ?: loaded
    val language = locale?.let { app.languageCatalog.value.languageByCode(it.language) }
    val text =
      try {
        systemTtsText(request.charSequenceText.toString())
      } catch (e: SAXException) {
        null
      }
    // SSML that does not parse, or a locale with no catalog language, ends the request with
    // ERROR_INVALID_REQUEST before any audio.
    if (language == null || text == null) {
      callback.error(TextToSpeech.ERROR_INVALID_REQUEST)
      return
    }
    runBlocking {
      // The request's rate is in percent of normal speed.
      val speed = request.speechRate.takeIf { it > 0 }?.let { it / 100f }
      val result = app.translationCoordinator.speechService.synthesizeSpeech(text, language, speed = speed)
      if (result !is SpeechSynthesisResult.Success) return@runBlocking callback.error(TextToSpeech.ERROR_SYNTHESIS)
      try {
        // Null chunks are skipped, and the stop flag is checked at each chunk, so a stop ends the
        // audio at the next chunk.
        result.audioChunks.filterNotNull().takeWhile { !stopped }.collect { chunk ->
          if (!callback.hasStarted()) callback.start(chunk.sampleRate, AudioFormat.ENCODING_PCM_16BIT, 1)
          val bytes = chunk.pcmBytes()
          // The callback takes at most maxBufferSize bytes a call. Example: 10000 bytes with a
          // maximum of 4096 go as 4096, 4096 and 1808.
          for (offset in bytes.indices step callback.maxBufferSize) {
            callback.audioAvailable(bytes, offset, minOf(callback.maxBufferSize, bytes.size - offset))
          }
        }
        // A request stopped part way also ends with done().
        callback.done()
      } catch (e: CatalogException) {
        callback.error(TextToSpeech.ERROR_SYNTHESIS)
      }
    }
  }
}
