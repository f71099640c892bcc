package dev.zallalia.translator

// Builds the state of a failed TTS download: isDownloading cleared,
// error message taken from the thrown exception. The other fields are kept
// from the previous state by `copy`.
private class TtsDownloadFailed(
  private val e: Exception,
) : (DownloadState) -> DownloadState {
  /**
   * If the exception has no message, error becomes null, which looks the same as no error.
   */
  override fun invoke(prev: DownloadState): DownloadState =
    prev.copy(isDownloading = false, error = e.message)
}
