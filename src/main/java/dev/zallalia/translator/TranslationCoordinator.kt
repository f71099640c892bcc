package dev.zallalia.translator

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import uniffi.bindings.CatalogException
import uniffi.bindings.InternalException
import uniffi.bindings.OcrImage
import uniffi.bindings.transliterateWithPolicyRecord
import uniffi.translator_core.PositionedWord
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_core.ReadingOrder

/** Where the source language of an image comes from: detected by OCR, or fixed. */
sealed interface OverlaySource {
  data class Auto(val readingOrder: ReadingOrder?) : OverlaySource

  data class Fixed(val language: Language, val readingOrder: ReadingOrder?) : OverlaySource
}

/** An image translated in place, with what OCR found and the overlay plan it can be redrawn from. */
data class ImageTranslationResult(
  val correctedBitmap: Bitmap,
  val extractedText: String,
  val translatedText: String,
  val metadata: PreparedImageOverlay,
  val ocrImage: OcrImage?,
  val translatedWords: List<PositionedWord>,
)

/**
 * Runs translations, detection and speech on the current catalog, and tells whether a translation
 * or an OCR pass is running.
 */
class TranslationCoordinator(
  val speechService: SpeechService,
  private val languageStateManager: LanguageStateManager,
) {
  private val _isTranslating = MutableStateFlow(false)
  val isTranslating: StateFlow<Boolean> = _isTranslating.asStateFlow()

  private val _isOcrInProgress = MutableStateFlow(false)
  val isOcrInProgress: StateFlow<Boolean> = _isOcrInProgress.asStateFlow()

  val translationService = TranslationService()

  private val catalog: LanguageCatalog
    get() = languageStateManager.catalog.value!!

  suspend fun translateText(from: Language, to: Language, text: String): TranslationResult {
    _isTranslating.value = true
    try {
      return translationService.translateText(from, to, text)
    } finally {
      _isTranslating.value = false
    }
  }

  fun detectLanguageRobust(text: String, hint: Language?, availableLanguages: List<Language>): Language? =
    detectLanguageRobustBody(TAG, catalog::languageByCode, hint, text, availableLanguages)

  suspend fun translateImageWithOverlay(
    source: OverlaySource,
    to: Language,
    bitmap: Bitmap,
    onProgress: (Float) -> Unit,
    stageCallback: (dev.zallalia.translator.ui.components.DetectedRegions?) -> Unit,
  ): ImageTranslationResult? = TODO("image translation comes with the image job")

  suspend fun retranslateImageWithOverlay(
    ocrImage: OcrImage?,
    plan: PreparedImageOverlay,
    from: Language,
    to: Language,
  ): ImageTranslationResult? = TODO("image translation comes with the image job")

  /** The text calls into the catalog; each runs off the main thread. */
  inner class TranslationService {
    suspend fun translateText(from: Language, to: Language, text: String): TranslationResult =
      withContext(Dispatchers.Default) {
        try {
          val translated = catalog.handle.translateTextWithAlternatives(from.code, to.code, text)
          TranslationResult.Success(TranslatedText(translated.translatedText, null, text, translated.alternatives))
        } catch (e: CatalogException) {
          TranslationResult.Error(e.reason())
        } catch (e: InternalException) {
          TranslationResult.Error(e.message ?: e.toString())
        }
      }

    /** Latin letters for the text in the language's script; null when there is nothing to change. */
    fun transliterate(language: Language, text: String): String? =
      transliterateWithPolicyRecord(text, language.code, language.writingSystem, null, false)

    /** The source translated again with the instruction applied. */
    suspend fun steer(from: Language, to: Language, source: String, instruction: String): TranslationResult =
      withContext(Dispatchers.Default) {
        try {
          val steered = catalog.handle.steer(from.code, to.code, source, instruction)
          TranslationResult.Success(TranslatedText(steered.translatedText, null, source, steered.alternatives))
        } catch (e: CatalogException) {
          TranslationResult.Error(e.reason())
        } catch (e: InternalException) {
          TranslationResult.Error(e.message ?: e.toString())
        }
      }

    /** Loads the pair's models ahead of its first translation. */
    fun preloadModel(from: Language, to: Language) {
      catalog.handle.warmTranslationModels(from.code, to.code)
    }
  }

  private companion object {
    const val TAG = "TranslationCoordinator"

    // The reason the core gives, as the user reads it.
    fun CatalogException.reason(): String =
      when (this) {
        is CatalogException.MissingAsset -> reason
        is CatalogException.Other -> reason
        is CatalogException.Cancelled -> toString()
      }
  }
}
