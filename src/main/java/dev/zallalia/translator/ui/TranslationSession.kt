package dev.zallalia.translator.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageStateManager
import dev.zallalia.translator.MainSelection
import dev.zallalia.translator.OverlaySource
import dev.zallalia.translator.R
import dev.zallalia.translator.SettingsManager
import dev.zallalia.translator.TranslatedText
import dev.zallalia.translator.TranslationCoordinator
import dev.zallalia.translator.TranslationResult
import dev.zallalia.translator.ui.components.DetectedRegions
import dev.zallalia.translator.ui.components.wordSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uniffi.bindings.OcrImage
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_core.ReadingOrder
import uniffi.translator_core.Script

/**
 * Holds the main screen's input, language selection and translation output, and
 * runs text and image translations for them.
 */
class TranslationSession(
  private val scope: CoroutineScope,
  private val appContext: Context,
  private val translationCoordinator: TranslationCoordinator,
  private val settingsManager: SettingsManager,
  private val languageStateManager: LanguageStateManager,
  private val languageMetadataManager: LanguageMetadataManager,
  private val uiEvents: UiEventBus,
  initialText: String,
) {
  private val _selection = MutableStateFlow<MainSelection>(selectionRules().initial())
  val selection: StateFlow<MainSelection> = _selection.asStateFlow()

  // Whether the source language follows detection.
  private val _isAutoSource = MutableStateFlow(false)
  val isAutoSource: StateFlow<Boolean> = _isAutoSource.asStateFlow()

  private val _input = MutableStateFlow<MainInput>(MainInput.Text(initialText))
  val input: StateFlow<MainInput> = _input.asStateFlow()

  // Latest translation of the current input.
  private val _output = MutableStateFlow<TranslatedText?>(null)
  val output: StateFlow<TranslatedText?> = _output.asStateFlow()

  private val detection = MutableStateFlow<LanguageDetection?>(null)
  /**
   * Eager sharing keeps the value current even with no collectors.
   */
  val currentDetectedLanguage: StateFlow<Language?> =
    detection.map { it?.language }.stateIn(scope, SharingStarted.Eagerly, null)

  private val _ocrReadingOrder = MutableStateFlow<ReadingOrder?>(null)
  val ocrReadingOrder: StateFlow<ReadingOrder?> = _ocrReadingOrder.asStateFlow()

  val activeImageRun = MutableStateFlow<ImageRun?>(null)

  val isImageProcessing: StateFlow<Boolean> =
    activeImageRun.map { it != null }.stateIn(scope, SharingStarted.Eagerly, false)

  val detectedRegions: StateFlow<DetectedRegions?> = activeImageRun
    .flatMapLatest { it?.detectedRegions ?: flowOf(null) }
    .stateIn(scope, SharingStarted.Eagerly, null)

  private var translationJob: Job? = null
  private var ocrCache: OcrCacheEntry? = null

  /**
   * distinctUntilChanged skips repeated identical inputs. transformLatest cancels a
   * transliteration that is still running when new input arrives.
   */
  val inputTransliterated: StateFlow<TransliteratedText?> = combine(
    _input,
    _selection,
    settingsManager.settings,
  ) { input, selection, settings -> transliterationInput(input, selection, settings) }
    .distinctUntilChanged()
    .transformLatest { emit(transliterate(it)) }
    .stateIn(scope, SharingStarted.Eagerly, null)

  init {
    // Retranslate text input as it changes, cancelling the run in flight.
    scope.launch {
      // A StateFlow replays its current value to a new collector. Dropping it keeps this loop to
      // later edits, since the initial text is translated separately below.
      _input.drop(1).collect { value ->
        val current = _selection.value
        if (value is MainInput.Text && current is MainSelection.Ready) {
          replaceJob { translate(withDetectedSource(current)) }
        }
      }
    }
    // Translate preloaded text right away.
    if (initialText.isNotBlank()) {
      scope.launch {
        // With no Ready pair at launch, the initial text is not translated.
        val ready = _selection.value as? MainSelection.Ready ?: return@launch
        translateInitialText(initialText, ready)
      }
    }
    // Re-derive the selection once the available languages change.
    scope.launch {
      // Dropping the replayed state skips a pointless re-derive. A selection that is already Ready
      // is never overwritten by a language state change.
      languageStateManager.languageState.drop(1).collect { state ->
        if (_selection.value !is MainSelection.Ready) {
          _selection.value = selectionRules(state).initial()
        }
      }
    }
  }

  private fun transliterationInput(
    input: MainInput,
    selection: MainSelection,
    settings: AppSettings,
  ): TransliterationRequest? = when {
    !settings.showTransliterationOnInput -> null
    input !is MainInput.Text -> null
    selection !is MainSelection.Ready -> null
    input.text.isBlank() -> null
    else -> TransliterationRequest(input.text, selection.source, settings.addSpacesForJapaneseTransliteration)
  }

  /**
   * A null request returns null without switching dispatchers; otherwise transliteration runs on
   * Dispatchers.Default.
   */
  private suspend fun transliterate(request: TransliterationRequest?): String? = request?.let {
    withContext(Dispatchers.Default) {
      translationCoordinator.translationService.transliterate(it.from, it.text)
    }
  }

  // Typed text replaces the input; the input collector above translates it.
  fun setText(text: String) {
    _input.value = MainInput.Text(text)
  }

  // An image replaces the input and is read and translated under the current pair.
  fun setImage(bitmap: Bitmap) {
    resetInput(MainInput.Image(bitmap, null, "", null))
    val ready = _selection.value as? MainSelection.Ready ?: return
    replaceJob { translate(ready) }
  }

  fun setAutoSource(enabled: Boolean) {
    _isAutoSource.value = enabled
  }

  private fun selectionRules(
    state: LanguageAvailabilityState = languageStateManager.languageState.value,
  ) = MainSelectionRules(
    state,
    settingsManager.settings.value,
    languageMetadataManager.metadata.value,
    languageStateManager::canTranslate,
  )

  /**
   * Throws IllegalStateException when no pair is Ready. The action only appears in the message.
   */
  fun currentPair(action: Any): MainSelection.Ready {
    val value = _selection.value
    check(value is MainSelection.Ready) { "$action needs a language pair but none is selected" }
    return value
  }

  private suspend fun translateInitialText(text: String, ready: MainSelection.Ready) {
    // Detect the source first unless detection is turned off.
    val language = if (settingsManager.settings.value.disableCLD) {
      null
    } else {
      translationCoordinator.detectLanguageRobust(
        text,
        ready.source,
        languageStateManager.languageState.value.allLanguages(),
      )
    }
    detection.value = language?.let { LanguageDetection(it, text.length) }
    // A detected language that cannot be a source stops here. The selection stays as it was and no
    // output is produced.
    if (language != null && !languageStateManager.languageState.value.canBeSource(language)) {
      return
    }
    // A detected source replaces the pair's source.
    var pair = ready
    if (language != null) {
      pair = selectionRules().normalized(language, ready.targets)
      _selection.value = pair
    }
    // Unlike translate, an error here only clears the output and shows no toast.
    _output.value = when (val result = translationCoordinator.translateText(pair.source, pair.targets.active, text)) {
      is TranslationResult.Success -> result.result
      is TranslationResult.Error -> null
    }
  }

  private suspend fun withDetectedSource(ready: MainSelection.Ready): MainSelection.Ready {
    if (settingsManager.settings.value.disableCLD) {
      return ready
    }
    val text = _input.value.text
    val language = if (text.isBlank()) {
      null
    } else {
      translationCoordinator.detectLanguageRobust(
        text,
        ready.source,
        languageStateManager.languageState.value.allLanguages(),
      )
    }
    // Keep the previous detection only while detection found nothing and the text
    // did not get shorter than what it was detected on.
    val previous = detection.value
    detection.value = when {
      text.isBlank() -> null
      language != null -> LanguageDetection(language, text.length)
      // The old detection survives a failed detection only while the text has not shrunk. Example:
      // detected on 40 chars, then 45 chars with no result keeps it, but 30 chars clears it.
      previous == null || text.length < previous.inputLength -> null
      else -> previous
    }
    val detected = detection.value?.language?.takeIf {
      _isAutoSource.value && languageStateManager.languageState.value.canBeSource(it)
    }
    // A detection equal to the active target is ignored, so the pair never gets the same language
    // on both sides.
    return if (detected != null && detected != ready.targets.active) {
      val normalized = selectionRules().normalized(detected, ready.targets)
      _selection.value = normalized
      normalized
    } else {
      ready
    }
  }

  // Translates the current input under the given pair.
  private suspend fun translate(ready: MainSelection.Ready) {
    val currentInput = _input.value

    when (currentInput) {
      is MainInput.Text -> {
        // Surrounding whitespace is trimmed before the text is translated.
        when (val result = translationCoordinator.translateText(ready.source, ready.targets.active, currentInput.text.trim())) {
          is TranslationResult.Success -> {
            _output.value = result.result
          }

          is TranslationResult.Error -> {
            _output.value = null
            uiEvents.send(
              UiEvent.ShowToast(
                appContext.getString(R.string.translation_error, result.message),
              ),
            )
          }
        }
      }

      is MainInput.Image -> {
        runImageTranslation(currentInput, ready)
      }

      // Document input produces no output on this path.
      MainInput.Document -> {
        _output.value = null
      }
    }
  }

  // Cancels the run in flight and starts a replacement on the same scope.
  fun replaceJob(block: suspend () -> Unit) {
    translationJob?.cancel()
    translationJob = scope.launch { block() }
  }

  fun resetInput(input: MainInput) {
    // Cancels the run in flight before the state below is cleared.
    translationJob?.cancel()
    // Dropping the cache makes the next image run do full OCR.
    ocrCache = null
    _input.value = input
    _output.value = null
    detection.value = null
  }

  suspend fun runImageTranslation(
    currentInput: MainInput.Image,
    ready: MainSelection.Ready,
  ) {
    // The run is active while it translates; a superseded run only clears its own entry.
    val run = ImageRun()
    activeImageRun.value = run
    try {
      translateImage(currentInput, ready, run)
    } finally {
      // Clears the entry only if it still holds this run. A later call has already replaced it
      // with its own run, and that newer run must stay visible.
      activeImageRun.compareAndSet(run, null)
    }
  }

  private suspend fun translateImage(
    currentInput: MainInput.Image,
    ready: MainSelection.Ready,
    run: ImageRun,
  ) {
    val source = ready.source
    val targetLanguage = ready.targets.active

    // Clears the previous word selection before the run, because it belongs to the earlier result.
    _input.value = currentInput.copy(wordSelection = null)

    // Only Japanese OCR takes the reading-order hint.
    val readingOrder = if (source.code.equals("ja")) _ocrReadingOrder.value else null

    // Reuse the cached OCR only when it matches this image, the reading order and
    // the source language's script. Auto-detect always re-runs OCR.
    val cached = ocrCache.takeUnless {
      _isAutoSource.value || it?.matches(currentInput.original, source.script, readingOrder) != true
    }
    val result = if (cached == null) {
      // Auto-detect lets OCR find the source language; otherwise the source is fixed.
      val overlaySource = if (_isAutoSource.value && !settingsManager.settings.value.disableCLD) {
        OverlaySource.Auto(readingOrder)
      } else {
        OverlaySource.Fixed(source, readingOrder)
      }
      translationCoordinator.translateImageWithOverlay(
        overlaySource,
        targetLanguage,
        currentInput.original,
        { progress -> _input.value.updateProgressForState(progress)?.let { _input.value = it } },
        stageCallback = { regions -> run.detectedRegions.value = regions },
        onOcrUnavailable = { uiEvents.trySend(UiEvent.ShowToast(appContext.getString(R.string.ocr_models_missing))) },
      )
    } else {
      Log.d("OCR", "reusing OCR result for source=${source.code} (script=${source.script})")
      // Only the translation reruns over the cached OCR and overlay plan.
      translationCoordinator.retranslateImageWithOverlay(
        cached.ocrImage,
        cached.plan,
        source,
        targetLanguage,
      )
    }

    if (result != null) {
      val selection = result.wordSelection(targetLanguage)
      _input.value = currentInput.copy(
        correctedBitmap = result.correctedBitmap,
        extractedText = result.extractedText,
        wordSelection = selection,
      )
      // Image results carry only the translated text. The other fields are filled with empty
      // values.
      _output.value = TranslatedText(result.translatedText, null, "", emptyList())
      // The key is the source script, not the language. Switching between two languages with the
      // same script reuses this OCR and reruns only the translation.
      ocrCache = OcrCacheEntry(
        result.metadata,
        currentInput.original,
        source.script,
        readingOrder,
        result.ocrImage,
      )
    }
  }

  // Switches to the given pair and retranslates under it.
  fun select(ready: MainSelection.Ready) {
    _selection.value = ready
    _output.value = null
    replaceJob { translate(ready) }
  }

  suspend fun steerPreview(instruction: String): String? {
    val ready = currentPair("steer preview")
    // Steering needs the non-blank source of the last output. Without it the call returns null and
    // never reaches the service.
    val sourceText = _output.value?.source?.takeIf { it.isNotBlank() }
      ?: return null
    return when (
      val result = translationCoordinator.translationService.steer(
        ready.source,
        ready.targets.active,
        sourceText,
        instruction,
      )
    ) {
      is TranslationResult.Success -> result.result.translated
      is TranslationResult.Error -> null
    }
  }

  // The committed text replaces the translation; the alternatives described the text it replaces,
  // so none stay.
  fun commitOutput(text: String) {
    _output.value = _output.value?.copy(translated = text, alternatives = emptyList())
  }

  /**
   * Keeps the prepared overlay with its bitmap; readingOrder and ocrImage may be null.
   */
  data class OcrCacheEntry(
    val plan: PreparedImageOverlay,
    val imageRef: Bitmap,
    // Script of the language the cached OCR ran for.
    val sourceScript: Script,
    // Reading order the cached OCR ran with.
    val readingOrder: ReadingOrder?,
    val ocrImage: OcrImage?,
  ) {
    // The image match uses reference identity. A different Bitmap object with the same pixels
    // misses the cache and re-runs OCR.
    fun matches(image: Bitmap, script: Script, order: ReadingOrder?): Boolean =
      imageRef === image && readingOrder == order && sourceScript == script
  }

  // One image translation run; a run only clears its own entry in `activeImageRun`.
  class ImageRun {
    val detectedRegions = MutableStateFlow<DetectedRegions?>(null)
  }
}
