/*
 * Builds the language manager and its route. LanguagesRoute collects the availability state,
 * download statuses and download errors into remembered holders, splits the statuses per feature,
 * and hands all of it to LanguageAssetManagerContent, which is rebuilt only when the catalog
 * changes. LanguageAssetManagerScreen turns the catalog into upgrade plans and filtered rows, one
 * per language with a translation pack. It passes them to LanguageAssetManagerScreenContent inside
 * a pull-to-refresh box whose spinner follows the catalog download. Two nullable prompt states
 * drive the voice picker and the shared-dictionary dialog; each dialog clears its prompt. The card
 * and button composables choose among progress with cancel, the installed action, or download from
 * a DownloadState.
 */
package dev.zallalia.translator.ui.screens

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import dev.zallalia.translator.DownloadId
import dev.zallalia.translator.DownloadService
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.DownloadStatus
import dev.zallalia.translator.Language
import dev.zallalia.translator.LanguageAvailabilityState
import dev.zallalia.translator.LanguageBundle
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.LanguageStateManager
import dev.zallalia.translator.R
import dev.zallalia.translator.SettingsManager
import dev.zallalia.translator.TranslatorApplication
import dev.zallalia.translator.toDownloadState
import dev.zallalia.translator.ui.LanguageMetadataManager
import dev.zallalia.translator.ui.TranslatorViewModel
import uniffi.translator.Feature

// The engine the app's OCR upgrades plan for (DownloadRequest.OcrUpgrade's default).
private const val OCR_UPGRADE_ENGINE = "ppocr"

/**
 * The "languages" route: the language manager in a scaffold with a back button, its download
 * states fed from the download engine, and download failures shown as snackbars.
 */
@Composable
fun LanguagesRoute(
  viewModel: TranslatorViewModel,
  navController: NavHostController,
) {
  val context = LocalContext.current
  val app = viewModel.getApplication<TranslatorApplication>()
  val catalog by app.languageCatalog.collectAsState()
  // Seeded with the current value so the first frame has data; a collector below keeps it current.
  val availability = remember { mutableStateOf<LanguageAvailabilityState?>(viewModel.languageStateManager.languageState.value) }
  // Stays null until the download engine first emits; the screen treats null as no downloads.
  val downloads = remember { mutableStateOf<Map<Language, DownloadState>?>(null) }
  val dictionaries = remember { mutableStateOf<Map<String, DownloadState>?>(null) }
  val voices = remember { mutableStateOf<Map<String, DownloadState>?>(null) }
  // Language code to voice pack id, for voice downloads that are running here and queued in the
  // next holder.
  val activeVoices = remember { mutableStateOf(emptyMap<String, String>()) }
  val queuedVoices = remember { mutableStateOf(emptyMap<String, String>()) }
  val repair = remember { mutableStateOf<DownloadState?>(null) }
  val snackbar = remember { SnackbarHostState() }
  // LaunchedEffect(Unit) starts once while the route is in composition, so each flow gets a single
  // collector.
  LaunchedEffect(Unit) { viewModel.languageStateManager.languageState.collect { availability.value = it } }
  LaunchedEffect(Unit) {
    // Each emission is one map from download id to status, split here by id type. For example,
    // {Core(de) → Running, Tts(de, p) → Queued} gives downloads keyed by the Language, voices
    // keyed by "de", queuedVoices {"de" → p} and an empty activeVoices.
    app.downloadManager.state.collect { statuses ->
      val entries = statuses.entries
      downloads.value = entries.mapNotNull { (id, s) -> (id as? DownloadId.Core)?.let { it.language to s.toDownloadState() } }.toMap()
      dictionaries.value = entries.mapNotNull { (id, s) -> (id as? DownloadId.Dictionary)?.let { it.language.code to s.toDownloadState() } }.toMap()
      voices.value = entries.mapNotNull { (id, s) -> (id as? DownloadId.Tts)?.let { it.language.code to s.toDownloadState() } }.toMap()
      // If two voice packs of one language run at once, toMap keeps the last one seen.
      activeVoices.value = entries.mapNotNull { (id, s) -> (id as? DownloadId.Tts)?.takeIf { s is DownloadStatus.Running }?.let { it.language.code to it.packId } }.toMap()
      queuedVoices.value = entries.mapNotNull { (id, s) -> (id as? DownloadId.Tts)?.takeIf { s == DownloadStatus.Queued }?.let { it.language.code to it.packId } }.toMap()
      // Null when the engine has no repair download.
      repair.value = statuses[DownloadId.Repair]?.toDownloadState()
    }
  }
  // showSnackbar suspends until the snackbar is dismissed or times out, so errors are shown one
  // after another.
  LaunchedEffect(Unit) { viewModel.languageStateManager.downloadErrors.collect { snackbar.showSnackbar(it) } }
  // Only a catalog change rebuilds the content. The other inputs are state holders, so their
  // updates reach it without a rebuild.
  val content =
    remember(catalog) {
      LanguageAssetManagerContent(context, viewModel, catalog, availability, downloads, dictionaries, voices, activeVoices, queuedVoices, repair)
    }
  Scaffold(
    topBar = {
      TextButton(onClick = {
        // Opened without a language pair, the manager is the first screen: leaving goes to the translator.
        if (navController.previousBackStackEntry != null) navController.popBackStack() else navController.navigate(MAIN_ROUTE)
      }) { Text(stringResource(R.string.back)) }
    },
    snackbarHost = { SnackbarHost(snackbar) },
  ) { padding -> content(padding) }
}

/**
 * The language manager: the catalog's languages with a translation pack, each with what is
 * installed, its downloads and actions; the repair and upgrade cards; pull down to fetch the
 * catalog index again (it is fetched at once when there is none). The shared-dictionary prompt
 * and a language's voice picker show over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguageAssetManagerScreen(
  context: Context,
  languageStateManager: LanguageStateManager,
  languageMetadataManager: LanguageMetadataManager,
  settingsManager: SettingsManager,
  languageCatalog: LanguageCatalog,
  languageAvailabilityState: LanguageAvailabilityState?,
  downloadStates: Map<Language, DownloadState>?,
  dictionaryDownloadStates: Map<String, DownloadState>?,
  ttsDownloadStates: Map<String, DownloadState>?,
  activeTtsPackIds: Map<String, String>,
  queuedTtsPackIds: Map<String, String>,
  repairDownloadState: DownloadState?,
) {
  // Expansion is kept per language code in a snapshot map, so toggling one card recomposes what
  // reads that entry.
  val filterQuery = remember { mutableStateOf("") }
  val expandedLanguages = remember { mutableStateMapOf<String, Boolean>() }
  val pendingSharedDictionaryDelete = remember { mutableStateOf<SharedDictionaryDeletePrompt?>(null) }
  val pendingTtsVoicePicker = remember { mutableStateOf<TtsVoicePickerPrompt?>(null) }
  // Seeded from the current metadata and kept current by the collector on the next line.
  val languageMetadata = remember { mutableStateOf(languageMetadataManager.metadata.value) }
  LaunchedEffect(Unit) { languageMetadataManager.metadata.collect { languageMetadata.value = it } }
  // Runs when the screen opens and again whenever the flag changes, and fetches the catalog only
  // while no local one exists.
  LaunchedEffect(languageCatalog.localCatalogAvailable) {
    if (!languageCatalog.localCatalogAvailable) DownloadService.refreshCatalog(context)
  }
  // The raw status map, used here only for the refresh indicator.
  val statuses by (context.applicationContext as TranslatorApplication).downloadManager.state.collectAsState()
  // Until the availability flow has a value, the installed state is derived from the catalog's own
  // rows.
  val state = languageAvailabilityState ?: LanguageAvailabilityState(languageCatalog.rows)
  val handle = languageCatalog.handle

  // What the catalog offers beyond what is installed; read again when the catalog changes, with what
  // that catalog has installed (the availability state arrives through another flow and may lag it).
  val plans =
    remember(languageCatalog) {
      val languages = languageCatalog.languageList
      val installed = LanguageAvailabilityState(languageCatalog.rows)
      // The languages with newer translation packs, and the plan that fetches them. Each task's
      // packId is read as "from-to".
      val translationCodes = handle.translationUpgradeLanguageCodes()
      val translationPlan = handle.planTranslationUpgrades(translationCodes)
      // A packId that does not split into exactly two codes, or names a code the catalog lacks, is
      // dropped. "de-en" gives TranslationUpgradePair(de, en) when both codes resolve.
      val pairs =
        translationPlan.tasks.mapNotNull { task ->
          task.packId.split('-').takeIf { it.size == 2 }?.let { (from, to) ->
            val fromLanguage = languageCatalog.languageByCode(from)
            val toLanguage = languageCatalog.languageByCode(to)
            if (fromLanguage != null && toLanguage != null) TranslationUpgradePair(fromLanguage, toLanguage) else null
          }
        }
      // Voice and OCR upgrades are planned one language at a time, only for languages that already
      // have those files. Languages whose plan has no task are dropped, and the sizes of the rest
      // are summed.
      val withTts = languages.filter { installed.availabilityFor(it)?.ttsFiles == true }
      val ttsPlans = withTts.associateWith { handle.planTtsUpgrades(listOf(it.code)) }.filterValues { it.tasks.isNotEmpty() }
      val withOcr = languages.filter { installed.availabilityFor(it)?.ocrFiles == true }
      val ocrPlans = withOcr.associateWith { handle.planOcrEngineUpgrades(listOf(it.code), OCR_UPGRADE_ENGINE) }.filterValues { it.tasks.isNotEmpty() }
      // translationCodes is kept so the rows below can mark languages with a translation update.
      UpgradePlans(
        handle.planRepair().totalSize,
        TranslationUpgrade(pairs, translationPlan.totalSize),
        TtsUpgrade(ttsPlans.keys.toList(), ttsPlans.values.sumOf { it.totalSize }),
        PaddleUpgrade(ocrPlans.keys.map { it.code }, ocrPlans.values.sumOf { it.totalSize }),
        translationCodes,
      )
    }
  val ttsUpgradeLanguages = plans.tts.languages
  val rows =
    remember(languageCatalog, state, filterQuery.value) {
      languageCatalog.languageList
        // English, the pivot, is built in; a language without a translation pack has nothing to offer.
        .filter { handle.sizeBytes(it.code, Feature.CORE) > 0 }
        .filter { it.fullName.contains(filterQuery.value.trim(), ignoreCase = true) }
        .map { language ->
          val availability = state.availabilityFor(language)
          // translatorFiles alone decides whether the language is installed. An installed language
          // gets one bundle, carrying its default voice when voice files exist.
          val installed = availability?.translatorFiles == true
          val voice = if (availability?.ttsFiles == true) handle.defaultTtsPackId(language.code) else null
          // hasOcr holds when an OCR plan exists or OCR files are already installed. hasUpdate
          // holds when the language is in any of the three upgrade lists.
          LanguageAssetRow(
            language = language,
            downloadedBundles = if (installed) listOf(LanguageBundle(language, voice?.let { TtsVoiceDisplayInfo(it) })) else emptyList(),
            availability = availability,
            downloadSize = handle.sizeBytes(language.code, Feature.CORE),
            hasDictionary = handle.sizeBytes(language.code, Feature.DICTIONARY) > 0,
            hasTts = handle.sizeBytes(language.code, Feature.TTS) > 0,
            hasOcr = handle.planOcrEngineUpgrades(listOf(language.code), OCR_UPGRADE_ENGINE).tasks.isNotEmpty() || availability?.ocrFiles == true,
            dictionaryShared = sharedDictionaryUsers(languageCatalog, state, language).isNotEmpty(),
            hasUpdate =
              language.code in plans.translationCodes || language in ttsUpgradeLanguages || language.code in plans.ocr.languages,
          )
        }
    }
  // Recomputed on each composition for every catalog language, including ones the filter hides.
  val sharedUsers = languageCatalog.languageList.associate { it.code to sharedDictionaryUsers(languageCatalog, state, it) }
  // Turns a code-keyed state map into a Language-keyed one and keeps only codes the catalog knows;
  // null gives an empty map.
  val byLanguage = { states: Map<String, DownloadState>? ->
    languageCatalog.languageList.mapNotNull { language -> states?.get(language.code)?.let { language to it } }.toMap()
  }
  // The spinner shows while the catalog download has any status other than Failed, and stops when
  // it fails or has no entry.
  val refreshing = statuses[DownloadId.Catalog].let { it != null && it !is DownloadStatus.Failed }
  // A pull only starts the fetch; the indicator then follows the catalog download's status.
  PullToRefreshBox(isRefreshing = refreshing, onRefresh = { DownloadService.refreshCatalog(context) }) {
    // The content comes back as a function and is invoked with this box's scope.
    LanguageAssetManagerScreenContent(
      repairPlanSize = plans.repairSize,
      repairDownloadState = repairDownloadState ?: DownloadState(),
      ppocrModelUpgrade = plans.ocr,
      translationUpgrade = plans.translation,
      filterQuery = filterQuery,
      context = context,
      rows = rows,
      expandedLanguages = expandedLanguages,
      sharedDictionaryUsersByLanguageCode = sharedUsers,
      downloadStates = downloadStates.orEmpty(),
      dictionaryDownloadStates = byLanguage(dictionaryDownloadStates),
      ttsDownloadStates = byLanguage(ttsDownloadStates),
      languageMetadata = languageMetadata,
      languageMetadataManager = languageMetadataManager,
      languageStateManager = languageStateManager,
      pendingSharedDictionaryDelete = pendingSharedDictionaryDelete,
      pendingTtsVoicePicker = pendingTtsVoicePicker,
    )(this)
  }
  // The settings holder is remembered inside the let, so it exists only while the picker is open.
  pendingTtsVoicePicker.value?.let { prompt ->
    val settings = remember { mutableStateOf(settingsManager.settings.value) }
    LaunchedEffect(Unit) { settingsManager.settings.collect { settings.value = it } }
    TtsVoicePickerDialog(prompt.language, settings) { pendingTtsVoicePicker.value = null }
  }
  // Confirming clears the prompt, then deletes this language's dictionary, then each dependent
  // language's in list order. Dismissing deletes nothing.
  pendingSharedDictionaryDelete.value?.let { prompt ->
    AlertDialog(
      onDismissRequest = { pendingSharedDictionaryDelete.value = null },
      title = { Text(stringResource(R.string.langmgr_delete_shared_title)) },
      text = SharedDictionaryDeleteBody((listOf(prompt.language) + prompt.dependentDeletions.map { it.language }).joinToString(", ")),
      confirmButton = {
        TextButton(onClick = {
          pendingSharedDictionaryDelete.value = null
          prompt.primaryDeletion()
          prompt.dependentDeletions.forEach { it.onDelete() }
        }) { Text(stringResource(R.string.delete)) }
      },
      dismissButton = {
        TextButton(onClick = { pendingSharedDictionaryDelete.value = null }) { Text(stringResource(R.string.cancel)) }
      },
    )
  }
}

/** The repair plan's size, the upgrades on offer, and the languages with newer word lists. */
private class UpgradePlans(
  val repairSize: Long,
  val translation: TranslationUpgrade,
  val tts: TtsUpgrade,
  val ocr: PaddleUpgrade,
  val translationCodes: List<String>,
)

/** The other languages that have the language's dictionary installed under the same dictionary code. */
private fun sharedDictionaryUsers(catalog: LanguageCatalog, state: LanguageAvailabilityState, language: Language): List<Language> =
  catalog.languageList.filter {
    /**
     * The language itself never counts, so an empty list means no other installed language uses
     * this dictionary code.
     */
    it != language && it.dictionaryCode == language.dictionaryCode && state.availabilityFor(it)?.dictionaryFiles == true
  }

/**
 * One language: favorite star, name, its download or delete, and, expanded, its dictionary, voice
 * and OCR packs. A failed download shows its message.
 */
@Composable
fun LanguageAssetCard(
  row: LanguageAssetRow,
  isOddRow: Boolean,
  expanded: Boolean,
  isFavorite: Boolean,
  downloadState: DownloadState?,
  dictionaryDownloadState: DownloadState?,
  ttsDownloadState: DownloadState?,
  onToggleExpanded: () -> Unit,
  onToggleFavorite: (Language) -> Unit,
  onDownload: () -> Unit,
  onOpenTranslatorSettings: () -> Unit,
  onAddDictionary: () -> Unit,
  onDownloadTts: () -> Unit,
  onDownloadOcr: () -> Unit,
  onUpdate: () -> Unit,
  onManageTtsVoices: () -> Unit,
  onDeleteDictionary: () -> Unit,
  onDeleteTts: () -> Unit,
  onDeleteSharedDictionary: () -> Unit,
  onDeleteAll: () -> Unit,
  onCancelDownload: () -> Unit,
) {
  val availability = row.availability
  // The size shows only when the pack is neither installed nor downloading; the expand toggle and
  // pack rows show only when installed.
  val installed = availability?.translatorFiles == true
  val colors =
    CardDefaults.cardColors(
      containerColor = if (isOddRow) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.surface,
    )
  Card(Modifier.fillMaxWidth().padding(vertical = 2.dp), colors = colors) {
    Column(Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        FavoriteButton(isFavorite, row.language, onToggleFavorite)
        Text(row.language.fullName, Modifier.weight(1f))
        if (!installed && downloadState?.isDownloading != true) DownloadSizeText(row.downloadSize)(this)
        if (row.hasUpdate) TextButton(onClick = onUpdate) { Text(stringResource(R.string.langmgr_update)) }
        // Without a download entry, a state is built from the installed flag, so an installed
        // language shows delete and any other language shows download.
        AggregateActionButton(downloadState ?: DownloadState(isDownloaded = installed), true, onDownload, onDeleteAll, onCancelDownload)
      }
      // Errors are listed in the order translation, dictionary, voice; null errors are skipped.
      listOfNotNull(downloadState?.error, dictionaryDownloadState?.error, ttsDownloadState?.error).forEach {
        Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
      }
      if (installed) {
        TextButton(onClick = onToggleExpanded) {
          Text(stringResource(if (expanded) R.string.langmgr_less else R.string.langmgr_more))
        }
      }
      if (installed && expanded) {
        // When other languages share the dictionary, deleting it calls onDeleteSharedDictionary
        // instead of onDeleteDictionary.
        FeatureActionButton(
          dictionaryDownloadState ?: DownloadState(isDownloaded = availability?.dictionaryFiles == true),
          row.hasDictionary,
          onAddDictionary,
          if (row.dictionaryShared) onDeleteSharedDictionary else onDeleteDictionary,
          onCancelDownload,
          R.drawable.dictionary,
          stringResource(R.string.delete),
          stringResource(R.string.langmgr_dictionary),
        )
        // Without a voice download entry, its state comes from the installed voice files; when
        // downloaded, the action deletes them.
        FeatureActionButton(
          ttsDownloadState ?: DownloadState(isDownloaded = availability?.ttsFiles == true),
          row.hasTts,
          onDownloadTts,
          onDeleteTts,
          onCancelDownload,
          R.drawable.volume_up,
          stringResource(R.string.delete),
          stringResource(R.string.langmgr_voice),
        )
        // The installed voices: choose one, hear it, delete a pack.
        if (availability?.ttsFiles == true) {
          TextButton(onClick = onManageTtsVoices) { Text(stringResource(R.string.langmgr_voices)) }
        }
        // OCR packs are not deleted on their own: once installed, the button only says so.
        FeatureActionButton(
          DownloadState(isDownloaded = availability?.ocrFiles == true),
          row.hasOcr && availability?.ocrFiles != true,
          onDownloadOcr,
          {},
          {},
          R.drawable.ocr,
          stringResource(R.string.langmgr_installed),
          stringResource(R.string.langmgr_ocr),
        )
      }
    }
  }
}

/**
 * Text-only toggle: the label follows isFavorite, and a click hands the language to onToggle.
 */
@Composable
fun FavoriteButton(
  isFavorite: Boolean,
  language: Language,
  onToggle: (Language) -> Unit,
) {
  TextButton(onClick = { onToggle(language) }) {
    Text(stringResource(if (isFavorite) R.string.langmgr_favorite_on else R.string.langmgr_favorite_off))
  }
}

/** A download's progress, from 0 to 1, moving smoothly; indeterminate while the size is unknown. */
@Composable
private fun DownloadProgress(state: DownloadState) {
  // Bytes fetched over the total: 30 MB of 120 MB gives 0.25. A total of zero or less gives 0 and
  // the indeterminate bar.
  val fraction = if (state.totalBytes > 0) state.downloadedBytes.toFloat() / state.totalBytes else 0f
  val animated = animateFloatAsState(fraction, label = "download")
  if (state.totalBytes > 0) {
    LinearProgressIndicator(progress = AnimatedProgressReader(animated, 0), modifier = Modifier.width(64.dp))
  } else {
    LinearProgressIndicator(Modifier.width(64.dp))
  }
}

/**
 * Shows the progress-icon slot before the cancel label.
 */
@Composable
private fun CancelButton(onCancel: () -> Unit) {
  TextButton(onClick = onCancel) {
    ProgressIconButtonSlot(stringResource(R.string.cancel))()
    Text(stringResource(R.string.cancel))
  }
}

/** One pack of a language: its icon and name, and download (with progress and cancel) or the installed action. */
@Composable
fun FeatureActionButton(
  state: DownloadState,
  enabled: Boolean,
  onDownload: () -> Unit,
  onInstalledAction: () -> Unit,
  onCancel: () -> Unit,
  iconRes: Int,
  installedDescription: String,
  description: String,
) {
  Row(verticalAlignment = Alignment.CenterVertically) {
    Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(18.dp))
    Text(description, Modifier.padding(start = 8.dp).weight(1f))
    // Downloading is checked first, so a state with both flags shows progress and cancel. enabled
    // applies only to the download and installed buttons; cancel has no enabled flag.
    when {
      state.isDownloading -> {
        DownloadProgress(state)
        CancelButton(onCancel)
      }
      state.isDownloaded -> TextButton(onClick = onInstalledAction, enabled = enabled) { Text(installedDescription) }
      else -> TextButton(onClick = onDownload, enabled = enabled) { Text(stringResource(R.string.download)) }
    }
  }
}

/** A language's translation pack: download, progress and cancel, or delete everything of it. */
@Composable
fun AggregateActionButton(
  state: DownloadState,
  enabled: Boolean,
  onDownload: () -> Unit,
  onDelete: () -> Unit,
  onCancel: () -> Unit,
) {
  // Same order as FeatureActionButton: downloading, then downloaded, then download.
  when {
    state.isDownloading -> {
      DownloadProgress(state)
      CancelButton(onCancel)
    }
    state.isDownloaded -> TextButton(onClick = onDelete, enabled = enabled) { Text(stringResource(R.string.delete)) }
    else -> TextButton(onClick = onDownload, enabled = enabled) { Text(stringResource(R.string.download)) }
  }
}

/** Files of installed languages are missing: repair them (planSize bytes to fetch). */
@Composable
fun RepairCard(
  planSize: Long,
  isDownloading: Boolean,
  onRepair: () -> Unit,
) {
  // Drawn on the error container color; the content gets the download flag, the action and the
  // plan size.
  Card(
    Modifier.fillMaxWidth().padding(vertical = 4.dp),
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
  ) { RepairCardContent(isDownloading, onRepair, planSize)() }
}

/** Newer packs are available: message, and the button that fetches them. */
@Composable
fun UpgradeCard(
  message: String,
  totalBytes: Long,
  onUpgrade: () -> Unit,
) {
  Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) { UpgradeCardContent(message, onUpgrade, totalBytes)() }
}
