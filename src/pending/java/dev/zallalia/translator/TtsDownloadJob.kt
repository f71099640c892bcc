/*
 * Downloads one language's text-to-speech pack through the owning service, publishing progress,
 * completion or errors through the service's state and event flows. The pack id comes from the
 * caller or, failing that, the catalog default. If there is no catalog or no pack id, the job ends
 * quietly. Whatever happens, finish() then frees the language's slot and starts its next queued
 * pack.
 */
package dev.zallalia.translator

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.util.Log

import kotlinx.coroutines.flow.update

import uniffi.translator.Feature

class TtsDownloadJob(
  private val service: DownloadService,
  private val requestedPackId: String?,
  private val language: Language,
) {
  /**
   * Exceptions from downloadTts are caught and reported, and the finally block still runs, so the
   * queue moves on after success or failure.
   */
  suspend fun run() {
    try {
      downloadTts()
    } catch (e: Exception) {
      handleFailure(e)
    } finally {
      finish()
    }
  }

  private suspend fun downloadTts() {
    val catalog = service.catalog ?: return
    val packId = requestedPackId ?: catalog.handle.defaultTtsPackId(language.code) ?: return
    // The pack is marked active before planning, and finish() removes it again, so an invalid plan
    // leaves no stale entry.
    service._activeTtsPackIds.update { it + (language to packId) }
    val plan = catalog.handle.planDownload(language.code, Feature.TTS, packId)
    if (plan == null) {
      Log.w(TAG, "Ignoring invalid TTS pack $packId for ${language.code}")
      return
    }
    val tasks: List<suspend () -> Boolean> =
      plan.tasks.map { task -> suspend { downloadTask(service, task, language) } }

    // An empty plan skips the progress state, and all() on no tasks returns true, so it counts as
    // success.
    if (tasks.isNotEmpty()) {
      service.updateTtsDownloadState(
        language,
        progressState(plan.totalSize),
      )
      Log.i(TAG, "Starting TTS download for ${language.displayName}")
    }

    // Stops at the first task that reports failure.
    val ok = tasks.all { it() }
    service.updateTtsDownloadState(language, completionState(ok))

    if (ok) {
      service.filePathManager.reloadCatalog()
      cachedInstalledLocales = null
      service.applicationContext.sendBroadcast(
        Intent(TextToSpeech.Engine.ACTION_TTS_DATA_INSTALLED),
      )
      Log.i(TAG, "TTS download complete: ${language.displayName}")
      service._downloadEvents.emit(DownloadEvent.NewTtsAvailable(language))
    } else {
      service._downloadEvents.emit(
        DownloadEvent.DownloadError(
          service.getString(R.string.download_failed_tts, language.displayName),
        ),
      )
      // On failure, completionState(false) is published first and then replaced by the cleared
      // state.
      service.updateTtsDownloadState(language, clearedState(language))
    }
  }

  private suspend fun handleFailure(e: Exception) {
    Log.e(TAG, "TTS download failed for ${language.displayName}", e)
    service.updateTtsDownloadState(language, failedState(e))
    service._downloadEvents.emit(
      DownloadEvent.DownloadError("${language.displayName} TTS download failed"),
    )
  }

  // Releases this language's slot and starts the next queued pack, if any.
  private fun finish() {
    service.ttsDownloadJobs.remove(language)
    service._activeTtsPackIds.update { it - language }
    val nextPackId = service._queuedTtsPackIds.value[language]?.firstOrNull()
    if (nextPackId != null) {
      // Example: a queue of [a, b] becomes [b] and pack a starts. A queue of [a] drops the
      // language key entirely.
      service._queuedTtsPackIds.update { queue ->
        val updated = queue[language].orEmpty().drop(1)
        if (updated.isEmpty()) queue - language else queue + (language to updated)
      }
      service.startTtsDownload(language, nextPackId)
    }
  }

  private companion object {
    private const val TAG = "DownloadService"
  }
}
