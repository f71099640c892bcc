package dev.zallalia.translator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech

/** Answers the system's voice-data check: the languages of the installed voices are there to use. */
class TtsCheckVoiceDataActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val available = installedTtsLocales(application as TranslatorApplication).map { it.isO3Language }
    // The check always passes. The installed voices' ISO 639-2 codes are listed as available, and
    // none as unavailable.
    setResult(
      TextToSpeech.Engine.CHECK_VOICE_DATA_PASS,
      Intent()
        .putStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, ArrayList(available))
        .putStringArrayListExtra(TextToSpeech.Engine.EXTRA_UNAVAILABLE_VOICES, ArrayList()),
    )
    finish()
  }
}
