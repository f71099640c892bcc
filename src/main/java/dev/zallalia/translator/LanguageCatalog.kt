package dev.zallalia.translator

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import uniffi.translator_core.DeletePlan
import uniffi.bindings.CatalogHandle
import uniffi.translator_core.LanguageAvailabilityRow

/**
 * One opened catalog: the native handle and its languages with what is installed of each, as read
 * when it was opened. localCatalogAvailable tells whether the base dir holds a catalog index.
 */
class LanguageCatalog(
  val handle: CatalogHandle,
  val localCatalogAvailable: Boolean,
) {
  val rows: List<LanguageAvailabilityRow> = handle.languageRows()

  val languageList: List<Language> = rows.map { it.language }

  fun languageByCode(code: String): Language? = languageList.firstOrNull { it.code == code }

  // The installed voice packs, read once per opened catalog.
  val ttsVoices: TtsVoiceData by lazy {
    TtsVoiceData(
      rows.filter { it.availability.ttsFiles }
        .associate { row -> row.language.code to handle.installedTtsVoices(row.language.code).map { it.packId }.toSet() },
    )
  }
}

/**
 * Opens the catalog in the base dir and opens it again when the files there change, so every
 * reader sees the installed state through [catalog]. Installs and deletes change the files one at
 * a time. downloads gives the download engine, for downloadLanguage.
 */
class CatalogRepository(
  val filePathManager: FilePathManager,
  private val downloads: () -> DownloadManager,
) {
  private val filesLock = Mutex()

  private val _catalog = MutableStateFlow(open())
  val catalog: StateFlow<LanguageCatalog> = _catalog.asStateFlow()

  /** Reads the index and the installed files anew. */
  fun reload() {
    _catalog.value = open()
  }

  /** Reads a newly fetched index. */
  suspend fun reloadIndex() = withContext(Dispatchers.IO) { filesLock.withLock { reload() } }

  /** Moves a plan's staged files into the base dir and reads the catalog anew. */
  suspend fun commitInstall(stagedInstall: StagedInstall) =
    withContext(Dispatchers.IO) {
      filesLock.withLock {
        stagedInstall.commit()
        reload()
      }
    }

  /** Removes the plan's files and folders (relative to the base dir) and reads the catalog anew. */
  suspend fun delete(plan: DeletePlan) =
    withContext(Dispatchers.IO) {
      filesLock.withLock {
        val base = filePathManager.baseDir
        plan.filePaths.forEach { File(base, it).delete() }
        plan.directoryPaths.forEach { File(base, it).deleteRecursively() }
        reload()
      }
    }

  /** Downloads the translation pack of the catalog's language with that code. */
  fun downloadLanguage(code: String) {
    catalog.value.languageByCode(code)?.let { downloads().enqueue(DownloadRequest.Core(it)) }
  }

  private fun open(): LanguageCatalog {
    val dir = filePathManager.baseDir
    return LanguageCatalog(CatalogHandle.open(dir.path, emptyList(), null), File(dir, INDEX_FILE).exists())
  }

  companion object {
    const val INDEX_FILE = "index_v7.json"
  }
}
