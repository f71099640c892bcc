package dev.zallalia.translator

/** Download progress of one language asset, as the screens show it. */
data class DownloadState(
  val isDownloading: Boolean = false,
  val isDownloaded: Boolean = false,
  val totalBytes: Long = 0L,
  val error: String? = null,
  val isCancelled: Boolean = false,
)
