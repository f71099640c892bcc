package dev.zallalia.translator

import uniffi.translator_core.DownloadTask

// Suspending task that downloads one pack file of a TTS download for the
// given language and returns the result of downloadPackFile.
private class TtsPackDownloadA(
  private val service: DownloadService,
  private val task: DownloadTask,
  private val language: Language,
) : suspend () -> Boolean {
  /**
   * Passes retry = true; the Boolean result is returned unchanged, so the caller decides what a
   * false means for the download.
   */
  override suspend fun invoke(): Boolean =
    service.downloadPackFile(task, language, retry = true)
}
