/*
 * State of a download: waiting, running with done out of total, or failed with a reason.
 */
package dev.zallalia.translator

sealed interface DownloadStatus {
  data object Queued : DownloadStatus

  data class Running(
    val done: Long,
    val total: Long,
  ) : DownloadStatus

  data class Failed(
    val reason: String,
  ) : DownloadStatus
}
