package dev.zallalia.translator

// Emits the starting state of a TTS download flow: isDownloading=true,
// the given totalBytes, and no prior error.
private class TtsDownloadCopyTrue(
  private val totalBytes: Long,
) : (DownloadState) -> DownloadState {
  /**
   * Uses copy, so isDownloaded and any other fields carry over; only a stale error is cleared for
   * the new run.
   */
  override fun invoke(prev: DownloadState): DownloadState =
    prev.copy(isDownloading = true, totalBytes = totalBytes, error = null)
}
