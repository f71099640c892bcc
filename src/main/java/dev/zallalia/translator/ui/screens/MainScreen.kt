/*
 * Builds the main translator screen from state the caller passes in and sends user actions back
 * out. Most actions become TranslatorMessage values through onMessage, while swapping, speech,
 * voice and speed changes, navigation and the document buttons use their own callbacks. Pack
 * downloads and cancels go straight to DownloadService. The local Output composable is placed
 * once: above the input in the read-only popup, or after the image, document card and progress bar
 * otherwise. The private helpers below draw the document card, the dictionary entry, the source
 * picker, and each side's speech controls, and they hold only their own remembered menu state.
 */
package dev.zallalia.translator.ui.screens

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.DownloadService
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.FromLangChange
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.LaunchMode
import dev.zallalia.translator.R
import dev.zallalia.translator.TranslatedText
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.TranslatorMessage
import dev.zallalia.translator.WordTag
import dev.zallalia.translator.browser.BrowserActivityCallback
import dev.zallalia.translator.ui.DocumentTranslationUiState
import dev.zallalia.translator.ui.components.ActionPillButton
import dev.zallalia.translator.ui.components.AlternativesDrawer
import dev.zallalia.translator.ui.components.AlternativesTarget
import dev.zallalia.translator.ui.components.AppCard
import dev.zallalia.translator.ui.components.DetectedRegions
import dev.zallalia.translator.ui.components.ImageWordSelection
import dev.zallalia.translator.ui.components.SpeechSpeedChip
import dev.zallalia.translator.ui.components.LanguageEvent
import dev.zallalia.translator.ui.components.TargetTabsHeader
import dev.zallalia.translator.ui.components.WordEntryDisplay
import dev.zallalia.translator.ui.components.rememberClipboardHasText
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import uniffi.bindings.DictionaryWordRecord
import uniffi.translator.Feature
import uniffi.translator_core.InstalledTtsPack
import uniffi.translator_core.ReadingOrder

/**
 * The translator screen: the language row with swap and target tabs, the input with clear and
 * paste, the image to translate, the card of a document being translated, and the translation.
 * Each control sends its message through onMessage.
 */
@Composable
fun MainScreen(
  onNavigateToSettings: () -> Unit,
  onNavigateToLanguages: () -> Unit,
  input: String?,
  transliteratedInput: String?,
  output: TranslatedText?,
  fromLang: Language,
  toLang: Language,
  availableTargets: List<Language>,
  detectedLanguage: Language?,
  inputImage: Bitmap?,
  originalImageBitmap: Bitmap?,
  imageWordSelection: ImageWordSelection?,
  detectedRegions: DetectedRegions?,
  ocrReadingOrder: ReadingOrder?,
  isTranslating: StateFlow<Boolean>,
  isOcrInProgress: StateFlow<Boolean>,
  dictionaryWord: DictionaryWordRecord?,
  dictionaryStack: List<DictionaryWordRecord>?,
  dictionaryLookupLanguage: Language?,
  isAudioPlaying: Boolean,
  isAudioLoading: Boolean,
  isInputSpeechPlaying: Boolean,
  isInputSpeechLoading: Boolean,
  isOutputSpeechPlaying: Boolean,
  isOutputSpeechLoading: Boolean,
  onMessage: (TranslatorMessage) -> Unit,
  onPreviewTextChange: suspend (String) -> String?,
  canSwapLanguages: Boolean,
  onSwapLanguages: () -> Unit,
  languageState: LanguageAvailabilityState?,
  languageMetadata: Map<String, LanguageMetadata>?,
  downloadStates: Map<String, DownloadState>?,
  settings: AppSettings,
  inputTtsVoices: List<InstalledTtsPack>,
  inputSelectedVoiceName: String?,
  inputSpeechSpeed: Float,
  outputTtsVoices: List<InstalledTtsPack>,
  outputSelectedVoiceName: String?,
  outputSpeechSpeed: Float,
  onOutputSpeechSpeedChange: (Float) -> Unit,
  onInputSpeechSpeedChange: (Float) -> Unit,
  onInputVoiceSelected: (String) -> Unit,
  onOutputVoiceSelected: (String) -> Unit,
  onSpeakInput: (String) -> Unit,
  onSpeakOutput: (String) -> Unit,
  launchMode: LaunchMode?,
  pendingSharedImage: SharedFlow<Uri>,
  isAutoSource: Boolean,
  documentTranslation: DocumentTranslationUiState?,
  onOpenDocument: (path: String, mimeType: String) -> Unit,
  onCancelDocument: () -> Unit,
  onDismissDocument: () -> Unit,
) {
  val context = LocalContext.current
  // Collected as Compose state so the progress bar below recomposes when the flow changes;
  // isOcrInProgress is handed on to ImageSection still as a flow.
  val translating by isTranslating.collectAsState()
  // With no languageState this is empty, so the source picker, the addable targets and the
  // downloadable list all offer nothing.
  val languages = languageState?.allLanguages().orEmpty()
  // The catalog handle is read on each composition; it is used only for the CORE pack size that
  // decides whether a language can be downloaded.
  val catalog = (context.applicationContext as TranslatorApplication).languageCatalog.value.handle
  // The output is read-only; selecting part of it offers that range's alternatives.
  @Composable
  fun Output() = output?.let { translation ->
    var outputValue by remember(translation) { mutableStateOf(TextFieldValue(translation.translated)) }
    // Keyed on the translation, so a new translation starts with the alternatives drawer closed.
    val alternativesTarget = remember(translation) { mutableStateOf<AlternativesTarget?>(null) }
    // Called from the effect below with the ordered selection bounds; the drawer is shown whenever
    // alternativesTarget holds a value.
    val selectAlternatives = remember(translation) { BrowserActivityCallback(translation, alternativesTarget) }
    // Not keyed on the translation, so the focus flag carries over when a new translation arrives.
    var outputFocused by remember { mutableStateOf(false) }
    // Even though the field is read-only, onValueChange still stores the new value, so selection
    // changes reach outputValue and restart the effect below.
    OutlinedTextField(
      value = outputValue,
      onValueChange = { outputValue = it },
      readOnly = true,
      label = { Text(stringResource(R.string.output_label)) },
      textStyle = MaterialTheme.typography.bodyLarge,
      modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).onFocusChanged { outputFocused = it.isFocused },
    )
    // The selection is read once focus has settled: leaving the field collapses it, which keeps the alternatives open.
    LaunchedEffect(outputValue.selection) {
      // min and max order the bounds even for a backward selection: anchor 8 and cursor 3 give 3
      // and 8.
      if (outputFocused || !outputValue.selection.collapsed) selectAlternatives(outputValue.selection.min, outputValue.selection.max)
    }
    // Committing sends the drawer's text as CommitOutput, and dismissing clears the target, which
    // removes the drawer on the next composition.
    alternativesTarget.value?.let { target ->
      AlternativesDrawer(
        target,
        translation.translated,
        onPreviewTextChange,
        onCommit = { onMessage(TranslatorMessage.CommitOutput(it)) },
        onDismiss = { alternativesTarget.value = null },
      )
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The weighted spacer pushes the voice, speed and speak controls to the row's end.
      Spacer(Modifier.weight(1f))
      SpeechOptions(outputTtsVoices, outputSelectedVoiceName, outputSpeechSpeed, onOutputVoiceSelected, onOutputSpeechSpeedChange)
      // The button counts as active while output speech is playing or still loading, and it is
      // disabled for a blank translation.
      SpeakButton(isOutputSpeechPlaying || isOutputSpeechLoading, translation.translated.isNotBlank()) {
        onSpeakOutput(translation.translated)
      }
    }
  }
  // The whole screen scrolls as one column, so the input, the cards and the dictionary panel share
  // a single scroll position.
  Column(Modifier.fillMaxSize().padding(8.dp).verticalScroll(rememberScrollState())) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // Source choices leave out the current source and keep only languages with canBeSource true;
      // a null languageState excludes them all.
      LanguagePicker(
        fromLang,
        languages.filter { it != fromLang && languageState?.canBeSource(it) == true },
      ) { onMessage(TranslatorMessage.FromLang(it, FromLangChange.MovePreviousToTarget)) }
      // The swap message is sent first, then onSwapLanguages runs, and both happen on every tap.
      TextButton(
        onClick = {
          onMessage(TranslatorMessage.SwapLanguages)
          onSwapLanguages()
        },
        enabled = canSwapLanguages,
      ) { Text(stringResource(R.string.swap_languages)) }
      Spacer(Modifier.weight(1f))
      TextButton(onClick = onNavigateToLanguages) { Text(stringResource(R.string.languages)) }
      TextButton(onClick = onNavigateToSettings) { Text(stringResource(R.string.settings)) }
    }
    // The addable targets exclude the source, the current targets and any language without
    // hasFromEnglish true. Tab events are routed by type: a Language becomes ToLang, a
    // TranslatorMessage is forwarded, and Download or Cancel go to DownloadService with this
    // context.
    TargetTabsHeader(
      availableTargets,
      toLang,
      languages.filter { it != fromLang && it !in availableTargets && languageState?.availabilityFor(it)?.hasFromEnglish == true },
      { event ->
        when (event) {
          is Language -> onMessage(TranslatorMessage.ToLang(event))
          is TranslatorMessage -> onMessage(event)
          is LanguageEvent.Download -> DownloadService.startDownload(context, event.language)
          is LanguageEvent.Cancel -> DownloadService.cancelDownload(context, event.language)
        }
      },
      // As in the language manager, only languages with a translation pack can be downloaded.
      languages.filter { languageState?.availabilityFor(it)?.hasFromEnglish == false && catalog.sizeBytes(it.code, Feature.CORE) > 0 },
      downloadStates,
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The chip sends the opposite of the current isAutoSource; the shown state changes only when
      // the caller passes the new value back.
      FilterChip(
        selected = isAutoSource,
        onClick = { onMessage(TranslatorMessage.SetAutoSource(!isAutoSource)) },
        label = { Text(stringResource(R.string.detect_language)) },
      )
      // The detected language is shown whenever one is present, whether or not auto-detection is
      // on.
      detectedLanguage?.let {
        Text(stringResource(R.string.detected_language, it.displayName), Modifier.padding(start = 8.dp))
      }
    }
    // The read-only popup shows the translation first, in view at its compact height.
    if (launchMode == LaunchMode.ReadonlyPopup) Output()
    // Text from another app may show as its translation alone (the popup settings' output only).
    if (input != null && !(launchMode == LaunchMode.ReadonlyPopup && settings.onlyShowOutputOnReadonlyModal)) {
      // Each keystroke sends SetInput, and the field shows whatever input comes back, so the
      // caller owns the text.
      OutlinedTextField(
        value = input,
        onValueChange = { onMessage(TranslatorMessage.SetInput(it)) },
        label = { Text(stringResource(R.string.input_hint)) },
        modifier = Modifier.fillMaxWidth(),
      )
      // Paste is enabled only while the clipboard has text.
      val canPaste = rememberClipboardHasText()
      Row(verticalAlignment = Alignment.CenterVertically) {
        // Clear sends an empty input and is disabled when the input is already empty.
        TextButton(onClick = { onMessage(TranslatorMessage.SetInput("")) }, enabled = input.isNotEmpty()) {
          Text(stringResource(R.string.clear_input))
        }
        // Paste appends the first clip item's text to the end of the input, not at the cursor:
        // "Hello " and "world" give "Hello world". With no clip or no text, nothing is sent.
        TextButton(
          onClick = {
            val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip
            clip?.getItemAt(0)?.text?.let { onMessage(TranslatorMessage.SetInput(input + it)) }
          },
          enabled = canPaste,
        ) { Text(stringResource(R.string.paste)) }
        Spacer(Modifier.weight(1f))
        SpeechOptions(inputTtsVoices, inputSelectedVoiceName, inputSpeechSpeed, onInputVoiceSelected, onInputSpeechSpeedChange)
        SpeakButton(isInputSpeechPlaying || isInputSpeechLoading, input.isNotBlank()) { onSpeakInput(input) }
      }
      // The transliteration appears only inside the input branch, so it is hidden together with
      // the input.
      transliteratedInput?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
    // The image section is composed even when the input field is hidden.
    ImageSection(inputImage, originalImageBitmap, imageWordSelection, detectedRegions, isOcrInProgress, pendingSharedImage, onMessage)
    // The document card is shown only while a document run is present.
    documentTranslation?.let { DocumentTranslationCard(it, onOpenDocument, onCancelDocument, onDismissDocument) }
    // This bar is indeterminate and follows the collected isTranslating flag.
    if (translating) {
      LinearProgressIndicator(Modifier.fillMaxWidth())
    }
    // This is the complement of the popup check above, so Output is placed exactly once in either
    // mode.
    if (launchMode != LaunchMode.ReadonlyPopup) Output()
    // A word of the input or the output is looked up in its language's dictionary; only languages
    // with an installed dictionary offer it.
    val dictionaryLanguages = listOf(fromLang, toLang).filter { languageState?.availabilityFor(it)?.dictionaryFiles == true }
    // Only languages with dictionaryFiles true are offered; with a null languageState the whole
    // dictionary block is hidden.
    if (dictionaryLanguages.isNotEmpty()) {
      // The typed word is kept locally and is not cleared after a lookup; it is lost if the block
      // leaves composition.
      var word by remember { mutableStateOf("") }
      OutlinedTextField(
        value = word,
        onValueChange = { word = it },
        label = { Text(stringResource(R.string.dictionary_word)) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
      )
      Row {
        // There is one lookup button per dictionary language, each sending the trimmed word: "
        // casa " is looked up as "casa".
        dictionaryLanguages.forEach { language ->
          TextButton(onClick = { onMessage(TranslatorMessage.LookUpWord(language, word.trim())) }, enabled = word.isNotBlank()) {
            Text(stringResource(R.string.dictionary_look_up_in, language.displayName))
          }
        }
      }
    }
    // The panel is shown while an entry is present, and a null stack counts as empty, so its last
    // button reads Close.
    dictionaryWord?.let { DictionaryPanel(it, dictionaryStack.orEmpty(), dictionaryLookupLanguage, onMessage) }
  }
}

// The document run: its file and size, then its progress (label, bar, a PDF's phases) with Cancel,
// or its error, or its result with Open; a finished run can be dismissed.
@Composable
private fun DocumentTranslationCard(
  state: DocumentTranslationUiState,
  onOpen: (path: String, mimeType: String) -> Unit,
  onCancel: () -> Unit,
  onDismiss: () -> Unit,
) {
  val context = LocalContext.current
  AppCard(Modifier.padding(vertical = 8.dp)) {
    Column(Modifier.padding(12.dp)) {
      Text(state.fileName, style = MaterialTheme.typography.titleMedium)
      // The size is formatted for the context's locale in short form.
      Text(Formatter.formatShortFileSize(context, state.fileSizeBytes), style = MaterialTheme.typography.bodySmall)
      // The first match wins: an error hides the result and the progress, and a result hides the
      // progress.
      when {
        state.errorMessage != null -> Text(state.errorMessage, color = MaterialTheme.colorScheme.error)
        state.outputFileName != null -> Text(stringResource(R.string.document_translated, state.outputFileName))
        else -> {
          Text(stringResource(state.progressLabelRes))
          // Held in a local val so the lambda can read it as non-null; a null fraction gives the
          // indeterminate bar.
          val fraction = state.progressFraction
          if (fraction != null) {
            LinearProgressIndicator({ fraction }, Modifier.fillMaxWidth())
          } else {
            LinearProgressIndicator(Modifier.fillMaxWidth())
          }
          state.pdfPhases?.let {
            // The text share is shown as a truncated percent (0.456 becomes 45), followed by the
            // image and raster counts as current and total.
            Text(
              stringResource(
                R.string.document_pdf_phases, (it.textFraction * 100).toInt(), it.imageCurrent, it.imageTotal, it.rasterCurrent,
                it.rasterTotal,
              ),
              style = MaterialTheme.typography.bodySmall,
            )
          }
        }
      }
      Row {
        // The buttons depend only on isTranslating, separately from the text above: Cancel while
        // running, and otherwise Open and Dismiss.
        if (state.isTranslating) {
          TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
        } else {
          // Copied to a local val so the click lambda can use it as non-null; Open appears only
          // when an output path is set.
          val path = state.outputPath
          if (path != null) {
            TextButton(onClick = { onOpen(path, state.outputMimeType!!) }) { Text(stringResource(R.string.document_open)) }
          }
          TextButton(onClick = onDismiss) { Text(stringResource(R.string.document_dismiss)) }
        }
      }
    }
  }
}

// The shown dictionary entry: headword, language, sounds, hyphenation, its senses, the entries it
// links to, and Back to the entry it came from (Close on the first).
@Composable
private fun DictionaryPanel(
  word: DictionaryWordRecord,
  previous: List<DictionaryWordRecord>,
  language: Language?,
  onMessage: (TranslatorMessage) -> Unit,
) {
  // Both the sense entries and the link buttons use this to send FollowDictionaryLink.
  val follow = { link: String -> onMessage(TranslatorMessage.FollowDictionaryLink(link)) }
  AppCard(Modifier.padding(vertical = 8.dp)) {
    Column(Modifier.padding(12.dp)) {
      Text(word.word, style = MaterialTheme.typography.titleMedium)
      language?.let { Text(it.displayName, style = MaterialTheme.typography.labelSmall) }
      word.sounds?.let { Text(it) }
      if (word.hyphenations.isNotEmpty()) Text(word.hyphenations.joinToString(", "))
      word.entries.forEach { WordEntryDisplay(it, follow) }
      // One label is chosen for all links from the entry's tag: REDIRECT gives the redirect label,
      // and any other tag gives see-also.
      val linkLabel = if (WordTag.of(word.tag) == WordTag.REDIRECT) R.string.dictionary_redirect else R.string.dictionary_see_also
      word.redirects.forEach { link ->
        TextButton(onClick = { follow(link) }) { Text(stringResource(linkLabel, link)) }
      }
      TextButton(onClick = { onMessage(TranslatorMessage.DictionaryBack) }) {
        // The last entry of previous is the one Back returns to; with none the label is Close, and
        // DictionaryBack is sent either way.
        Text(previous.lastOrNull()?.let { stringResource(R.string.dictionary_back_to, it.word) } ?: stringResource(R.string.dictionary_close))
      }
    }
  }
}

/**
 * The button shows the selected language, and choosing an item closes the menu before onSelected
 * runs; with no choices the menu opens empty.
 */
@Composable
private fun LanguagePicker(
  selected: Language,
  choices: List<Language>,
  onSelected: (Language) -> Unit,
) {
  var open by remember { mutableStateOf(false) }
  Box {
    TextButton(onClick = { open = true }) { Text(selected.displayName) }
    DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
      choices.forEach { language ->
        DropdownMenuItem(
          text = { Text(language.displayName) },
          onClick = {
            open = false
            onSelected(language)
          },
        )
      }
    }
  }
}

// The speeds the speed chip steps through.
private val SPEECH_SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

// The voice and the speed a side is read aloud with; shown once its language has a voice.
@Composable
private fun SpeechOptions(
  voices: List<InstalledTtsPack>,
  selectedVoiceName: String?,
  speed: Float,
  onVoiceSelected: (String) -> Unit,
  onSpeedChange: (Float) -> Unit,
) {
  // Without a selected voice, neither the speed chip nor the voice menu is drawn.
  if (selectedVoiceName == null) return
  // The label uses speed.toString(), so 0.75 shows as "0.75".
  SpeechSpeedChip(stringResource(R.string.speech_speed, speed.toString())) {
    // Each tap moves to the next listed speed above the current one and wraps to the first: 1.25
    // gives 1.5, 2 gives 0.5, and an unlisted 0.9 gives 1.
    onSpeedChange(SPEECH_SPEEDS.firstOrNull { it > speed } ?: SPEECH_SPEEDS.first())
  }
  var open by remember { mutableStateOf(false) }
  Box {
    TextButton(onClick = { open = true }) { Text(selectedVoiceName) }
    DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
      // Voices from every installed pack are flattened into one menu, and a choice passes only the
      // voice name.
      voices.flatMap { it.voices }.forEach { voice ->
        DropdownMenuItem(
          text = { Text(voice.name) },
          onClick = {
            open = false
            onVoiceSelected(voice.name)
          },
        )
      }
    }
  }
}

// Speaks the text; while its speech runs the same button stops it.
@Composable
private fun SpeakButton(
  active: Boolean,
  enabled: Boolean,
  onClick: () -> Unit,
) {
  // Only the icon, the description and the highlight change with active; every click calls the
  // same onClick, so stopping depends on the caller's handler.
  ActionPillButton(
    iconRes = if (active) R.drawable.stop else R.drawable.volume_up,
    contentDescription = stringResource(if (active) R.string.stop_speaking else R.string.speak),
    highlighted = active,
    enabled = enabled,
    onClick = onClick,
  )
}
