package dev.zallalia.translator

/** What the download service tells the screens: a download failed, with its message. */
sealed interface DownloadEvent {
  data class DownloadError(val message: String) : DownloadEvent
}
