package dev.zallalia.translator.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.core.app.NotificationManagerCompat
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.DocumentTranslationService
import dev.zallalia.translator.FromLangChange
import dev.zallalia.translator.Language
import dev.zallalia.translator.MainSelection
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.TranslatorMessage
import dev.zallalia.translator.encodeVoiceOverride
import dev.zallalia.translator.ui.components.decodeOrientedBitmap
import dev.zallalia.translator.ui.screens.ttsPlaybackSpeedOverrideKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uniffi.translator_core.InstalledTtsPack

/**
 * The main screen's model: the translation session with its pair, input and output, speech, and
 * the one-shot events for the screen.
 */
class TranslatorViewModel(
  application: Application,
  savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
  /**
   * The cast requires the running Application to be a TranslatorApplication. The managers below
   * are shared with it, not created here.
   */
  private val app = application as TranslatorApplication
  val settingsManager = app.settingsManager
  val languageStateManager = app.languageStateManager
  val languageMetadataManager = app.languageMetadataManager
  val translationCoordinator = app.translationCoordinator

  /**
   * One bus serves the session, dictionary and speech. receiveAsFlow hands each event to a single
   * collector only.
   */
  private val uiEventBus = UiEventBus()
  val uiEvents: Flow<UiEvent> = uiEventBus.receiveAsFlow()

  val session =
    TranslationSession(
      viewModelScope,
      application,
      translationCoordinator,
      settingsManager,
      languageStateManager,
      languageMetadataManager,
      uiEventBus,
      // Text another app sent to be translated, from the launching intent's extras.
      savedStateHandle.get<CharSequence>(Intent.EXTRA_PROCESS_TEXT)?.toString() ?: "",
    )

  // The pair's source and active target, for the collectors that follow the pair.
  val _from: StateFlow<Language?> =
    session.selection.map { (it as? MainSelection.Ready)?.source }
      .stateIn(viewModelScope, SharingStarted.Eagerly, (session.selection.value as? MainSelection.Ready)?.source)
  /**
   * This is not a StateFlow, so it has no current value; getActiveTo reads the selection directly.
   */
  val to: Flow<Language?> = session.selection.map { (it as? MainSelection.Ready)?.targets?.active }

  fun getActiveTo(): Language? = (session.selection.value as? MainSelection.Ready)?.targets?.active

  // The dictionary panel over the installed dictionaries of the current catalog.
  val dictionary =
    DictionarySession(
      application,
      languageStateManager.catalog.map { DictionaryCatalogState.of(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, DictionaryCatalogState.of(languageStateManager.catalog.value)),
      uiEventBus,
    )

  // Images shared into the app, waiting for the main screen to crop them.
  val pendingSharedImage = MutableSharedFlow<Uri>(extraBufferCapacity = 1)

  // Installed voice packs per language code.
  val _ttsVoices = MutableStateFlow<Map<String, List<InstalledTtsPack>>>(emptyMap())

  /**
   * Built lazily, so the controller only exists once speech or its player is first used.
   */
  private val speechController by lazy {
    SpeechController(viewModelScope, application, translationCoordinator, uiEventBus, session.selection, languageStateManager.catalog)
  }

  /**
   * Property initializers run in declaration order, so session and dictionary already exist here.
   * The collector ends with viewModelScope.
   */
  init {
    // Preloads the models of each new pair.
    viewModelScope.launch { CombinedLanguagesCollector(this@TranslatorViewModel)(this) }
  }

  fun handleMessage(message: TranslatorMessage) {
    when (message) {
      is TranslatorMessage.SetInput -> session.setText(message.text)
      is TranslatorMessage.SetAutoSource -> session.setAutoSource(message.enabled)
      is TranslatorMessage.CommitOutput -> session.commitOutput(message.text)
      is TranslatorMessage.FromLang -> {
        val ready = session.currentPair(message)
        val targets =
          when (message.change) {
            // The previous source becomes the active target, and normalized then drops the tabs
            // the new source cannot reach.
            FromLangChange.MovePreviousToTarget -> ready.targets.activate(ready.source)
          }
        session.select(selectionRules().normalized(message.language, targets))
      }
      is TranslatorMessage.ToLang -> {
        val ready = session.currentPair(message)
        // The chosen target is taken as it is; unlike a source change, it is not passed through
        // normalized.
        session.select(ready.copy(targets = ready.targets.activate(message.language)))
      }
      TranslatorMessage.SwapLanguages -> {
        val ready = session.currentPair(message)
        val target = ready.targets.active
        // A pair is only swapped when it can be translated the other way round; the translation
        // then becomes the input.
        if (!languageStateManager.canSwapLanguages(ready.source, target)) return
        // The old translation becomes the input before the pair changes. With no output, the input
        // text stays.
        session.output.value?.translated?.let { session.setText(it) }
        // The old source becomes the active target of the new source.
        session.select(selectionRules().normalized(target, ready.targets.activate(ready.source)))
      }
      is TranslatorMessage.LookUpWord -> dictionary.open(message.language, message.word)
      is TranslatorMessage.FollowDictionaryLink -> dictionary.push(message.word)
      TranslatorMessage.DictionaryBack -> dictionary.pop()
      is TranslatorMessage.SetImageUri ->
        viewModelScope.launch {
          // Decoding runs off the main thread, and any exception becomes null, so an unreadable
          // image ends in a toast.
          val bitmap = withContext(Dispatchers.IO) { runCatching { decodeOrientedBitmap(app, message.uri) }.getOrNull() }
          if (bitmap == null) {
            uiEventBus.send(UiEvent.ShowToast(app.getString(R.string.image_open_failed)))
          } else {
            session.setImage(bitmap)
          }
        }
      TranslatorMessage.ShareImage -> {
        val image = session.input.value as? MainInput.Image ?: return
        // The corrected image is shared when there is one, the original otherwise. trySend drops
        // the event only when the bus's buffer is full.
        uiEventBus.trySend(UiEvent.ShareImage(image.correctedBitmap ?: image.original))
      }
      // The document becomes the input while the service translates it with the selected pair.
      is TranslatorMessage.SetDocumentPath -> {
        // Without a Ready pair the document is ignored and no service starts.
        val ready = session.selection.value as? MainSelection.Ready ?: return
        session.resetInput(MainInput.Document)
        DocumentTranslationService.start(app, message.path, message.displayName, message.sizeBytes, ready.source, ready.targets.active)
      }
    }
  }

  /** Closes the document run's card and notification; the input is text again. */
  fun dismissDocumentTranslation() {
    // Clearing the service's shared state removes the card. The input is reset only if it still
    // shows the document, so text entered since is kept.
    DocumentTranslationService._documentTranslationState.value = null
    NotificationManagerCompat.from(app).cancel(DocumentTranslationService.NOTIFICATION_ID)
    if (session.input.value == MainInput.Document) session.resetInput(MainInput.Text(""))
  }

  suspend fun steerPreview(instruction: String): String? = session.steerPreview(instruction)

  // What is being read aloud, and the player that plays it.
  val speech: StateFlow<SpeechState> get() = speechController.speech
  val pcmAudioPlayer get() = speechController.audioPlayer

  fun toggleSpeech(target: SpeechTarget, text: String) {
    val ready = session.selection.value as? MainSelection.Ready ?: return
    // Pressing the button of the text being read stops it.
    if (speechController.speech.value.target == target) return speechController.stop()
    val language = if (target == SpeechTarget.INPUT) ready.source else ready.targets.active
    speechController.speak(text, language, target)
  }

  /** Reads the language's installed voice packs again. */
  fun refreshTtsVoices(language: Language) {
    // Only this language's entry in the map is replaced.
    _ttsVoices.value += language.code to translationCoordinator.speechService.installedTtsVoices(language)
  }

  /** Stores the voice for the language, with the pack it belongs to. */
  fun updateTtsVoice(language: Language, voiceName: String, settings: AppSettings) {
    // A voice name found in no installed pack stores nothing. Otherwise the first pack holding the
    // name is recorded.
    val pack = _ttsVoices.value[language.code]?.firstOrNull { pack -> pack.voices.any { it.name == voiceName } } ?: return
    settingsManager.updateSettings(
      settings.copy(ttsVoiceOverrides = settings.ttsVoiceOverrides + (language.code to encodeVoiceOverride(pack.packId, voiceName))),
    )
  }

  /** Stores the speed for the language's voice, or the global speed when there is no voice. */
  fun updateTtsPlaybackSpeed(language: Language, voiceName: String?, speed: Float, settings: AppSettings) {
    settingsManager.updateSettings(
      if (voiceName == null) {
        settings.copy(ttsPlaybackSpeed = speed)
      } else {
        // Per-voice speeds are keyed by language and voice, and the global speed is left
        // unchanged.
        settings.copy(ttsPlaybackSpeedOverrides = settings.ttsPlaybackSpeedOverrides + (ttsPlaybackSpeedOverrideKey(language, voiceName) to speed))
      },
    )
  }

  /**
   * Built fresh for each message from the current values, so the rules see the latest languages,
   * settings and favorites.
   */
  private fun selectionRules() =
    MainSelectionRules(
      languageStateManager.languageState.value,
      settingsManager.settings.value,
      languageMetadataManager.metadata.value,
      languageStateManager::canTranslate,
    )
}
