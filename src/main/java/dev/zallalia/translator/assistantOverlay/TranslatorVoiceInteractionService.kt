package dev.zallalia.translator.assistantOverlay

import android.content.Intent
import android.os.Bundle
import android.service.voice.VoiceInteractionService
import android.service.voice.VoiceInteractionSession
import android.service.voice.VoiceInteractionSessionService
import android.speech.RecognitionService
import android.speech.SpeechRecognizer

/**
 * The app as the device's assistant (res/xml/voice_interaction_service.xml): once it is chosen,
 * the system keeps it bound, and the assist gesture asks TranslatorVoiceInteractionSessionService
 * for a session.
 */
class TranslatorVoiceInteractionService : VoiceInteractionService()

/** Creates the assistant overlay for each assist gesture. */
class TranslatorVoiceInteractionSessionService : VoiceInteractionSessionService() {
  /**
   * Each assist gesture gets a new session with its own state.
   */
  override fun onNewSession(args: Bundle?): VoiceInteractionSession = TranslatorVoiceInteractionSession(this)
}

/**
 * The recognition service that an assistant must name. The app recognizes no speech: a request
 * ends with ERROR_CLIENT.
 */
class TranslatorRecognitionService : RecognitionService() {
  /**
   * Every request fails at once with ERROR_CLIENT, so cancel and stop have nothing to end.
   */
  override fun onStartListening(recognizerIntent: Intent?, listener: Callback) = listener.error(SpeechRecognizer.ERROR_CLIENT)

  override fun onCancel(listener: Callback?) = Unit

  override fun onStopListening(listener: Callback?) = Unit
}
