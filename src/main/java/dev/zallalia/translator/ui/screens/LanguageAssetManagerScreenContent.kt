/*
 * Builds the body of the language asset manager as a composable lambda that the caller runs inside
 * a BoxScope, laying everything out in one padded column. A search field reads and writes the
 * shared filterQuery state. Up to three optional cards follow, for repair, OCR model upgrade and
 * translation upgrade, and their buttons hand work to DownloadService. The rows are rendered by
 * the item lambda from LanguageAssetRowContent. The rows list is used exactly as given, since no
 * filtering by the query happens in this code.
 */
package dev.zallalia.translator.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.zallalia.translator.DownloadService
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.LanguageStateManager
import dev.zallalia.translator.R
import dev.zallalia.translator.ui.LanguageMetadataManager

/**
 * Main content of the language asset manager, shown inside the pull-to-refresh box.
 */
internal fun LanguageAssetManagerScreenContent(
  repairPlanSize: Long,
  repairDownloadState: DownloadState,
  ppocrModelUpgrade: PaddleUpgrade,
  translationUpgrade: TranslationUpgrade,
  filterQuery: MutableState<String>,
  context: Context,
  rows: List<LanguageAssetRow>,
  expandedLanguages: SnapshotStateMap<String, Boolean>,
  sharedDictionaryUsersByLanguageCode: Map<String, List<Language>>,
  downloadStates: Map<Language, DownloadState>,
  dictionaryDownloadStates: Map<Language, DownloadState>,
  ttsDownloadStates: Map<Language, DownloadState>,
  languageMetadata: MutableState<Map<Language, LanguageMetadata>>,
  languageMetadataManager: LanguageMetadataManager,
  languageStateManager: LanguageStateManager,
  pendingSharedDictionaryDelete: MutableState<SharedDictionaryDeletePrompt?>,
  pendingTtsVoicePicker: MutableState<TtsVoicePickerPrompt?>,
): @Composable (BoxScope.() -> Unit) = {
  Column(modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
    // Reading the state value here subscribes this composition to filterQuery, so each change to
    // the query recomposes the field with the new text.
    val currentQuery = filterQuery.value
    // Every keystroke is written straight back into the caller-owned MutableState, which is the
    // only way the typed query leaves this lambda.
    OutlinedTextField(
      value = currentQuery,
      onValueChange = { filterQuery.value = it },
      singleLine = true,
      modifier = Modifier.fillMaxWidth().padding(top = 2.dp, bottom = 6.dp),
      label = { Text("Search…") },
    )
    // The repair card appears only for a strictly positive plan size, so a plan of 0 bytes hides
    // it.
    if (repairPlanSize > 0) {
      // The card receives only the isDownloading flag from the repair state, and tapping it starts
      // the repair through DownloadService with the screen's context.
      RepairCard(
        planSize = repairPlanSize,
        isDownloading = repairDownloadState.isDownloading,
        onRepair = { DownloadService.startRepair(context) },
      )
    }
    // The OCR card is shown only when the upgrade lists at least one language, and the whole
    // upgrade object is passed to DownloadService when it starts.
    if (ppocrModelUpgrade.languages.isNotEmpty()) {
      UpgradeCard(
        message = stringResource(R.string.langmgr_ocr_upgrade_available),
        totalBytes = ppocrModelUpgrade.totalBytes,
        onUpgrade = { DownloadService.startPaddleUpgrade(context, ppocrModelUpgrade) },
      )
    }
    // This card is driven by its own language list, independent of the OCR card above, so both
    // cards can appear at once.
    if (translationUpgrade.languages.isNotEmpty()) {
      // Each entry becomes "source → target", joined with commas, so two pairs give "English →
      // French, German → Spanish".
      val partsNames =
        translationUpgrade.languages
          .joinToString(", ") {
            "${it.language.fullName} → ${it.targetLanguage.fullName}"
          }
      // The joined pair names fill the format argument of the upgrade string resource.
      UpgradeCard(
        message = stringResource(R.string.langmgr_translation_upgrade_available, partsNames),
        totalBytes = translationUpgrade.totalBytes,
        onUpgrade = { DownloadService.startTranslationUpgrade(context, translationUpgrade) },
      )
    }
    // The list takes all space left under the search field and any cards.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
      // itemsIndexed gives the row lambda both the position and the row, and the position is what
      // drives the odd/even row styling.
      itemsIndexed(
        rows,
        itemContent = LanguageAssetRowContent(
          expandedLanguages = expandedLanguages,
          sharedDictionaryUsersByLanguageCode =
            sharedDictionaryUsersByLanguageCode,
          downloadStates = downloadStates,
          dictionaryDownloadStates = dictionaryDownloadStates,
          ttsDownloadStates = ttsDownloadStates,
          languageMetadata = languageMetadata,
          languageMetadataManager = languageMetadataManager,
          context = context,
          languageStateManager = languageStateManager,
          pendingSharedDictionaryDelete = pendingSharedDictionaryDelete,
          pendingTtsVoicePicker = pendingTtsVoicePicker,
        ),
      )
    }
  }
}
