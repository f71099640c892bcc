/*
 * Suspending task that calls downloadPackFile for the language without a retry or fullbak argument
 * and returns its Boolean result.
 */
package dev.zallalia.translator

import uniffi.translator_core.DownloadTask

private class TtsPackDownloadC(
  private val service: DownloadService,
  private val task: DownloadTask,
  private val language: Language,
) : suspend () -> Boolean {
  override suspend fun invoke(): Boolean =
    service.downloadPackFile(task, language)
}
