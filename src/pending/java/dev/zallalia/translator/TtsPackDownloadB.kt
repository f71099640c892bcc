/*
 * Suspending task that calls downloadPackFile for the language with fullbak = true and returns its
 * Boolean result.
 */
package dev.zallalia.translator

import uniffi.translator_core.DownloadTask

private class TtsPackDownloadB(
  private val service: DownloadService,
  private val task: DownloadTask,
  private val language: Language,
) : suspend () -> Boolean {
  override suspend fun invoke(): Boolean =
    service.downloadPackFile(task, language, fullbak = true)
}
