/*
 * Runs one language download. It fetches the catalog, builds a plan with the supplied function,
 * records the plan's sizes and task count in the download state, and runs each task at the same
 * time as an async child of the receiver scope. The combined result is then written as the ready
 * state. On success the catalog is reloaded and both the old and new catalogs go to onSuccess
 * before a new translation is announced; a failure or an exception emits an error built from
 * failureMessageRes. The finally block removes the language from downloadJobs on every exit path.
 */
package dev.zallalia.translator

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import uniffi.translator_core.DownloadPlan

private suspend fun CoroutineScope.runPrimaryDownload(
  service: DownloadService,
  planProvider: (LanguageCatalog) -> DownloadPlan,
  language: Language,
  actionLabel: String,
  onSuccess: suspend (LanguageCatalog, LanguageCatalog) -> Unit,
  failureMessageRes: Int,
) {
  val languageName = language.displayName
  try {
    // A null catalog returns with no state update or event, but finally still clears the job
    // entry.
    val catalog = service.getCatalog() ?: return
    val plan = planProvider(catalog)
    // Downloads are only prepared here; they start once the state and log are updated.
    val tasks = plan.tasks.map { task -> suspend { service.downloadTask(task, language) } }
    val success =
      if (tasks.isEmpty()) {
        // An empty plan counts as success, so the state becomes ready and onSuccess runs without
        // any download.
        true
      } else {
        service.updateDownloadState(
          language,
          planStateUpdate(
            plan.previewBytes.toLong(),
            plan.fullBytes.toLong(),
            plan.tasks.size,
          ),
        )
        Log.i("DownloadService", "Starting $actionLabel for $languageName")
        val activeJobs = tasks.map { download -> async { download() } }
        // If any task throws, awaitAll rethrows into the catch block; otherwise success is true
        // only when every task returned true.
        activeJobs.awaitAll().all { it }
      }
    service.updateDownloadState(language, readyStateUpdate(success))

    if (!success) {
      service._downloadEvents.emit(
        DownloadEvent.DownloadError(
          service.getString(failureMessageRes, languageName),
        ),
      )
      return
    }

    // If reloadCatalog returns null, the pre-download catalog is passed as both arguments.
    val newCatalog = service.filePathManager.reloadCatalog() ?: catalog
    onSuccess(catalog, newCatalog)
    Log.i(
      "DownloadService",
      "${actionLabel.replaceFirstChar { it.titlecase() }} complete: $languageName",
    )
    service._downloadEvents.emit(DownloadEvent.NewTranslationAvailable(language))
  } catch (e: Exception) {
    Log.e(
      "DownloadService",
      "${actionLabel.replaceFirstChar { it.titlecase() }} failed for $languageName",
      e,
    )
    service.updateDownloadState(language, failureStateUpdate(e))
    service._downloadEvents.emit(
      DownloadEvent.DownloadError(
        service.getString(failureMessageRes, languageName),
      ),
    )
  } finally {
    service.downloadJobs.remove(language)
  }
}
