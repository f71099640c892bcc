package dev.zallalia.translator

import kotlinx.coroutines.flow.Flow

/** A piece of synthesized speech: 16-bit mono PCM samples at the given rate. */
class TTSAudioChunk(
  val samples: ShortArray,
  val sampleRate: Int,
)

sealed interface SpeechSynthesisResult {
  data class Success(val audioChunks: Flow<TTSAudioChunk?>) : SpeechSynthesisResult

  data class Error(val reason: SpeechError) : SpeechSynthesisResult
}

sealed interface SpeechError {
  data object NothingToSpeak : SpeechError

  data class NoVoiceInstalled(val language: Language) : SpeechError

  data class SynthesisFailed(val language: Language) : SpeechError

  data class SynthesisError(val language: Language, val reason: String) : SpeechError
}

/**
 * Speech for the installed voice packs. kind 1 synthesizes; kind 0 is the recognizer side.
 */
class SpeechService(
  private val settingsManager: SettingsManager,
  private val filePathManager: FilePathManager,
  private val kind: Int,
) {
  fun installedTtsVoices(language: Language): List<String> = TODO("speech comes with the speech job")

  suspend fun synthesizeSpeech(text: String, language: Language): SpeechSynthesisResult =
    TODO("speech comes with the speech job")
}
