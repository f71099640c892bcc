package dev.zallalia.translator

import android.graphics.Bitmap
import android.util.Log
import com.sun.jna.Memory
import dev.zallalia.translator.ui.components.DetectedRegions
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import uniffi.bindings.CatalogException
import uniffi.bindings.InternalException
import uniffi.bindings.OcrImage
import uniffi.bindings.transliterateWithPolicyRecord
import uniffi.translator_core.LanguageCode
import uniffi.translator_core.OcrSourceSelection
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
 * or an OCR pass is running. Each OCR pass follows the OCR settings current at its start.
 */
class TranslationCoordinator(
  val speechService: SpeechService,
  private val languageStateManager: LanguageStateManager,
  private val settingsManager: SettingsManager,
) {
  private val _isTranslating = MutableStateFlow(false)
  val isTranslating: StateFlow<Boolean> = _isTranslating.asStateFlow()

  private val _isOcrInProgress = MutableStateFlow(false)
  val isOcrInProgress: StateFlow<Boolean> = _isOcrInProgress.asStateFlow()

  val translationService = TranslationService()

  /**
   * The catalog is read at each use, so every call works on the catalog that is current at that
   * moment.
   */
  private val catalog: LanguageCatalog
    get() = languageStateManager.catalog.value!!

  suspend fun translateText(from: Language, to: Language, text: String): TranslationResult {
    // The finally block resets isTranslating even when the translation throws or is cancelled.
    _isTranslating.value = true
    try {
      return translationService.translateText(from, to, text)
    } finally {
      _isTranslating.value = false
    }
  }

  fun detectLanguageRobust(text: String, hint: Language?, availableLanguages: List<Language>): Language? =
    detectLanguageRobustBody(TAG, catalog::languageByCode, hint, text, availableLanguages)

  /**
   * Reads the image's text and paints its translation over a copy of it. The text lines found by
   * layout analysis go to stageCallback first (the scan animation), then OCR reads every line and
   * translates it, and the lines are painted over their boxes. An image whose longer side is past
   * AppSettings.maxImageSize is scaled down to it first. Null when no OCR pack is installed
   * for the source (after onOcrUnavailable), or when reading or translating fails.
   */
  suspend fun translateImageWithOverlay(
    source: OverlaySource,
    targetLanguage: Language,
    imageBitmap: Bitmap,
    onProgress: (Float) -> Unit,
    stageCallback: (DetectedRegions?) -> Unit = {},
    onOcrUnavailable: () -> Unit = {},
  ): ImageTranslationResult? {
    val state = languageStateManager.languageState.value
    val (selection, readingOrder) = when (source) {
      is OverlaySource.Auto -> OcrSourceSelection.Auto to source.readingOrder
      is OverlaySource.Fixed -> OcrSourceSelection.Specific(LanguageCode(source.language.code)) to source.readingOrder
    }
    // With a fixed source, only that language's OCR pack counts. With Auto, any language's pack
    // will do.
    val candidates = if (source is OverlaySource.Fixed) listOf(source.language) else state.allLanguages()
    // This is checked before isOcrInProgress is set, so a missing pack never shows OCR as running.
    if (candidates.none { state.availabilityFor(it)?.ocrFiles == true }) {
      onOcrUnavailable()
      return null
    }
    _isOcrInProgress.value = true
    try {
      return withContext(Dispatchers.Default) {
        Log.d("OCR", "running OCR for $source")
        val settings = settingsManager.settings.value
        // For example, a 4000×3000 image with maxImageSize 2000 gives a scale of 0.5 and a size of
        // 2000×1500. Smaller images keep a scale of 1.
        val scale = minOf(1f, settings.maxImageSize.toFloat() / maxOf(imageBitmap.width, imageBitmap.height))
        // The size is at least 1 pixel, so a very thin image does not round to zero.
        val width = maxOf(1, (imageBitmap.width * scale).roundToInt())
        val height = maxOf(1, (imageBitmap.height * scale).roundToInt())
        val rgba = (if (scale < 1f) Bitmap.createScaledBitmap(imageBitmap, width, height, true) else imageBitmap).rgbaBytes()
        val image = Memory(rgba.size.toLong()).use {
          it.write(0, rgba, 0, rgba.size)
          OcrImage.fromPixels(it, width, height)
        }
        // Regions are in the scaled image's pixels, so they go with width and height, not the
        // bitmap's size.
        stageCallback(DetectedRegions(width, height, image.detect()))
        // Progress reads 0.3 after layout analysis and 0.9 after OCR; painting is the last step.
        onProgress(0.3f)
        // The options are a JSON string for the core, with minConfidence as a JSON number.
        val plan = image.ocr(selection, targetLanguage.code, readingOrder, """{"minConfidence": ${settings.minConfidence}}""").overlay
        onProgress(0.9f)
        paint(image, plan)
      }
    } catch (e: CatalogException) {
      Log.w(TAG, "image translation failed: ${e.reason()}")
      return null
    } catch (e: InternalException) {
      Log.w(TAG, "image translation failed", e)
      return null
    } finally {
      _isOcrInProgress.value = false
    }
  }

  /** Translates the lines of an earlier OCR run again and paints them over the same image. */
  suspend fun retranslateImageWithOverlay(
    ocrImage: OcrImage?,
    plan: PreparedImageOverlay,
    from: Language,
    to: Language,
  ): ImageTranslationResult? {
    // Without the image from the earlier run there is nothing to paint over.
    val image = ocrImage ?: return null
    // Only translation runs again, so isTranslating is set rather than isOcrInProgress.
    _isTranslating.value = true
    try {
      return withContext(Dispatchers.Default) {
        paint(image, catalog.handle.retranslateImagePlan(plan, from.code, to.code))
      }
    } catch (e: CatalogException) {
      Log.w(TAG, "image translation failed: ${e.reason()}")
      return null
    } catch (e: InternalException) {
      Log.w(TAG, "image translation failed", e)
      return null
    } finally {
      _isTranslating.value = false
    }
  }

  // Paints the plan's lines over a copy of the image, with the background mode and word by word
  // display current now.
  private fun paint(image: OcrImage, plan: PreparedImageOverlay): ImageTranslationResult {
    // Four bytes a pixel: for example, 1000×800 gives 3,200,000 bytes. The product is a Long, so a
    // large image does not overflow Int.
    val size = plan.width.toLong() * plan.height * 4
    val settings = settingsManager.settings.value
    // backgroundMode goes in as a quoted name. The display settings are read at paint time, so a
    // repaint follows later changes.
    val options = """{"backgroundMode": "${settings.backgroundMode}", "wordByWord": ${settings.displayOcrWordByWord}}"""
    return Memory(size).use { out ->
      val words = image.renderInto(plan, out, options)
      val bitmap = rgbaBitmap(out.getByteArray(0, size.toInt()), plan.width, plan.height)
      ImageTranslationResult(bitmap, plan.extractedText, plan.translatedText, plan, image, words)
    }
  }

  /** The text calls into the catalog; each runs off the main thread. */
  inner class TranslationService {
    suspend fun translateText(from: Language, to: Language, text: String): TranslationResult =
      withContext(Dispatchers.Default) {
        try {
          val translated = catalog.handle.translateTextWithAlternatives(from.code, to.code, text)
          // transliterated is left null here; transliteration is a separate call.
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
      // This is not a suspend function, so the model load blocks the caller's thread, unlike the
      // calls above.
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
