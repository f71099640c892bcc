package dev.zallalia.translator

import android.util.Log

import dev.zallalia.translator.adblock.AdblockManager

import java.io.File
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import uniffi.translator.Feature

class DownloadManager(
  private val context: TranslatorApplication,
  private val scope: CoroutineScope,
  private val catalogRepository: CatalogRepository,
  private val filePathManager: FilePathManager,
  private val settingsManager: SettingsManager,
  private val adblockManager: AdblockManager,
) {
  private val installer = PackInstaller(filePathManager, catalogRepository)
  private val lock = Any()
  private val runs = mutableMapOf<DownloadId, Job>()
  private val published = MutableStateFlow<Map<DownloadId, DownloadStatus>>(emptyMap())

  val state = published.asStateFlow()

  // Failure messages for the UI to report; a cancelled download just leaves [state]
  // silently.
  private val failures = MutableSharedFlow<String>()
  val errors = failures.asSharedFlow()

  // TTS installs for the same language run one at a time; other languages still run
  // in parallel.
  private val ttsLanguageLocks = ConcurrentHashMap<String, Mutex>()

  fun enqueue(request: DownloadRequest): Unit =
    synchronized(lock) {
      // Duplicate requests for an id that is queued or running are dropped. A Failed entry is no
      // longer in runs, so retrying it starts a new run that overwrites the Failed status.
      if (request.id in runs) return
      // The job starts lazily so that it is in runs and Queued is published before execute can
      // run; otherwise a fast run could finish or fail before its own entry exists and its
      // ownership checks would all miss.
      val job =
        scope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) { execute(request) }
      runs[request.id] = job
      published.value += request.id to DownloadStatus.Queued
      job.start()
    }

  fun cancel(id: DownloadId) {
    synchronized(lock) {
      // Removing before cancelling makes the old run's later checks fail, so it cannot republish
      // after this.
      runs.remove(id)?.cancel()
      published.value -= id
    }
    Log.i("DownloadManager", "Cancelled $id")
  }

  private suspend fun execute(request: DownloadRequest) {
    // The run's own job, compared against [runs] to tell whether this run is still current.
    val job = coroutineContext.job
    try {
      if (request is DownloadRequest.Tts) {
        // One Mutex per language code is kept for the manager's lifetime; getOrPut on a
        // ConcurrentHashMap can build a spare Mutex under a race, but only the stored one is
        // returned.
        ttsLanguageLocks
          .getOrPut(request.language.code) { Mutex() }
          .withLock { install(request, job) }
      } else if (request is DownloadRequest.Catalog) {
        fetchCatalog(job)
      } else {
        install(request, job)
      }
      Log.i("DownloadManager", "Completed ${request.id}")
    } catch (e: CancellationException) {
      // Cancellation is rethrown so it is not reported as a failure; cancel() has already removed
      // the entry and status, so nothing is emitted to errors.
      throw e
    } catch (e: Exception) {
      Log.e("DownloadManager", "Failed ${request.id}", e)
      fail(request.id, job, failureMessage(request, e))
    } finally {
      // Only the run current at exit may tear down its own publication — after a failure
      // the run is already gone from [runs], and a replaced run owns its slot.
      synchronized(lock) {
        if (runs[request.id] === job) {
          runs.remove(request.id)
          published.value -= request.id
        }
      }
    }
  }

  // Only the run still current may fail its own publication — a superseded run
  // must not clobber a newer one — and the message is emitted only on that path.
  private suspend fun fail(
    id: DownloadId,
    job: Job,
    message: String,
  ) {
    synchronized(lock) {
      // A failure removes the run from runs but keeps the Failed status in state, so the finally
      // block in execute no longer matches this job and leaves that status for the UI.
      if (runs[id] !== job) return
      runs.remove(id)
      published.value += id to DownloadStatus.Failed(message)
    }
    // Emitted outside the lock because emit suspends; with no replay buffer it waits for
    // collectors and would otherwise block every enqueue and cancel.
    failures.emit(message)
  }

  private fun failureMessage(
    request: DownloadRequest,
    e: Exception,
  ): String =
    when (request) {
      is DownloadRequest.Catalog ->
        context.getString(R.string.download_catalog_failed, e.message ?: context.getString(R.string.download_unknown_error))
      is DownloadRequest.Core ->
        context.getString(R.string.download_failed_core, request.language.displayName)
      is DownloadRequest.Dictionary ->
        context.getString(R.string.download_failed_dictionary, request.language.displayName)
      is DownloadRequest.Tts ->
        context.getString(R.string.download_failed_tts, request.language.displayName)
      DownloadRequest.Repair -> context.getString(R.string.download_failed_repair)
      is DownloadRequest.OcrUpgrade -> context.getString(R.string.download_failed_ocr_batch)
      is DownloadRequest.TranslationUpgrade -> context.getString(R.string.download_failed_translation_batch)
      is DownloadRequest.TtsUpgrade -> context.getString(R.string.download_failed_tts_batch)
      is DownloadRequest.Support ->
        when (request.kind) {
          SupportKind.ADBLOCK -> context.getString(R.string.download_failed_adblock)
        }
    }

  private suspend fun fetchCatalog(job: Job) {
    // Total 0 means the size is unknown; the catalog download reports no progress.
    publish(DownloadId.Catalog, job, DownloadStatus.Running(0, 0))
    val catalogUrl = settingsManager.settings.value.catalogIndexUrl
    val dest = File(filePathManager.baseDir, "index_v7.json")
    // expectedBytes 0 is passed because the index size is not known from the catalog.
    installer.download(dest, catalogUrl, expectedBytes = 0, onProgress = {}, Encoding.IDENTITY)
    Log.i("DownloadManager", "Downloaded catalog from $catalogUrl")
    catalogRepository.reloadIndex()
  }

  private suspend fun install(
    request: DownloadRequest,
    job: Job,
  ) {
    val catalog = catalogRepository.catalog.value
    val plan =
      when (request) {
        is DownloadRequest.Core -> catalog.handle.planDownload(request.language.code, Feature.CORE, null)
        is DownloadRequest.Dictionary -> catalog.handle.planDownload(request.language.code, Feature.DICTIONARY, null)
        is DownloadRequest.Tts -> catalog.handle.planDownload(request.language.code, Feature.TTS, request.packId)
        is DownloadRequest.OcrUpgrade ->
          catalog.handle.planOcrEngineUpgrades(request.languages, request.engine)
        is DownloadRequest.TranslationUpgrade ->
          catalog.handle.planTranslationUpgrades(request.languages.map { it.code })
        is DownloadRequest.TtsUpgrade -> catalog.handle.planTtsUpgrades(request.languages.map { it.code })
        is DownloadRequest.Repair -> catalog.handle.planRepair()
        is DownloadRequest.Support -> catalog.handle.planSupportDownloadByKind(request.kind.serialized)
        // The Catalog request is sent to fetchCatalog by execute and never reaches here.
        DownloadRequest.Catalog -> error("The catalog index is fetched, not planned")
      } ?: error("Catalog has nothing to download for $request")
    // The index's file URLs may be relative: they resolve against the URL the index came from.
    plan.tasks.forEach { it.url = URL(URL(settingsManager.settings.value.catalogIndexUrl), it.url).toString() }
    // Progress starts at 0 out of the plan's total; each delta is added, e.g. 0 then +4096 then
    // +4096 gives done 8192.
    publish(request.id, job, DownloadStatus.Running(0, plan.totalSize))
    installer.installPlan(plan) { delta ->
      // Re-check ownership under the lock before each write: a progress callback racing a
      // cancel() would otherwise resurrect the just-removed status.
      synchronized(lock) {
        if (runs[request.id] === job) {
          // getValue cannot miss here: publish() stored a Running status before installPlan
          // started and only this run replaces it while it stays current, so the cast holds.
          val running = published.value.getValue(request.id) as DownloadStatus.Running
          published.value += request.id to DownloadStatus.Running(running.done + delta, running.total)
        }
      }
    }
    // A finished adblock pack is reloaded right away.
    when (request) {
      is DownloadRequest.Support ->
        when (request.kind) {
          SupportKind.ADBLOCK -> adblockManager.reload()
        }
      else -> {}
    }
  }

  private fun publish(
    id: DownloadId,
    job: Job,
    status: DownloadStatus,
  ) {
    synchronized(lock) {
      if (runs[id] === job) {
        published.value += id to status
      }
    }
  }
}
