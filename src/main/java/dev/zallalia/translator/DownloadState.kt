package dev.zallalia.translator

/** Download progress of one language asset, as the screens show it. */
data class DownloadState(
  val isDownloading: Boolean = false,
  val isDownloaded: Boolean = false,
  val totalBytes: Long = 0L,
  val error: String? = null,
  val isCancelled: Boolean = false,
  val downloadedBytes: Long = 0L,
)

/** The download engine's status as the screens show it: running (with its bytes), or failed. */
fun DownloadStatus.toDownloadState(): DownloadState =
  when (this) {
    DownloadStatus.Queued -> DownloadState(isDownloading = true)
    is DownloadStatus.Running -> DownloadState(isDownloading = true, totalBytes = total, downloadedBytes = done)
    is DownloadStatus.Failed -> DownloadState(error = reason)
  }
