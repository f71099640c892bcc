/*
 * Builds the per-row item lambda that itemsIndexed calls with a position and a LanguageAssetRow.
 * For each row it looks up the expanded flag and the shared-dictionary users by language code,
 * reads the favorite flag from metadata, and picks that language's download states, then hands all
 * of it to LanguageAssetCard together with callbacks. A missing expanded entry counts as
 * collapsed, and a missing metadata entry counts as not a favorite. Callbacks either call
 * DownloadService, call LanguageStateManager to delete assets, or set a prompt MutableState that
 * the caller turns into a dialog. Each deletion takes row.downloadedBundles.first(), which throws
 * on an empty list, so it expects at least one downloaded bundle.
 */
package dev.zallalia.translator.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import dev.zallalia.translator.DownloadService
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageMetadata
import dev.zallalia.translator.LanguageStateManager
import dev.zallalia.translator.downloadedBundles
import dev.zallalia.translator.ui.LanguageMetadataManager

/**
 * Item content for one language row of the asset manager list.
 */
internal fun LanguageAssetRowContent(
  expandedLanguages: SnapshotStateMap<String, Boolean>,
  sharedDictionaryUsersByLanguageCode: Map<String, List<Language>>,
  downloadStates: Map<Language, DownloadState>,
  dictionaryDownloadStates: Map<Language, DownloadState>,
  ttsDownloadStates: Map<Language, DownloadState>,
  languageMetadata: MutableState<Map<Language, LanguageMetadata>>,
  languageMetadataManager: LanguageMetadataManager,
  context: Context,
  languageStateManager: LanguageStateManager,
  pendingSharedDictionaryDelete: MutableState<SharedDictionaryDeletePrompt?>,
  pendingTtsVoicePicker: MutableState<TtsVoicePickerPrompt?>,
): @Composable (LazyItemScope.(Int, LanguageAssetRow) -> Unit) = { index: Int, row: LanguageAssetRow ->
  val expanded = expandedLanguages[row.language.code] == true
  val sharedUsers = sharedDictionaryUsersByLanguageCode[row.language.code].orEmpty()
  val isOddRow = index % 2 == 1
  val metadataMap = languageMetadata.value
  val metadata = metadataMap[row.language]
  val isFavorite = metadata?.favorite ?: false
  LanguageAssetCard(
    row = row,
    isOddRow = isOddRow,
    expanded = expanded,
    isFavorite = isFavorite,
    downloadState = downloadStates[row.language],
    dictionaryDownloadState = dictionaryDownloadStates[row.language],
    ttsDownloadState = ttsDownloadStates[row.language],
    onToggleExpanded = {
      expandedLanguages[row.language.code] = !expanded
    },
    onToggleFavorite = { language -> languageMetadataManager.toggleFavorite(language, languageMetadata) },
    onDownload = { DownloadService.startDownload(context, row.language) },
    onOpenTranslatorSettings = {
      // The app has no translator options screen; the card shows no button for it.
    },
    onAddDictionary = {
      DownloadService.startDictionaryDownload(context, row.language)
    },
    onDownloadTts = {
      DownloadService.startTtsDownload(context, row.language)
    },
    onDownloadOcr = { DownloadService.startOcrDownload(context, row.language) },
    onUpdate = { DownloadService.startUpdate(context, row.language) },
    onManageTtsVoices = {
      pendingTtsVoicePicker.value = TtsVoicePickerPrompt(
        language = row.language,
        siblings = row.downloadedBundles.mapNotNull { bundle ->
          bundle.tts?.let { TtsVoiceDisplayInfo(it.voiceCode) }
        },
      )
    },
    onDeleteDictionary = {
      languageStateManager.deleteAssets(
        LanguageStateManager.AssetKind.DICTIONARY,
        row.downloadedBundles.first(),
      )
    },
    onDeleteTts = {
      languageStateManager.deleteAssets(
        LanguageStateManager.AssetKind.TTS,
        row.downloadedBundles.first(),
      )
    },
    onDeleteSharedDictionary = {
      pendingSharedDictionaryDelete.value =
        SharedDictionaryDeletePrompt(
          ownerDictionaryCode = row.language.dictionaryCode,
          language = row.language.fullName,
          primaryDeletion = {
            languageStateManager.deleteAssetsForSharedDictionary(
              row.downloadedBundles.first(),
              sharedUsers,
              row.language,
            )
          },
          dependentDeletions = sharedUsers.map { dependentLanguage ->
            SharedDictionaryDependencyDeletion(
              language = dependentLanguage.fullName,
              onDelete = {
                languageStateManager.deleteAssets(
                  LanguageStateManager.AssetKind.DICTIONARY,
                  dependentLanguage.downloadedBundles().first(),
                )
              },
            )
          },
        )
    },
    onDeleteAll = {
      if (sharedUsers.isEmpty()) {
        // With no other languages sharing this dictionary, the bundle is deleted at once without a
        // confirmation prompt. When users exist, the else branch stores a prompt whose primary
        // action deletes the bundle and whose dependent actions delete each sharing language's
        // dictionary.
        languageStateManager.deleteAssets(LanguageStateManager.AssetKind.BUNDLE, row.downloadedBundles.first())
      } else {
        // The dictionary is used by other languages, so ask before removing it with the bundle.
        pendingSharedDictionaryDelete.value =
          SharedDictionaryDeletePrompt(
            ownerDictionaryCode = row.language.dictionaryCode,
            language = row.language.fullName,
            primaryDeletion = {
              languageStateManager.deleteAssets(LanguageStateManager.AssetKind.BUNDLE, row.downloadedBundles.first())
            },
            dependentDeletions = sharedUsers.map { dependentLanguage ->
              SharedDictionaryDependencyDeletion(
                language = dependentLanguage.fullName,
                onDelete = {
                  languageStateManager.deleteAssets(
                    LanguageStateManager.AssetKind.DICTIONARY,
                    dependentLanguage.downloadedBundles().first(),
                  )
                },
              )
            },
          )
      }
    },
    onCancelDownload = {
      when {
        // The branches are checked in order and only the first active download is cancelled per
        // tap. If the bundle and the TTS voice are both downloading, one tap cancels only the
        // bundle, and a second tap is needed for TTS.
        downloadStates[row.language]?.isDownloading == true ->
          DownloadService.cancelDownload(context, row.language)
        // The dictionary download is cancelled only when no bundle download is active for this
        // language.
        dictionaryDownloadStates[row.language]?.isDownloading == true ->
          DownloadService.cancelDictionaryDownload(context, row.language)
        // TTS is cancelled last. When none of the three states shows a download, the tap does
        // nothing.
        ttsDownloadStates[row.language]?.isDownloading == true ->
          DownloadService.cancelTtsDownload(context, row.language)
      }
    },
  )
}
