package dev.zallalia.translator

import dev.zallalia.translator.ui.screens.ttsPlaybackSpeedOverrideKey
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import uniffi.bindings.CatalogException
import uniffi.bindings.CatalogHandle
import uniffi.translator_core.InstalledTtsPack
import uniffi.translator_core.PcmAudio
import uniffi.translator_core.UrlsAndHashtags

/** A piece of synthesized speech: 16-bit mono PCM samples at the given rate. */
class TTSAudioChunk(
  val samples: ShortArray,
  val sampleRate: Int,
) {
  /** The samples as AudioTrack and the system's speech callback take them: little-endian bytes. */
  fun pcmBytes(): ByteArray =
    ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { asShortBuffer().put(samples) }.array()
}

/**
 * An Error is decided before any audio is made; Success carries chunks that are still being
 * synthesized.
 */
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
 * Each call opens the catalog in the base dir, so packs installed or deleted since are seen at once.
 */
class SpeechService(
  private val settingsManager: SettingsManager,
  private val filePathManager: FilePathManager,
  private val kind: Int,
) {
  /**
   * The handle is closed when block returns, so a flow built inside must open its own handle.
   */
  private inline fun <T> withCatalog(block: (CatalogHandle) -> T): T =
    CatalogHandle.open(filePathManager.baseDir.path, emptyList(), null).use(block)

  /** The language's installed voice packs, each with its voices. */
  fun installedTtsVoices(language: Language): List<InstalledTtsPack> = withCatalog { it.installedTtsVoices(language.code) }

  /** Of the languages, those with an installed voice. */
  fun languagesWithVoices(languages: List<Language>): List<Language> =
    withCatalog { handle -> languages.filter { handle.hasTtsVoices(it.code) } }

  /**
   * Speech for the text in the language's chosen voice (AppSettings.ttsVoiceOverrides, else its
   * first installed one) at that voice's speed, or in the given pack and at the given speed. The
   * first sentence is synthesized before this returns, so a failing voice is reported here; the
   * others follow as the chunks are collected.
   */
  suspend fun synthesizeSpeech(
    text: String,
    language: Language,
    packId: String? = null,
    speed: Float? = null,
  ): SpeechSynthesisResult =
    withContext(Dispatchers.Default) {
      // Settings are read once, so a change made during synthesis does not affect this call.
      val settings = settingsManager.settings.value
      if (text.isBlank()) return@withContext SpeechSynthesisResult.Error(SpeechError.NothingToSpeak)
      withCatalog { handle ->
        val packs = handle.installedTtsVoices(language.code)
        if (packs.isEmpty()) return@withCatalog SpeechSynthesisResult.Error(SpeechError.NoVoiceInstalled(language))
        val chosen = parseVoiceOverride(settings.ttsVoiceOverrides[language.code])
        // An explicit packId wins over the saved choice. A pack that is no longer installed falls
        // back to the first one.
        val pack = packs.firstOrNull { it.packId == (packId ?: chosen?.packId) } ?: packs.first()
        // A saved voice name missing from the pack gives the pack's first voice.
        val voiceName = pack.voices.firstOrNull { it.name == chosen?.voiceName }?.name ?: pack.voices.first().name
        // The speed is taken in this order: the speed argument, then this voice's own speed, then
        // the general speed.
        val rate =
          speed ?: settings.ttsPlaybackSpeedOverrides[ttsPlaybackSpeedOverrideKey(language, voiceName)] ?: settings.ttsPlaybackSpeed
        val urls = if (settings.ttsReadUrlsAndHashtags) UrlsAndHashtags.READ else UrlsAndHashtags.SKIP
        val chunks = handle.planSpeechChunks(text, urls).map { it.content }
        // Text that is not blank can still plan no chunks, and that also counts as nothing to
        // speak.
        if (chunks.isEmpty()) return@withCatalog SpeechSynthesisResult.Error(SpeechError.NothingToSpeak)
        val first =
          try {
            handle.synthesizeSpeechPcm(pack.packId, chunks.first(), rate).chunk()
          } catch (e: CatalogException) {
            return@withCatalog SpeechSynthesisResult.Error(SpeechError.SynthesisError(language, e.reason()))
          }
        // Empty samples with no exception count as a failed voice, not as a core error.
        if (first.samples.isEmpty()) return@withCatalog SpeechSynthesisResult.Error(SpeechError.SynthesisFailed(language))
        SpeechSynthesisResult.Success(
          flow {
            emit(first)
            // The rest of the chunks are synthesized on a fresh handle, because the first handle
            // is closed before the flow is collected. Failures here reach the collector, not this
            // result.
            withCatalog { later -> chunks.drop(1).forEach { emit(later.synthesizeSpeechPcm(pack.packId, it, rate).chunk()) } }
          }.flowOn(Dispatchers.Default),
        )
      }
    }

  private fun PcmAudio.chunk() = TTSAudioChunk(pcmSamples.toShortArray(), sampleRate)

  // The reason the core gives, as the user reads it.
  private fun CatalogException.reason(): String =
    (this as? CatalogException.MissingAsset)?.reason ?: (this as? CatalogException.Other)?.reason ?: toString()
}
